/*
 * Checks that Rabada_cutils stores an image as bg.png in the app's files directory and raises a
 * "<package>.hasnewimage" flag in the preferences named after the package. Both ways in are
 * covered: a Bitmap handed over directly and a file opened through a URI. A Bitmap larger than the
 * display in both directions must come out exactly display-sized, and a small picked image keeps
 * its own size. A URI that cannot be opened must leave neither the file nor the flag.
 */
package com.LanvoZa.extra;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Rabada_cutilsTest {

    /**
     * Clears the flag after checking it, so the next save in the same test has to raise it again.
     * Then it decodes only the bounds of bg.png, without pixels, and compares width and height as
     * one string so that a failure shows both.
     */
    private static void assertSaved(Activity activity, int width, int height) {
        String key = activity.getPackageName() + ".hasnewimage";
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean(key, false));
        prefs.edit().putBoolean(key, false).apply();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(activity.getFilesDir(), "bg.png").getPath(), bounds);
        assertEquals(width + "x" + height, bounds.outWidth + "x" + bounds.outHeight);
    }

    @Test
    public void savedImagesBecomeBgPngShrunkToTheDisplayAndFlaggedAsNew() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Point display = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(display);
        // Both sides exceed the display (100 px wider, twice as tall), so both must be shrunk for
        // the check against the display size to pass.
        Rabada_cutils.saveBitmap(Bitmap.createBitmap(display.x + 100, display.y * 2, Bitmap.Config.ARGB_8888), activity);
        assertSaved(activity, display.x, display.y);

        // A 40 x 30 PNG is smaller than any display side checked here, so it is expected back at
        // 40 x 30 unscaled.
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Rabada_cutils.saveImageFromUri(Uri.fromFile(picked), activity);
        assertSaved(activity, 40, 30);
    }

    @Test
    public void aPickThatCannotBeOpenedLeavesNoImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // gone.png is never written, so opening the URI fails.
        Rabada_cutils.saveImageFromUri(Uri.fromFile(new File(activity.getCacheDir(), "gone.png")), activity);
        assertFalse(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean(activity.getPackageName() + ".hasnewimage", false));
        assertFalse(new File(activity.getFilesDir(), "bg.png").exists());
    }
}
