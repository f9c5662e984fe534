package com.LanvoZa.lockscreen;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Rabada_EdgeLightingViewTest {

    private static Bitmap draw(View view, ValueAnimator animator, float fraction) {
        animator.setCurrentFraction(fraction);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void flashingBorderBlinksBetweenTheTwoSavedColoursAlongTheAnimation() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("edge_lighting", 0).edit().putInt("key_current_edge_lighting_type", 2)
                .putBoolean("key_edge_mix_color", true).putInt("key_edge_color1", Color.RED)
                .putInt("key_edge_color2", Color.BLUE).putInt("key_current_edge_speed", 500).commit();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        View view = new Rabada_EdgeLightingView(context, new AnimatorListenerAdapter() {}, animator, false);
        assertEquals(2500, animator.getDuration());
        view.layout(0, 0, 100, 100);

        Bitmap on = draw(view, animator, 0f);
        assertEquals(Color.RED, on.getPixel(50, 5));
        assertEquals(Color.TRANSPARENT, on.getPixel(50, 50));
        // With the animator's default easing, 0.28 falls in the second of eight steps, 0.37 in the third.
        assertEquals(Color.TRANSPARENT, draw(view, animator, 0.28f).getPixel(50, 5));
        assertEquals(Color.BLUE, draw(view, animator, 0.37f).getPixel(5, 50));
    }
}
