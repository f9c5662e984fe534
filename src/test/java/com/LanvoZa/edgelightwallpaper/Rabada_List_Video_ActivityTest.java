/*
 * Checks the built-in clip path from the video settings screen to a chosen wallpaper. Clicking the
 * raw entry must open the list screen, which saves the display width and fills its grid with two
 * clips. Tapping each clip must save that clip's resource URI and open the live wallpaper chooser
 * for the video service. Back must return to the settings screen, and destroying a freshly built
 * list must close its spinner.
 */
package com.LanvoZa.edgelightwallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Rabada_SettingActivityTest.Wallpapers.class)
public class Rabada_List_Video_ActivityTest {


    @Test
    public void rawEntryListsTheClipsAndATapSetsThatClip() {
        Activity settings = Robolectric.buildActivity(Rabada_VideoLiveWallpaperSettings.class).setup().get();
        settings.findViewById(R.id.text_raw).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Rabada_List_Video_Activity.class.getName(), opened.getComponent().getClassName());
        // The list screen is built from the very intent the click produced, so any extras the
        // settings screen put on it reach the list activity.
        Activity list = Robolectric.buildActivity(Rabada_List_Video_Activity.class, opened).setup().get();
        int width = list.getResources().getDisplayMetrics().widthPixels;
        // The -1 default makes a missing write fail the check rather than pass as some other
        // width.
        assertEquals(width, list.getSharedPreferences("dim", 0).getInt("width", -1));

        GridView grid = list.findViewById(R.id.listvideo);
        // One second of main-looper time lets posted work run before the adapter is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListAdapter adapter = grid.getAdapter();
        assertTrue(adapter instanceof Rabada_GalleryAdapter);
        assertEquals(2, adapter.getCount());
        // Position i maps to clip edge_light_(i+1): position 0 is edge_light_1 and position 1 is
        // edge_light_2.
        for (int i = 0; i < 2; i++) {
            String clip = "edge_light_" + (i + 1);
            assertEquals(clip, adapter.getItem(i));
            // A null convertView makes the adapter inflate a fresh view, so the tap reaches the
            // listener bound for this position.
            adapter.getView(i, null, grid).findViewById(R.id.thumbnail).performClick();
            assertEquals("android.resource://" + list.getPackageName() + "/raw/" + clip,
                    list.getSharedPreferences(Rabada_VideoLiveWallpaper.SHARED_PREFS_NAME, 0).getString("uri", null));
            Intent live = shadowOf(list).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
            assertEquals(new ComponentName(list, Rabada_VideoLiveWallpaper.class),
                    live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        }

        list.onBackPressed();
        // Back starts the settings screen explicitly rather than only finishing.
        Intent back = shadowOf(list).getNextStartedActivity();
        assertEquals(Rabada_VideoLiveWallpaperSettings.class.getName(), back.getComponent().getClassName());
        assertTrue(list.isFinishing());

        // left before the spinner's two seconds are up: the spinner closes with the screen
        Robolectric.buildActivity(Rabada_List_Video_Activity.class, opened).setup().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After destroy, idling past the two seconds lets the delayed spinner work run, so the
        // test also fails if that late run throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
