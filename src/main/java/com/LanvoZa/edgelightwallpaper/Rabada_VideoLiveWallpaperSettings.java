/*
 * Settings screen for the video wallpaper: the user picks either a bundled raw clip, named by the
 * launching intent's "MESSAGE" extra, or a video from the system picker. The chosen URI is stored
 * in the wallpaper's shared preferences, and the Set wallpaper button opens the system
 * live-wallpaper preview. Three checkboxes keep their flags in the "abc" preferences. When a
 * shared player exists in Rabada_Util, the loop and audio changes are also applied to it at once.
 * The seek bar sets the music stream volume while audio is on, and a banner ad loads only when a
 * connection is reported.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.LanvoZa.edgelightwallpaper.Facebook.FbInter;
import com.LanvoZa.edgelightwallpaper.Facebook.InternetConnection;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Rabada_VideoLiveWallpaperSettings extends Activity implements CompoundButton.OnCheckedChangeListener {

    static final String CLASS_NAME = Rabada_VideoLiveWallpaperSettings.class.getName();
    PowerManager powerManager;
    LinearLayout text_raw, text_setwallpaper, linearseekbar;
    private boolean resumeHandled = false;
    /**
     * Created on the thread that builds the activity, normally the main thread, so posted
     * runnables run there.
     */
    private Handler handler = new Handler();
    private Runnable resumeRunnable = new ResumeRunnable(this);
    String videoPath = null;
    ImageView backButton;
    CheckBox playaudio, loopvideo;
    AudioManager audio_media;
    int currentmediaVolume;

    SeekBar media_seekBar;
    Button text_gallery;
    CheckBox offscreen;

    /**
     * The name comes from the scheme. Content URIs use the last segment of the DATA column in the
     * first row, and file URIs use their own last segment. Any other scheme gives "unknown_" plus
     * the last segment, so a clip named clip.mp4 yields unknown_clip.mp4. A URI with no scheme
     * throws NullPointerException on the first line.
     */
    public String getFileName(Uri u) {
        String scheme = u.getScheme().toString();
        String localPath = "unknown";

        if (scheme.compareTo("content") == 0) {
            Cursor cursor = getApplicationContext().getContentResolver().query(u, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                // DATA column.
                int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                Uri filePathUri = Uri.parse(cursor.getString(idx));
                localPath = filePathUri.getLastPathSegment().toString();
            }
            // The cursor is closed whether or not a row was found.
            if (cursor != null) cursor.close();
        } else if (u.getScheme().compareTo("file") == 0) {
            localPath = u.getLastPathSegment().toString();
        } else {
            localPath += "_" + u.getLastPathSegment().toString();
        }
        return localPath;
    }


    /**
     * Before KitKat this uses GET_CONTENT; from KitKat on it uses OPEN_DOCUMENT with
     * CATEGORY_OPENABLE, whose result allows the persistable grant taken in onActivityResult.
     * Request code 16 must match the check there.
     */
    public void getGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }

        intent.setType("video/*");
        startActivityForResult(intent, 16);
    }



    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request 16 with returned data is handled; a cancelled picker normally
        // returns null data, so nothing is stored.
        if (requestCode == 16 && data != null) {
            Uri uri = data.getData();
            SharedPreferences.Editor editor = getSharedPreferences(Rabada_VideoLiveWallpaper.SHARED_PREFS_NAME, MODE_PRIVATE).edit();
            // The URI is saved at once under the same key the Set wallpaper button checks, before
            // any permission is taken.
            editor.putString(this.getString(R.string.uri), uri.toString()).commit();
            // Only devices below KitKat also store a readable name under "file_name".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                editor.putString("file_name", getFileName(uri));
                editor.commit();
            } else {
                // Only the read and write grant bits from the result are kept. Taking them as
                // persistable lets the URI still be opened after a restart. ContentResolver throws
                // SecurityException if the provider offered no persistable grant.
                int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver().takePersistableUriPermission(uri, takeFlags);

                // Opening read-only and closing at once only checks that the URI can be read; a
                // failure is printed and the saved URI stays.
                try {
                    ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                    parcelFileDescriptor.getFileDescriptor();
                    parcelFileDescriptor.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The layout must be set before loadBanner and the findViewById calls, which look up views in
     * it. setPref marks consent done on every creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        loadBanner();




        backButton = findViewById(R.id.backk);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        setPref();
        goToMain();
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        text_raw = findViewById(R.id.text_raw);
        text_gallery = findViewById(R.id.text_gallery);
        text_setwallpaper = findViewById(R.id.text_setwallpaper);
        this.offscreen = findViewById(R.id.offscreen);
        this.playaudio = findViewById(R.id.playaudio);
        this.loopvideo = findViewById(R.id.loopvideo);
        media_seekBar = findViewById(R.id.media_seekBar);
        linearseekbar = findViewById(R.id.linearseekbar);
        audio_media = (AudioManager) getSystemService(AUDIO_SERVICE);

        currentmediaVolume = audio_media.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The max is set before the progress because progress is clamped to the current max. The
        // seek bar then maps one to one onto volume steps; for example, a max of 15 with volume 7
        // puts the thumb at 7 of 15.
        int max = audio_media.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        media_seekBar.setMax(max);
        media_seekBar.setProgress(currentmediaVolume);

        // Cleared here because the Set wallpaper handler reads it again from the launching intent
        // on every tap.
        this.videoPath = null;


        // Each box is restored before its listener is attached, because setChecked fires the
        // listener; otherwise restoring would rewrite the prefs and touch the shared player.
        this.offscreen.setChecked(getFromSP("offscreen"));
        offscreen.setOnCheckedChangeListener(this);
        this.playaudio.setChecked(getFromSP1("playaudio"));
        // INVISIBLE hides the volume row but keeps its layout space.
        linearseekbar.setVisibility(playaudio.isChecked() ? View.VISIBLE : View.INVISIBLE);
        playaudio.setOnCheckedChangeListener(this);
        this.loopvideo.setChecked(getFromSP2("loopvideo"));
        loopvideo.setOnCheckedChangeListener(this);
        text_raw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Rabada_List_Video_Activity.class));
            }
        });

        text_gallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getGallery();
            }
        });

        text_setwallpaper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = getIntent();
                videoPath = intent.getStringExtra("MESSAGE");

                if (videoPath != null) {

                    String packageName = Rabada_VideoLiveWallpaperSettings.this.getPackageName();
                    SharedPreferences.Editor editor = getSharedPreferences(Rabada_VideoLiveWallpaper.SHARED_PREFS_NAME, MODE_PRIVATE).edit();
                    editor.putString(Rabada_VideoLiveWallpaperSettings.this.getString(R.string.uri), Uri.parse("android.resource://" + packageName + "/raw/" + videoPath).toString()).commit();
                }

                // A bundled clip was just saved above; one picked from the gallery already is.
                if (getSharedPreferences(Rabada_VideoLiveWallpaper.SHARED_PREFS_NAME, MODE_PRIVATE).getString(getString(R.string.uri), null) != null) {

                    Intent live = new Intent();
                    // From API 16 (above ICE_CREAM_SANDWICH_MR1) this wallpaper's preview opens
                    // directly; older versions get the generic live-wallpaper chooser.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        live.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        live.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(Rabada_VideoLiveWallpaper.class.getPackage().getName(), Rabada_VideoLiveWallpaper.class.getCanonicalName()));
                    } else {
                        live.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    }
                    startActivity(live);
                } else {
                    // Reached when neither a bundled clip nor a picked video has been saved yet.
                    Toast.makeText(getApplicationContext(), "Please Select Wallpaper", Toast.LENGTH_SHORT).show();
                }
            }
        });


        media_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {

                // Volume changes apply only while audio is enabled; flag 0 shows no system volume
                // UI. The initial setProgress ran before this listener was attached, so it changed
                // no volume.
                if (playaudio.isChecked()) {
                    audio_media.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
            }
        });
    }


    /**
     * The three readers all read "abc" but differ in default: offscreen is off until set, while
     * playaudio and loopvideo are on until set.
     */
    public boolean getFromSP(String key) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE);

        return prefs.getBoolean(key, false);

    }

    public boolean getFromSP1(String key) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE);

        return prefs.getBoolean(key, true);

    }

    public boolean getFromSP2(String key) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE);

        return prefs.getBoolean(key, true);

    }


    /**
     * commit writes synchronously, so the flag is on disk before the call returns; saveInSp1 and
     * saveInSp2 do the same.
     */
    private void saveInSp(String key, boolean flag) {

        SharedPreferences settings = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, flag);
        editor.commit();
    }

    private void saveInSp1(String key, boolean flag) {

        SharedPreferences settings = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, flag);
        editor.commit();
    }

    private void saveInSp2(String key, boolean flag) {

        SharedPreferences settings = getApplicationContext().getSharedPreferences("abc", MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, flag);
        editor.commit();
    }


    /**
     * Each box is handled by its view id. With no shared player, only the preference is saved.
     */
    @Override
    public void onCheckedChanged(CompoundButton cb, boolean on) {
        switch (cb.getId()) {
            case R.id.loopvideo:
                // Replacing the completion listener restarts the clip when it ends, and an empty
                // listener lets it stop instead.
                if (on) {
                    if (Rabada_Util.media_player != null) {
                        Rabada_Util.media_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.start();
                            }
                        });

                    }
                } else {
                    if (Rabada_Util.media_player != null) {
                        Rabada_Util.media_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                            }
                        });
                    }
                }
                saveInSp2("loopvideo", on);
                break;
            case R.id.offscreen:
                saveInSp("offscreen", on);
                break;
            case R.id.playaudio:
                // The player's own volume is 1 for full and 0 for muted, apart from the stream
                // volume the seek bar controls.
                if (on) {
                    try {
                        if (Rabada_Util.media_player != null)
                            Rabada_Util.media_player.setVolume(1, 1);
                        linearseekbar.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                } else {
                    if (Rabada_Util.media_player != null)
                        Rabada_Util.media_player.setVolume(0, 0);
                    linearseekbar.setVisibility(View.INVISIBLE);
                }
                saveInSp1("playaudio", on);
                break;
        }
    }

    /**
     * Posted four seconds after a resume unless resumeHandled is set; run has an empty body.
     */
    class ResumeRunnable implements Runnable {
        final Rabada_VideoLiveWallpaperSettings owner;

        ResumeRunnable(Rabada_VideoLiveWallpaperSettings owner) {
            this.owner = owner;
        }

        public void run() {

        }
    }


    /**
     * Removes any pending resume runnable so it cannot fire while the activity is paused.
     */
    public void onPause() {
        super.onPause();
        this.handler.removeCallbacks(this.resumeRunnable);
    }


    public void onResume() {
        super.onResume();
        // When resumeHandled is set, a pending runnable is cleared instead of a new one being
        // posted.
        if (this.resumeHandled) {
            this.handler.removeCallbacks(this.resumeRunnable);

            return;
        }
        this.handler.postDelayed(this.resumeRunnable, 4000);
    }


    public void onBackPressed() {
        super.onBackPressed();


    }


    /**
     * apply writes asynchronously. Because onCreate calls this, isConsentDone returns true once
     * the screen has been created.
     */
    public void setPref() {

        SharedPreferences prefs = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("isDone", true);
        edit.apply();
    }

    public boolean isConsentDone() {

        SharedPreferences prefs = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return prefs.getBoolean("isDone", false);
    }

    /**
     * True only when an active network exists and is connected; reading it needs the
     * ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void loadBanner() {

        // The banner is requested only when InternetConnection reports a connection, and it goes
        // into the adView container from the layout.
        if (InternetConnection.checkConnection(getBaseContext())) {
            RelativeLayout adContainer = findViewById(R.id.adView);
            FbInter.getInstance().fb_baner(adContainer, getBaseContext());
        }
    }

    private void goToMain() {

    }
}
