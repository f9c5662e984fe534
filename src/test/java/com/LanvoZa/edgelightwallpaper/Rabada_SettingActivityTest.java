/*
 * Tests the two preset grids opened from the launcher, one plain and one for the notch, through
 * one shared helper. The helper first stores the opposite of the notch flag the button should
 * write, then opens the grid and taps two thumbnails. For each tap it checks the four saved
 * colours, one wallpaper clear, and a chooser that appears only after a delay. Finally it leaves
 * through the back arrow. The nested WallpaperManager shadow counts clear calls in a static field
 * that the helper zeroes.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Rabada_SettingActivityTest.Wallpapers.class)
public class Rabada_SettingActivityTest {

    /** Robolectric's own WallpaperManager shadow names an SDK 36 class that SDK 35 lacks; this host part stands in. */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Shared by every shadow instance; the helper zeroes it, so after the n-th tap it must
         * read n.
         */
        static int cleared;

        @Implementation
        protected void clear() {
            cleared++;
        }
    }

    /** Clicks a launcher button, then thumbnails a and b in the grid it opens, then its back arrow. */
    private void pickTwoPresets(int button, Class<? extends Activity> screen, boolean notch,
            int a, int[] colorsA, int b, int[] colorsB) throws Exception {
        Activity launcher = StartApp.launch();
        // Drops what the launcher started while launching, so the next started activity is the one
        // the button opens.
        shadowOf(launcher).clearNextStartedActivities();
        Wallpapers.cleared = 0;
        SharedPreferences prefs = launcher.getSharedPreferences(launcher.getPackageName(), Context.MODE_PRIVATE);
        // Storing the negation means the later read passes only if the button wrote the flag: for
        // the edge button notch is false, so true is stored and false must come back.
        prefs.edit().putBoolean(launcher.getPackageName() + ".enablenotch", !notch).apply();
        launcher.findViewById(button).performClick();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(notch, prefs.getBoolean(launcher.getPackageName() + ".enablenotch", !notch));

        Activity grid = Robolectric.buildActivity(screen, opened).setup().get();
        GridView list = grid.findViewById(R.id.listvideo1);
        // Both grids must offer exactly 50 presets.
        assertEquals(50, list.getAdapter().getCount());
        int[] positions = {a, b};
        int[][] colors = {colorsA, colorsB};
        for (int i = 0; i < 2; i++) {
            list.getAdapter().getView(positions[i], null, list).findViewById(R.id.thumbnail1).performClick();
            for (int n = 0; n < 4; n++) {
                // Colours are stored under packageName + ".color.1" to ".color.4". Every expected
                // colour is opaque, so the 0 default can never match, and a missing key fails.
                assertEquals(colors[i][n], prefs.getInt(grid.getPackageName() + ".color." + (n + 1), 0));
            }
            assertEquals(i + 1, Wallpapers.cleared);
            // Nothing is started at the moment of the tap; the chooser is started only after a
            // delay.
            assertNull(shadowOf(grid).getNextStartedActivity());
            // 500 ms of looper time is enough for the delayed chooser start to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent chooser = shadowOf(grid).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
            assertEquals(new ComponentName(grid, Rabada_BorderlightWallpaperService.class),
                    chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        }
        assertFalse(grid.isFinishing());
        grid.findViewById(R.id.bck).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void edgeButtonOpensPlainPresetsThatSaveColoursAndOpenTheChooser() throws Exception {
        // Edge grid: position 0 saves one blue three times plus black, and position 12 saves four
        // different colours.
        pickTwoPresets(R.id.videoBtn, Rabada_SettingActivity.class, false,
                0, new int[]{0xff0d9cf5, 0xff0d9cf5, 0xff0d9cf5, Color.BLACK},
                12, new int[]{0xff1482ff, 0xffff1482, 0xff67ca10, 0xff7210ca});
    }

    @Test
    public void notchButtonOpensNotchPresetsThatSaveColoursAndOpenTheChooser() throws Exception {
        // Notch grid: position 1 saves one yellow three times plus black, and position 41 saves
        // four different colours.
        pickTwoPresets(R.id.notch_edge, Rabada_SettingActivity_notch.class, true,
                1, new int[]{0xffdaf50d, 0xffdaf50d, 0xffdaf50d, Color.BLACK},
                41, new int[]{0xff2020ff, 0xff6cff6c, 0xffffdeff, 0xfffeff77});
    }
}
