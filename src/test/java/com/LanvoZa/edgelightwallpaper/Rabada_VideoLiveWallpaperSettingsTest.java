/*
 * Covers the video wallpaper settings screen. Three option boxes are saved to the "abc"
 * preferences, and a seek bar sets the music-stream volume until audio is turned off, which hides
 * the bar and stops it changing volume. A gallery picker saves the chosen video URI. The
 * set-wallpaper button shows a toast when there is nothing to set; otherwise it opens the chooser
 * for the video wallpaper service. The second test seeds the options and passes a clip name in the
 * MESSAGE extra to cover restoring the boxes and the named-clip path.
 */
package com.LanvoZa.edgelightwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Rabada_VideoLiveWallpaperSettingsTest {

    /**
     * Reads preferences by name from the application context in private mode, so it sees what the
     * activity writes under the same name.
     */
    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    @Test
    public void launcherOpensSettingsWhoseBoxesBarGalleryAndSetWallpaperWork() throws Exception {
        Activity launcher = StartApp.launch();
        launcher.findViewById(R.id.magicbtn).performClick();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Rabada_VideoLiveWallpaperSettings.class.getName(), opened.getComponent().getClassName());
        Activity s = Robolectric.buildActivity(Rabada_VideoLiveWallpaperSettings.class, opened).setup().get();

        CheckBox off = s.findViewById(R.id.offscreen), audio = s.findViewById(R.id.playaudio),
                loop = s.findViewById(R.id.loopvideo);
        // With nothing saved: offscreen unchecked, audio and loop checked.
        assertFalse(off.isChecked());
        assertTrue(audio.isChecked() && loop.isChecked());
        off.performClick();
        loop.performClick();
        // Each read uses the opposite of the expected value as default, so a missing write fails.
        SharedPreferences abc = prefs("abc");
        assertTrue(abc.getBoolean("offscreen", false));
        assertFalse(abc.getBoolean("loopvideo", true));

        AudioManager am = (AudioManager) s.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = s.findViewById(R.id.media_seekBar);
        // A programmatic setProgress still reaches the bar's listener, which sets the music stream
        // to 5.
        bar.setProgress(5);
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Unchecking audio saves playaudio false and hides the seek bar row; the later
        // setProgress(2) then leaves the volume at 5.
        audio.performClick();
        assertFalse(abc.getBoolean("playaudio", true));
        assertEquals(View.INVISIBLE, s.findViewById(R.id.linearseekbar).getVisibility());
        bar.setProgress(2);
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Cleared so the null check below sees only what the set button starts.
        shadowOf(s).clearNextStartedActivities();
        // With no video chosen and no MESSAGE extra, the button only shows a toast.
        s.findViewById(R.id.text_setwallpaper).performClick();
        assertEquals("Please Select Wallpaper", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(s).getNextStartedActivity());

        s.findViewById(R.id.text_gallery).performClick();
        Intent ask = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ask.getAction());
        assertEquals("video/*", ask.getType());
        // A cancelled result with null data leaves uri unset; the RESULT_OK below saves the
        // returned data URI as a string.
        shadowOf(s).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(null, prefs(Rabada_VideoLiveWallpaper.SHARED_PREFS_NAME).getString("uri", null));
        Uri picked = Uri.parse("content://media/external/video/media/7");
        shadowOf(s).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked.toString(), prefs(Rabada_VideoLiveWallpaper.SHARED_PREFS_NAME).getString("uri", null));

        shadowOf(s).clearNextStartedActivities();
        // Once a video is picked, the same button opens the chooser and leaves the saved URI as it
        // was.
        s.findViewById(R.id.text_setwallpaper).performClick();
        Intent live = shadowOf(s).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals(new ComponentName(s, Rabada_VideoLiveWallpaper.class),
                live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(picked.toString(), prefs(Rabada_VideoLiveWallpaper.SHARED_PREFS_NAME).getString("uri", null));
    }

    @Test
    public void boxesStartFromSavedOptionsAndSetWallpaperSavesTheNamedClip() {
        // commit writes synchronously, so the activity reads these values when it is set up.
        prefs("abc").edit().putBoolean("offscreen", true).putBoolean("playaudio", false)
                .putBoolean("loopvideo", false).commit();
        for (String clip : new String[]{"edge_light_1", "edge_light_2"}) {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), Rabada_VideoLiveWallpaperSettings.class)
                    .putExtra("MESSAGE", clip);
            Activity s = Robolectric.buildActivity(Rabada_VideoLiveWallpaperSettings.class, start).setup().get();
            assertTrue(((CheckBox) s.findViewById(R.id.offscreen)).isChecked());
            assertFalse(((CheckBox) s.findViewById(R.id.playaudio)).isChecked());
            assertFalse(((CheckBox) s.findViewById(R.id.loopvideo)).isChecked());
            // The seek bar row starts hidden because the saved playaudio is false.
            assertEquals(View.INVISIBLE, s.findViewById(R.id.linearseekbar).getVisibility());

            s.findViewById(R.id.text_setwallpaper).performClick();
            assertEquals("android.resource://" + s.getPackageName() + "/raw/" + clip,
                    prefs(Rabada_VideoLiveWallpaper.SHARED_PREFS_NAME).getString("uri", null));
            Intent live = shadowOf(s).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
            assertEquals(new ComponentName(s, Rabada_VideoLiveWallpaper.class),
                    live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        }
    }
}
