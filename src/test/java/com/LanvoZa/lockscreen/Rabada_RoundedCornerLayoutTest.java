/*
 * Checks the drawing order of Rabada_RoundedCornerLayout: children first, then an overlay that
 * fills the colour and cuts a rounded rectangle out of it. That overlay is put on screen through a
 * layer at the given opacity and drawn as one bitmap. Calls are recorded in two places. The shadow
 * catches fills and round rectangles on any Canvas, including one the layout makes for its overlay
 * bitmap. An anonymous Canvas subclass catches the layer and the bitmap drawn on the screen
 * canvas.
 */
package com.LanvoZa.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Rabada_RoundedCornerLayoutTest.RecordingCanvas.class)
public class Rabada_RoundedCornerLayoutTest {
    /**
     * Static because Robolectric creates the shadow instances itself and they cannot be handed the
     * test's list; draw clears it each time.
     */
    static final List<String> drawn = new ArrayList<>();

    /** The host's canvas, which also notes the fills and the rounded cut-outs drawn on any canvas. */
    @Implements(Canvas.class)
    public static class RecordingCanvas extends ShadowLegacyCanvas {
        @Implementation
        protected void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // Records only the fill colour and draws nothing.
            drawn.add("fill " + Integer.toHexString(paint.getColor()));
        }

        @Implementation
        protected void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            // A PorterDuff transfer mode marks the round rectangle as a cut-out rather than a
            // plain draw; its x radius and width are noted.
            drawn.add((paint.getXfermode() instanceof PorterDuffXfermode ? "cut " : "draw ") + rx + " " + rect.width());
        }
    }

    /** A 100 px square layout over a child, drawn on a screen that notes the layer and the overlay. */
    private static List<String> draw(float radius, int opacity) {
        drawn.clear();
        Context context = RuntimeEnvironment.getApplication();
        Rabada_RoundedCornerLayout layout = new Rabada_RoundedCornerLayout(context, radius, Color.RED, opacity);
        layout.addView(new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawn.add("child");
            }
        });
        // Measuring at exactly 100 px makes the overlay bitmap 100 x 100.
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        layout.measure(size, size);
        layout.layout(0, 0, 100, 100);
        // Returns a made-up save count without saving a layer, and notes the overlay bitmap's size
        // instead of drawing it.
        layout.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha, int saveFlags) {
                drawn.add("layer " + alpha);
                return 1;
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add("overlay " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }
        });
        // A copy, so the clear in the next call does not change what this one returned.
        return new ArrayList<>(drawn);
    }

    @Test
    public void coloursTheCornersOutsideARadiusTimesSixAtItsOpacityOverItsChildren() {
        // Radius 5 gives a cut radius of 30 (5 x 6) and opacity 128 becomes the layer alpha;
        // radius 1 gives 6.
        assertEquals(Arrays.asList("child", "fill ffff0000", "cut 30.0 100.0", "layer 128", "overlay 100x100"),
                draw(5, 128));
        assertEquals(Arrays.asList("child", "fill ffff0000", "cut 6.0 100.0", "layer 255", "overlay 100x100"),
                draw(1, 255));
    }
}
