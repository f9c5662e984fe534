package com.LanvoZa.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Rabada_RoundedCornerLayoutTest {

    /** A 100 px square layout over a white child, drawn by its parent. */
    private static Bitmap draw(float radius, int opacity) {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        Rabada_RoundedCornerLayout layout = new Rabada_RoundedCornerLayout(context, radius, Color.RED, opacity);
        View child = new View(context);
        child.setBackgroundColor(Color.WHITE);
        layout.addView(child);
        parent.addView(layout);
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        parent.measure(size, size);
        parent.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void coloursTheCornersOutsideARadiusTimesSixAtItsOpacityOverItsChildren() {
        Bitmap wide = draw(5, 255);
        assertEquals(Color.RED, wide.getPixel(0, 0));
        assertEquals(Color.RED, wide.getPixel(6, 6));
        assertEquals(Color.WHITE, wide.getPixel(50, 50));
        assertEquals(Color.WHITE, wide.getPixel(50, 1));
        Bitmap tight = draw(1, 255);
        assertEquals(Color.RED, tight.getPixel(0, 0));
        assertEquals(Color.WHITE, tight.getPixel(6, 6));
        int faint = draw(5, 128).getPixel(99, 99);
        assertEquals(255, Color.red(faint));
        assertEquals(127, Color.green(faint), 2);
        assertEquals(Color.WHITE, draw(5, 128).getPixel(50, 50));
    }
}
