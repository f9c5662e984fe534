/*
 * Shows a full-screen exit confirmation screen with a banner ad. The "yes" image closes the
 * activity, while the "no" image and the back key reopen Rabada_AppLauncher before closing it. The
 * ad is loaded into banner_container only when InternetConnection reports connectivity.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.LanvoZa.edgelightwallpaper.Facebook.FbInter;
import com.LanvoZa.edgelightwallpaper.Facebook.InternetConnection;

import java.io.IOException;
import java.io.InputStream;

public class Rabada_ExitActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.exit_activity);
        initBannerAd();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ImageView yesButton = findViewById(R.id.yes);

        // "yes" only finishes this activity.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView noButton = findViewById(R.id.no);
        // "no" returns to the launcher activity and removes this screen from the back stack.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Rabada_ExitActivity.this, Rabada_AppLauncher.class));
                finish();
            }
        });

    }


    @Override
    public void onResume() {

        super.onResume();
    }


    /**
     * Opens folder/fileName from the app's assets and decodes it into a bitmap.
     */
    private Bitmap getBitmapFromAsset(String folder, String fileName) throws IOException {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            // Read file in assets folder
            istr = assetManager.open(folder + "/" + fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(istr);

    }

    /**
     * Back returns to the launcher in the same way as "no".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Rabada_ExitActivity.this, Rabada_AppLauncher.class));
        finish();


    }
    /**
     * Requests the banner through the FbInter singleton only while a connection is available;
     * offline, the container stays empty.
     */
    private void initBannerAd() {
        if (InternetConnection.checkConnection(getBaseContext())) {
            FbInter.getInstance().fb_baner(findViewById(R.id.banner_container), getBaseContext());

        }
    }

}
