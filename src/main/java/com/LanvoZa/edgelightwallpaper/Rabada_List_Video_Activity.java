/*
 * Lists the app's bundled raw video resources in a grid and makes a chosen one the live wallpaper.
 * onCreate saves the screen size to the "dim" preferences, marks consent as done, shows a banner
 * when online, and builds name lists from R.raw by reflection. The grid adapter is attached after
 * one second, and the spinner is dismissed after two. The static setSelectedVideoAsWallpaper
 * method reads the selection held in Rabada_GalleryAdapter.selectedVideoName, stores its
 * android.resource URI in the wallpaper's preferences and opens the system live wallpaper picker.
 * It depends on act, which is set only in onCreate.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.LanvoZa.edgelightwallpaper.Facebook.FbInter;
import com.LanvoZa.edgelightwallpaper.Facebook.InternetConnection;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Rabada_List_Video_Activity extends Activity {

    GridView list;
    ImageView back1;
    /**
     * act holds the most recently created instance so the static setSelectedVideoAsWallpaper
     * method has a Context; it is null until onCreate has run once.
     */
    public static Activity act;
    List<String> fileNames;
    /**
     * name and videoNames are filled in step: for a resource called edge_light_1, name gets "edge
     * light 1" and videoNames gets "edge_light_1". Only videoNames is handed to the adapter.
     */
    ArrayList<String> name;
    ArrayList<String> videoNames;
    Rabada_GalleryAdapter adapter;
    SharedPreferences share;
    ProgressDialog progressDialog;
    PowerManager powerManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The width and height in pixels are written with commit, so they are on disk before the
        // layout is inflated.
        SharedPreferences.Editor editor = getSharedPreferences("dim", Context.MODE_PRIVATE)
                .edit();
        editor.putInt("width", displayMetrics.widthPixels);
        editor.putInt("height", displayMetrics.heightPixels);
        editor.commit();
        setContentView(R.layout.activity_list_video);
        setPref();
        goToMain();
        loadBanner();
        list = findViewById(R.id.listvideo);
        back1 = findViewById(R.id.back1);
        back1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(Rabada_List_Video_Activity.this);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();
        // every bundled raw resource except the analytics config is a wallpaper video
        Field[] fields = R.raw.class.getFields();
        videoNames = new ArrayList<String>();
        name = new ArrayList<String>();

        for (int count = 0; count < fields.length; count++) {
            // matches compares the whole name, so only the resource named exactly gtm_analytics is
            // skipped; every other raw field goes into both lists.
            if (!fields[count].getName().matches("gtm_analytics")) {
                name.add(fields[count].getName().replace("_", " "));
                videoNames.add(fields[count].getName());
            }
        }
        // Both delayed runnables run on the main thread. The adapter appears at one second and the
        // spinner closes at two, whether or not the grid has finished drawing.
        final Handler handler = new Handler();
        final Runnable showGrid = new Runnable() {
            public void run() {
                adapter = new Rabada_GalleryAdapter(Rabada_List_Video_Activity.this, videoNames);
                list.setAdapter(adapter);

            }
        };

        handler.postDelayed(showGrid, 1000);

        final Handler handler1 = new Handler();
        Runnable closeSpinner = new Runnable() {
            public void run() {
                progressDialog.dismiss();
            }
        };

        handler1.postDelayed(closeSpinner, 2000);

    }

    public static void setSelectedVideoAsWallpaper() {
        String name = Rabada_GalleryAdapter.selectedVideoName;
        if (name != null) {
            String packageName = act.getPackageName();
            act.getSharedPreferences(Rabada_VideoLiveWallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putString(act.getString(R.string.uri), 
                            Uri.parse("android.resource://" + packageName + "/raw/" + name)
                                    .toString()).commit();
        }
        if (name != null) {
            try {
                // If clearing the current wallpaper throws IOException, the error is only printed
                // and the picker still opens.
                act.clearWallpaper();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            // On API 16 and later the picker opens directly on Rabada_VideoLiveWallpaper through
            // EXTRA_LIVE_WALLPAPER_COMPONENT. Older versions get the generic chooser, where the
            // user must find the wallpaper.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                String pkg = Rabada_VideoLiveWallpaper.class.getPackage().getName();
                String cls = Rabada_VideoLiveWallpaper.class.getCanonicalName();
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(pkg, cls));
            } else {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            act.startActivity(intent);
        } else {
            Toast.makeText(act.getApplicationContext(), "Please Select Wallpaper",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back always leads to Rabada_VideoLiveWallpaperSettings. CLEAR_TOP brings back an existing
     * instance in the task and removes the activities above it, then this activity finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, Rabada_VideoLiveWallpaperSettings.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closes the spinner with its window; the delayed dismiss then finds it closed.
        progressDialog.dismiss();
        super.onDestroy();
    }


    /**
     * Consent is recorded as done every time this activity is created, so isConsentDone returns
     * true afterwards.
     */
    public void setPref() {
        SharedPreferences pref = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    public boolean isConsentDone() {
        SharedPreferences pref = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        return pref.getBoolean("isDone", false);
    }
    /**
     * Returns true only when there is an active network and it reports connected; with no active
     * network it returns false.
     */
    private boolean isNetworkAvailable() {        
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);        
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();        
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();    
    }

    /**
     * The banner is requested only when InternetConnection reports a connection; otherwise the
     * adView container stays empty.
     */
    private void loadBanner() {
        if (InternetConnection.checkConnection(getBaseContext())) {
            RelativeLayout adContainer = findViewById(R.id.adView);
            FbInter.getInstance().fb_baner(adContainer, getBaseContext());
        }
    }

    private void goToMain() {
    }


}
