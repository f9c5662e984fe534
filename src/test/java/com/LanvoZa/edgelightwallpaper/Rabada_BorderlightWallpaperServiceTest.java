/*
 * Robolectric tests of Rabada_BorderlightWallpaperService's engine, driven the way a wallpaper
 * host drives it. start builds an engine over a proxy SurfaceHolder whose getSurface hands back a
 * surface that records each locked canvas in frames. frame then runs main-looper tasks one at a
 * time until one more canvas appears and returns its shadow for inspection. Settings are written
 * to the package-named preferences file, and each test checks that a following frame reflects
 * them: border width and gradient colours, the background image and its blur, the notch cut, the
 * lock-screen border size, and the voice broadcasts.
 */
package com.LanvoZa.edgelightwallpaper;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.LanvoZa.extra.Rabada_cutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Rabada_BorderlightWallpaperServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();
    private final SharedPreferences prefs = app.getSharedPreferences(pkg, Context.MODE_PRIVATE);
    /**
     * Canvases in the order they were locked; frame() reads the first one added during its own
     * call.
     */
    private final List<Canvas> frames = new ArrayList<>();
    /** The host's surface: every lock hands out a new canvas that records what is drawn on it. */
    private final Surface surface = new Surface() {
        @Override
        public Canvas lockHardwareCanvas() {
            frames.add(new Canvas());
            return frames.get(frames.size() - 1);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }
    };

    /** Creates an engine as the host does: onCreate, then (for w > 0) a w x h surface, then shown. */
    private WallpaperService.Engine start(int w, int h) {
        WallpaperService.Engine engine = Robolectric.setupService(Rabada_BorderlightWallpaperService.class).onCreateEngine();
        // Every other SurfaceHolder method returns null from this proxy, so the engine can call
        // only getSurface or methods whose null result it can handle.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> m.getName().equals("getSurface") ? surface : null);
        engine.onCreate(holder);
        // A width of 0 leaves the engine created but with no surface and not visible, which is all
        // the broadcast test needs.
        if (w > 0) {
            engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, w, h);
            engine.onVisibilityChanged(true);
        }
        return engine;
    }

    /** Runs the engine's queued tasks up to and including its next frame. */
    private ShadowLegacyCanvas frame() {
        int n = frames.size();
        // Gives up after five tasks, so an engine that never draws fails with "no frame drawn"
        // instead of looping forever.
        for (int tasks = 0; frames.size() == n; tasks++) {
            assertTrue("no frame drawn", tasks < 5);
            shadowOf(getMainLooper()).runOneTask();
        }
        return Shadow.extract(frames.get(n));
    }

    /** The frame's first drawn path is the border, stroked with the gradient of the four colours. */
    private static void assertBorder(ShadowLegacyCanvas frame, float width, int... colours) {
        // Width is compared to within 0.01 px. The colours come by reflection from the shader's
        // private mColorLongs, which holds packed colour longs; Color.toArgb turns each back into
        // an ARGB int, and the order must match.
        assertEquals(width, frame.getDrawnPathPaint(0).getStrokeWidth(), 0.01f);
        long[] stops = ReflectionHelpers.getField(frame.getDrawnPathPaint(0).getShader(), "mColorLongs");
        int[] drawn = new int[stops.length];
        for (int i = 0; i < stops.length; i++) {
            drawn[i] = Color.toArgb(stops[i]);
        }
        assertArrayEquals(colours, drawn);
    }

    @Test
    public void engineDrawsTheSavedBorderAndImageAndFollowsEachChange() throws Exception {
        // Four colours and a 30 px border are saved before the engine starts, under keys prefixed
        // with the package name.
        prefs.edit().putInt(pkg + ".color.1", 0xff1482ff).putInt(pkg + ".color.2", 0xffff1482)
                .putInt(pkg + ".color.3", 0xff67ca10).putInt(pkg + ".color.4", 0xff7210ca)
                .putInt(pkg + ".bordersize", 30).apply();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperService.Engine engine = start(1080, 1920);
        Thread.sleep(1300); // past the border's grow-in
        assertBorder(frame(), 30, 0xff1482ff, 0xffff1482, 0xff67ca10, 0xff7210ca);
        // No restart between edits: each change alone must show in the next frame.
        prefs.edit().putInt(pkg + ".color.2", Color.GREEN).apply();
        assertBorder(frame(), 30, 0xff1482ff, Color.GREEN, 0xff67ca10, 0xff7210ca);
        prefs.edit().putInt(pkg + ".color.4", Color.RED).putInt(pkg + ".bordersize", 12).apply();
        assertBorder(frame(), 12, 0xff1482ff, Color.GREEN, 0xff67ca10, Color.RED);

        prefs.edit().putBoolean(pkg + ".enableimage", true).apply();
        // A 100 x 50 image is drawn centred on 1080 x 1920: (1080 − 100) / 2 = 490 and (1920 − 50)
        // / 2 = 935.
        Rabada_cutils.saveBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), activity);
        frame(); // the reload is queued behind this frame
        assertTrue(frame().getDescription().contains("bg.png with ColorMatrixColorFilter at (490,935)"));
        // bg.png is overwritten with 200 x 100 and the blur is changed, which makes the engine
        // reload; the new image is centred at (1080 − 200) / 2 = 440 and (1920 − 100) / 2 = 910.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "bg.png"))) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs.edit().putInt(pkg + ".blur", 2).apply();
        frame();
        // the image is blurred once as it loads, not again on every frame
        assertTrue(frame().getDescription().contains("Bitmap (200 x 100) with ColorMatrixColorFilter at (440,910)"));
        // The same object across frames shows that the engine keeps the blurred bitmap in its
        // bgBitmap field.
        Object blurred = ReflectionHelpers.getField(engine, "bgBitmap");
        frame();
        assertSame(blurred, ReflectionHelpers.getField(engine, "bgBitmap"));
        prefs.edit().putBoolean(pkg + ".enableimage", false).apply();
        assertFalse(frame().getDescription().contains("Bitmap"));
    }

    /** Whether the border dips down around a notch at the middle of the top edge. */
    private static boolean notched(ShadowLegacyCanvas frame) {
        // approximate(1f) returns triples of (fraction along the path, x, y), hence the step of 3
        // with x at i + 1 and y at i + 2. A point with x between 200 and 1000 and y between 40 and
        // 200 means the outline drops below the top edge in the middle of a 1080-wide screen.
        float[] p = frame.getDrawnPath(0).approximate(1f);
        for (int i = 0; i < p.length; i += 3) {
            if (p[i + 1] > 200 && p[i + 1] < 1000 && p[i + 2] > 40 && p[i + 2] < 200) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void borderCutsTheNotchOnlyInPortraitWithTheFlagOn() {
        prefs.edit().putBoolean(pkg + ".enablenotch", true).apply();
        WallpaperService.Engine portrait = start(1080, 1920);
        ShadowLegacyCanvas notch = frame();
        assertTrue(notched(notch));
        float[] p = notch.getDrawnPath(0).approximate(1f);
        for (int i = 0; i < p.length; i += 3) {
            // x must never pass 1082, which keeps the outline within the 1080 px width with a 2 px
            // margin.
            assertTrue("outline stays on the screen", p[i + 1] <= 1082);
        }
        prefs.edit().putBoolean(pkg + ".enablenotch", false).apply();
        assertFalse(notched(frame()));
        prefs.edit().putBoolean(pkg + ".enablenotch", true).apply();
        assertTrue(notched(frame()));
        // The portrait engine is hidden first, leaving the landscape engine to draw the next
        // frame.
        portrait.onVisibilityChanged(false);
        RuntimeEnvironment.setQualifiers("+land");
        start(1920, 1080);
        assertFalse(notched(frame()));
    }

    @Test
    public void lockScreenBorderSizeFadesToTheUnlockedSizeAfterUnlock() throws Exception {
        prefs.edit().putInt(pkg + ".bordersizelockscreen", 10).putInt(pkg + ".bordersize", 40).apply();
        // Restricted input mode on the KeyguardManager shadow counts as locked, so the border
        // takes the lock-screen size of 10.
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        start(1080, 1920);
        Thread.sleep(1300);
        assertEquals(10, frame().getDrawnPathPaint(0).getStrokeWidth(), 0.01f);
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(false);
        // Just after unlock the width is still under 20 while it moves from 10 toward 40; 600 ms
        // later it must be 40.
        assertTrue(frame().getDrawnPathPaint(0).getStrokeWidth() < 20);
        Thread.sleep(600);
        assertEquals(40, frame().getDrawnPathPaint(0).getStrokeWidth(), 0.01f);
    }

    @Test
    public void voiceBroadcastsReachEveryRunningEngine() {
        // Two engines without a surface, each expected to register its own receiver.
        WallpaperService.Engine first = start(0, 0);
        start(0, 0);
        Rabada_BorderlightWallpaperService.setVoiceSilence(app);
        Rabada_BorderlightWallpaperService.setVoiceNormal(app);
        shadowOf(getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Each broadcast uses the package name as its action and an int extra "action": 257 for
        // silence and 258 for normal.
        assertEquals(pkg, sent.get(0).getAction());
        assertEquals(257, sent.get(0).getIntExtra("action", -1));
        assertEquals(258, sent.get(1).getIntExtra("action", -1));
        assertEquals(2, shadowOf(app).getReceiversForIntent(sent.get(1)).size());
        // Destroying one engine must unregister its receiver, which leaves one.
        first.onDestroy();
        assertEquals(1, shadowOf(app).getReceiversForIntent(sent.get(1)).size());
    }
}
