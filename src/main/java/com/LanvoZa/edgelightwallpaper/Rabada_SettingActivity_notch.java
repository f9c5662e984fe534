/*
 * Shows a grid of notch style thumbnails taken from the thumb assets folder, using the same layout
 * as Rabada_SettingActivity, with Rabada_GalleryAdapter_thumb_notch as the adapter. onCreate loads
 * the banner, lists the assets, builds the adapter, then opens the package-named preferences and
 * wires the back button. saveColor writes to the same "<package>.color.N" keys as
 * Rabada_SettingActivity, so a choice made here replaces one made there.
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

public class Rabada_SettingActivity_notch extends Activity {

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
            // If listing the thumb folder throws IOException, liststyle stays null and the adapter
            // is given null.
            liststyle = Rabada_SettingActivity_notch.this.getAssets().list("thumb");
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.setAdapter(new Rabada_GalleryAdapter_thumb_notch(Rabada_SettingActivity_notch.this, liststyle));
        // preferences is set after the adapter is created, so saveColor needs onCreate to have got
        // past this line.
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
     * Only styleIds 1 to 4 are saved; for example, styleId 4 with option 7 puts 7 under
     * "<package>.color.4". Other ids are ignored.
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
