/*
 * Saves a picture, given as a content Uri or a Bitmap, as bg.png in the app's internal files
 * folder, shrinking it to the screen size when it is larger. It then sets a preference flag saying
 * a new image exists. saveImageFromUri decodes the stream and hands the result to saveBitmap,
 * which does the sizing, writing and flagging. Timing points are logged under the BL## tag.
 */
package com.LanvoZa.extra;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Rabada_cutils {

    public static void saveImageFromUri(Uri uri, Context context) {
        Bitmap tempImage = null;
        Log.e("BL##", "Decode start: " + System.nanoTime());
        // Try-with-resources closes the stream even when decoding fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            tempImage = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("BL##", "Decode End: " + System.nanoTime());
        // A picture that can't be opened or decoded leaves null, which saveBitmap skips.
        saveBitmap(tempImage, context);
    }

    /**
     * Every call overwrites the same bg.png, so only the latest picture is kept.
     */
    public static void saveBitmap(Bitmap bitmapImage, Context context) {
        File outFile = new File(context.getFilesDir() + File.separator + "bg.png");
        Bitmap tempImage = null;
        Log.e("BL##", "Decode start: " + System.nanoTime());
        if (bitmapImage != null) {
            tempImage = bitmapImage;
        }
        Log.e("BL##", "Decode End: " + System.nanoTime());
        if (tempImage == null) {
            return;
        }
        // The context is cast to Activity to read the full display size, so passing any other kind
        // of Context throws ClassCastException.
        Point displaySize = new Point();

        ((Activity) context).getWindowManager().getDefaultDisplay().getRealSize(displaySize);
        int displayWidth = displaySize.x;
        int displayHeight = displaySize.y;
        Log.e("BL##", String.format("DW: %d, OW: %d, DH: %d, OH: %d", displayWidth, tempImage.getWidth(), displayHeight, tempImage.getHeight()));
        // Resizing happens when either side is too big. On a 1080x2340 screen, a 4000x3000 image
        // is centre-cropped and scaled to exactly 1080x2340, while an 800x600 image is written
        // unchanged.
        if (displayWidth < tempImage.getWidth() || displayHeight < tempImage.getHeight()) {
            Log.e("BL##", "Image resized");
            tempImage = ThumbnailUtils.extractThumbnail(tempImage, displayWidth, displayHeight);
        } else {
            Log.e("BL##", "Image not resized");
        }
        try {
            FileOutputStream fos = new FileOutputStream(outFile);
            Log.e("BL##", "Compress start: " + System.nanoTime());
            tempImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            Log.e("BL##", "Compress end: " + System.nanoTime());
            // The flag key is the package name plus ".hasnewimage", stored in a preferences file
            // named after the package. It is reached only if opening the output file did not
            // throw.
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean(context.getPackageName() + ".hasnewimage", true).apply();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
