/*
 * Checks the flashing edge-lighting border. It saves the settings where Rabada_EdgeLightingView
 * reads them, builds the view around an animator the test owns, and records which round rectangles
 * one frame draws at chosen animation fractions. Each frame goes to a throwaway 100 px canvas
 * whose drawRoundRect only notes the paint.
 */
package com.LanvoZa.lockscreen;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Rabada_EdgeLightingViewTest {

    /** The border strokes one frame draws: colour, alpha, corner radius, width. */
    private static List<String> draw(View view, ValueAnimator animator, float fraction) {
        // The animator is moved before drawing, so the recorded frame reflects the view's reaction
        // to that point of the animation.
        animator.setCurrentFraction(fraction);
        final List<String> strokes = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                // Masking to the RGB part and printing with toHexString drops leading zeros: red
                // gives ff0000, blue only ff.
                strokes.add(Integer.toHexString(paint.getColor() & 0xffffff) + " " + paint.getAlpha() + " " + rx + " " + paint.getStrokeWidth());
            }
        });
        return strokes;
    }

    @Test
    public void flashingBorderBlinksBetweenTheTwoSavedColoursAlongTheAnimation() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the settings are in place when the view's constructor
        // reads them.
        context.getSharedPreferences("edge_lighting", 0).edit().putInt("key_current_edge_lighting_type", 2)
                .putBoolean("key_edge_mix_color", true).putInt("key_edge_color1", Color.RED)
                .putInt("key_edge_color2", Color.BLUE).putInt("key_current_edge_speed", 500).commit();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        View view = new Rabada_EdgeLightingView(context, new AnimatorListenerAdapter() {}, animator, false);
        // The saved speed of 500 turns into a 2500 ms duration, which the view sets on the
        // animator passed in.
        assertEquals(2500, animator.getDuration());
        // Without a layout the view has no size and its border rectangle would be empty.
        view.layout(0, 0, 100, 100);

        // A faint wide glow under the border, then the border itself, with corners of radius 10 x 6.
        assertEquals(Arrays.asList("ff0000 85 60.0 20.0", "ff0000 255 60.0 10.0"), draw(view, animator, 0f));
        // With the animator's default easing, 0.28 falls in the second of eight steps, 0.37 in the third.
        assertEquals(Arrays.asList(), draw(view, animator, 0.28f));
        // At 0.37 the second saved colour shows, printed as ff because of the masking in draw.
        assertEquals(Arrays.asList("ff 85 60.0 20.0", "ff 255 60.0 10.0"), draw(view, animator, 0.37f));
    }
}
