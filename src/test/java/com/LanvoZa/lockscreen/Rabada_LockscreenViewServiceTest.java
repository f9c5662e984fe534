/*
 * Drives Rabada_LockscreenViewService under Robolectric and inspects the windows it adds through
 * the shadow WindowManager. Timers, clock ticks and animations are run by advancing the paused
 * main looper with idleFor. The tests cover four paths: starting from the lighting screen's set
 * button; an image, sound and vibration taken from saved settings; a repeated start replacing the
 * overlay; and waiting for overlay permission until the launcher activity gets its result.
 * Singletons are reset before each test because their static fields outlive a single test.
 */
package com.LanvoZa.lockscreen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanvoZa.edgelightwallpaper.R;
import com.LanvoZa.edgelightwallpaper.Rabada_LightingActivity;
import com.LanvoZa.edgelightwallpaper.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Rabada_LockscreenViewServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener with every MediaPlayer made during a test, so an unlock sound
     * shows up as an entry here.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Robolectric resets the framework between tests but not static fields of app classes, so
        // cached singletons would carry state from an earlier test.
        ReflectionHelpers.setStaticField(Rabada_Lockscreen.class, "instance", null);
        ReflectionHelpers.setStaticField(Rabada_LockscreenUtil.class, "instance", null);
        // Every media source reports a 60000 ms duration with no preparation delay, so a player
        // can prepare and start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private List<View> views() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * A window counts as the lock screen when it contains lockscreen_forground_layout; null means
     * no lock screen is shown.
     */
    private View lockView() {
        for (View v : views()) {
            if (v.findViewById(R.id.lockscreen_forground_layout) != null) return v;
        }
        return null;
    }

    /** How many edge-lighting views, or else lock screens, are on screen. */
    private int count(boolean edge) {
        int n = 0;
        for (View v : views()) {
            if (edge ? v instanceof Rabada_EdgeLightingView : v.findViewById(R.id.lockscreen_forground_layout) != null) n++;
        }
        return n;
    }

    /**
     * Moves the main looper's clock forward, running everything posted with a delay up to that
     * point.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * create() runs only onCreate, so onStartCommand is called by hand with start id 1; callers
     * pass other ids for later starts.
     */
    private Rabada_LockscreenViewService start(Intent intent) {
        Rabada_LockscreenViewService service = Robolectric.buildService(Rabada_LockscreenViewService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    /** Drags the lock screen from x = 10 to the given x and lets go; past 160 (half of 320 px) unlocks. */
    private void drag(float toX) {
        View layout = lockView().findViewById(R.id.lockscreen_forground_layout);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
        // Gives the release animation a second to finish before the caller checks the result.
        idleFor(1000);
    }

    private long vibrated() {
        // The duration of the last vibration requested, 0 if none was.
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void setButtonShowsTheLockScreenAndALongDragUnlocksIt() {
        // With overlays allowed, the service can add its windows straight away.
        ShadowSettings.setCanDrawOverlays(true);
        Activity lighting = Robolectric.buildActivity(Rabada_LightingActivity.class).setup().get();
        lighting.findViewById(R.id.rb_flashing).performClick();
        lighting.findViewById(R.id.btnset).performClick();
        // The set button only records the service intent, so start() has to run it.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(Rabada_LockscreenViewService.class.getName(), intent.getComponent().getClassName());
        start(intent);
        assertNotNull(lockView());
        // The lock window must not take focus.
        assertTrue((((WindowManager.LayoutParams) lockView().getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        assertEquals(1, count(true));
        // The flashing border is drawn in plain colour; the galaxy one through a sweep gradient.
        final List<Shader> shaders = new ArrayList<>();
        for (View v : views()) {
            if (v instanceof Rabada_EdgeLightingView) {
                v.layout(0, 0, 100, 100);
                v.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
                    @Override
                    public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                        shaders.add(paint.getShader());
                    }
                });
            }
        }
        // Two strokes, the glow and the border, both drawn without a shader.
        assertEquals(Arrays.asList(null, null), shaders);
        // Within 3000 ms the edge-lighting window has been removed.
        idleFor(3000);
        assertEquals(0, count(true));

        TextView time = lockView().findViewById(R.id.txt_time);
        // Blanking the text and idling shows that the clock rewrites it on its own timer.
        time.setText("");
        idleFor(1000);
        assertEquals(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()), time.getText().toString());
        assertTrue(((TextView) lockView().findViewById(R.id.txt_date)).getText().length() > 0);

        // 100 is short of the halfway mark, so the layout snaps back to x = 0 with no vibration
        // and no sound.
        drag(100);
        assertNotNull(lockView());
        assertEquals(0f, lockView().findViewById(R.id.lockscreen_forground_layout).getX(), 0);
        assertEquals(0, vibrated());
        assertTrue(players.isEmpty());

        // 250 passes the halfway mark: the lock window goes, a 500 ms vibration is requested and a
        // player starts.
        drag(250);
        assertNull(lockView());
        assertEquals(500, vibrated());
        assertTrue(players.get(0).isPlaying());
        // If the clock kept ticking after unlock, the blanked text would be refilled within these
        // 2000 ms.
        time.setText("");
        idleFor(2000);
        assertEquals("the clock stops with its view", "", time.getText().toString());
    }

    @Test
    public void savedImageIsShownAndSoundAndVibrationFollowTheirSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The image is stored as a Base64 PNG under "bmp", with flag 0 for default encoding; sound
        // and vibration are switched off.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("bmp", Base64.encodeToString(png.toByteArray(), 0))
                .putBoolean("sound", false).putBoolean("vibrate", false).commit();
        // With ISLOCK set, a start with a null intent shows the lock screen.
        Rabada_SharedPreferencesUtil.setBoolean("ISLOCK", true);
        start(null);
        // Width 7 shows the picture came from the saved PNG.
        Bitmap shown = ((BitmapDrawable) ((ImageView) lockView().findViewById(R.id.lock_img)).getDrawable()).getBitmap();
        assertEquals(7, shown.getWidth());
        drag(250);
        assertNull(lockView());
        assertEquals(0, vibrated());
        assertTrue(players.isEmpty());
    }

    @Test
    public void aNewStartReplacesTheOverlayAndNothingShowsWithoutTheLockFlag() {
        ShadowSettings.setCanDrawOverlays(true);
        start(null);
        // Without ISLOCK a start adds no lock screen.
        assertNull(lockView());
        Rabada_SharedPreferencesUtil.setBoolean("ISLOCK", true);
        Rabada_LockscreenViewService service = start(null);
        View first = lockView();
        // A second start replaces the first window instead of adding one, so a new lock view
        // appears and the count of each kind stays at one.
        service.onStartCommand(null, 0, 2);
        assertNotSame(first, lockView());
        assertEquals(1, count(false));
        assertEquals(1, count(true));
    }

    @Test
    public void withoutOverlayPermissionTheLockScreenWaitsForTheLaunchersResult() throws Exception {
        // Overlays are not allowed here, so the service cannot add its windows and has to wait.
        Activity launcher = StartApp.launch();
        Rabada_SharedPreferencesUtil.setBoolean("ISLOCK", true);
        Rabada_LockscreenViewService service = start(null);
        idleFor(100);
        service.onStartCommand(null, 0, 2);
        idleFor(100);
        assertNull(lockView());
        ShadowSettings.setCanDrawOverlays(true);
        // Answering the launcher's pending request with RESULT_OK, now that overlays are allowed,
        // brings up the lock screen without another start.
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(1, count(false));
        drag(250);
        assertNull(lockView());
    }
}
