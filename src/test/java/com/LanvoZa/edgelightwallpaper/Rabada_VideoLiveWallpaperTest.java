/*
 * Runs the video wallpaper engine with a test host. Helpers save a clip URI and register it with
 * the media player shadow as a one-second video, save the three options, and advance the main
 * looper. startEngine builds the engine with a HandlerCaller and a proxy SurfaceHolder, then calls
 * onCreate and onSurfaceCreated. The first test checks the saved clip, volume, looping, visibility
 * and offscreen handling, replacement of the player on a new URI, errors, and rotation tracking.
 * The second checks the no-clip start, surface teardown, that destroy unregisters observers, and
 * the settings audio box afterwards.
 */
package com.LanvoZa.edgelightwallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.View;

import com.android.internal.os.HandlerCaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Rabada_VideoLiveWallpaperTest {

    Context app = RuntimeEnvironment.getApplication();
    SurfaceHolder holder;

    /** Registers the clip with the host's player and saves it as the wallpaper's video. */
    String clip(String name) {
        String uri = "android.resource://" + app.getPackageName() + "/raw/" + name;
        // MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay, so preparing
        // completes on the next idle and idling 1100 ms runs past the clip's end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(uri)), new MediaInfo(1000, 0));
        // Saving a new uri is what the engine reacts to: in the first test a second clip replaces
        // its player.
        app.getSharedPreferences(Rabada_VideoLiveWallpaper.SHARED_PREFS_NAME, 0).edit().putString("uri", uri).commit();
        return uri;
    }

    void options(boolean offscreen, boolean audio, boolean loop) {
        app.getSharedPreferences("abc", 0).edit().putBoolean("offscreen", offscreen)
                .putBoolean("playaudio", audio).putBoolean("loopvideo", loop).commit();
    }

    static void idle(int ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Creates the engine and its surface as the host does, with a test SurfaceHolder. */
    Rabada_VideoLiveWallpaper.VideoEngine startEngine() {
        // the host's player: full volume at first and strict about its states, as on a device
        ShadowMediaPlayer.setCreateListener((p, s) -> {
            // Starting at full volume means a 0 read later proves the engine muted the player.
            p.setVolume(1, 1);
            // EMULATE makes calls in the wrong player state fail as they would on a device instead
            // of being accepted.
            s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        Rabada_VideoLiveWallpaper service = Robolectric.setupService(Rabada_VideoLiveWallpaper.class);
        Rabada_VideoLiveWallpaper.VideoEngine engine = (Rabada_VideoLiveWallpaper.VideoEngine) service.onCreateEngine();
        // what the host's attach() gives the engine: its caller for surface updates
        ReflectionHelpers.setField(engine, "mCaller", new HandlerCaller(service, getMainLooper(), m -> { }, true));
        holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false : null);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        return engine;
    }

    @Test
    public void enginePlaysTheSavedClipWithTheOptionsAndFollowsItsPreferences() {
        options(false, false, true);
        String first = clip("edge_light_1");
        Rabada_VideoLiveWallpaper.VideoEngine engine = startEngine();

        MediaPlayer player = engine.mediaPlayer;
        ShadowMediaPlayer shadow = shadowOf(player);
        assertEquals(first, shadow.getSourceUri().toString());
        // The engine hands the player its wrapper holder; it is read back from MediaPlayer's
        // private field.
        assertTrue(ReflectionHelpers.getField(player, "mSurfaceHolder") instanceof Rabada_SurfaceHolderWrapper);
        // playaudio is false, so the left volume is 0.
        assertEquals(0f, shadow.getLeftVolume(), 0);
        // Running zero-delay work completes preparation, so playback starts.
        idle(0);
        assertTrue(player.isPlaying());
        // 1100 ms passes the clip's one-second end; it keeps playing because loop is on.
        idle(1100);
        assertTrue("looped", player.isPlaying());
        // offscreen is off, so hiding pauses the player and showing it resumes playback.
        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());

        // Options change first; only the uri save that follows replaces the player, and the new
        // one picks up all three options together.
        options(true, true, false);
        String second = clip("edge_light_2");
        MediaPlayer next = engine.mediaPlayer;
        assertNotSame(player, next);
        // The old player is released, ending in state END.
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        assertEquals(second, shadowOf(next).getSourceUri().toString());
        assertEquals(1f, shadowOf(next).getLeftVolume(), 0);
        idle(0);
        engine.onVisibilityChanged(false);
        // offscreen is on, so hiding leaves the new player running.
        assertTrue("offscreen", next.isPlaying());
        idle(1100);
        // Loop is off, so playback stops after the one-second clip ends.
        assertFalse("not looped", next.isPlaying());

        // A player error clears mediaPlayer and shows a toast.
        shadowOf(next).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertNull(engine.mediaPlayer);
        assertEquals("Video format not supported", ShadowToast.getTextOfLatestToast());

        boolean[] locked = new boolean[2];
        for (int i = 0; i < 2; i++) {
            Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, i);
            // notifyChange delivers the change to the engine's observer; a value of 0 (auto-rotate
            // off) must set rotationLocked true, and 1 must set it false.
            app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
            locked[i] = ReflectionHelpers.getField(engine, "rotationLocked");
        }
        assertTrue(locked[0]);
        assertFalse(locked[1]);
    }

    @Test
    public void withoutAClipNothingPlaysAndAReleasedPlayerLeavesTheAudioBoxWorking() {
        Rabada_VideoLiveWallpaper.VideoEngine engine = startEngine();
        // No uri is saved yet, so no player is created.
        assertNull(engine.mediaPlayer);
        clip("edge_light_1");
        idle(0);
        assertTrue(engine.mediaPlayer.isPlaying());
        // Destroying the surface releases the player and clears the field.
        engine.onSurfaceDestroyed(holder);
        assertNull(engine.mediaPlayer);
        engine.onDestroy();
        clip("edge_light_2");
        assertNull("a destroyed engine plays nothing", engine.mediaPlayer);
        // After onDestroy, no content observer is left on the Settings.System URI.
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());

        Activity s = Robolectric.buildActivity(Rabada_VideoLiveWallpaperSettings.class).setup().get();
        // Toggling audio off and on again must show the seek bar row, even with no engine player
        // alive.
        s.findViewById(R.id.playaudio).performClick();
        s.findViewById(R.id.playaudio).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.linearseekbar).getVisibility());
    }
}
