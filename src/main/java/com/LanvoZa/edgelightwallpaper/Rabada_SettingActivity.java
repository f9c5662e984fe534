/*
 * Shows a grid of style thumbnails taken from the thumb1 assets folder and stores a color option
 * for each style in preferences named after the package. onCreate loads the banner, lists the
 * asset names and hands them to Rabada_GalleryAdapter_thumb. It then opens the preferences and
 * wires the back button. saveColor is public and needs preferences to be set first, which happens
 * only in onCreate.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.LanvoZa.edgelightwallpaper.Facebook.FbInter;
import com.LanvoZa.edgelightwallpaper.Facebook.InternetConnection;

import java.io.IOException;

public class Rabada_SettingActivity extends Activity {

    GridView list;
    String[] liststyle;
    SharedPreferences preferences;
    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        loadBanner();
        list = findViewById(R.id.listvideo1);
        try {
            // If listing the assets throws IOException, liststyle stays null and null is what the
            // adapter receives.
            liststyle = Rabada_SettingActivity.this.getAssets().list("thumb1");
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.setAdapter(new Rabada_GalleryAdapter_thumb(Rabada_SettingActivity.this,
                liststyle));
        // preferences is assigned only after the adapter is created, so a saveColor call made
        // before this line would find it null.
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        backButton = findViewById(R.id.bck);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Only styleIds 1 to 4 are stored; for example, styleId 2 with option 5 writes 5 under
     * "<package>.color.2". Any other id writes nothing. apply saves in the background without
     * blocking.
     */
    public final void saveColor(int styleId, int option) {
        Log.d("if_you_need_color", String.valueOf(option));
        switch (styleId) {
            case 1:
                preferences.edit().putInt(getPackageName() + ".color.1", option).apply();
                break;
            case 2:
                preferences.edit().putInt(getPackageName() + ".color.2", option).apply();
                break;
            case 3:
                preferences.edit().putInt(getPackageName() + ".color.3", option).apply();
                break;
            case 4:
                preferences.edit().putInt(getPackageName() + ".color.4", option).apply();
                break;
        }
    }

    private void loadBanner() {
        if (InternetConnection.checkConnection(getBaseContext())) {
            RelativeLayout adContainer = findViewById(R.id.adView);
            FbInter.getInstance().fb_baner(adContainer, getBaseContext());
        }
    }
}
