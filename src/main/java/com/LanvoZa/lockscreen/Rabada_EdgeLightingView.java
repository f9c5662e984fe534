/*
 * The edge-lighting overlay that Rabada_LockscreenViewService adds to the window: a glowing rounded
 * border around the screen's edge in the settings saved through Rabada_AppPrefrences. The galaxy
 * type turns a sweep gradient around the edge and the flashing type blinks. The service's
 * ValueAnimator drives it from 0 to 1 and carries the service's listener, which removes this view
 * when the animation ends.
 */
package com.LanvoZa.lockscreen;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import com.LanvoZa.Utils.Rabada_AppPrefrences;

public class Rabada_EdgeLightingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();
    private final int color1;
    /**
     * Colour 2 when mix colour is on, otherwise colour 1 again.
     */
    private final int color2;
    private final boolean galaxy;
    private final float thickness;
    private final float radius;
    private final int opacity;
    private SweepGradient gradient;
    /**
     * The animator's current value, 0 to 1.
     */
    private float progress;

    public Rabada_EdgeLightingView(Context context, AnimatorListenerAdapter listener, ValueAnimator animator, boolean start) {
        super(context);
        Rabada_AppPrefrences appPrefrences = new Rabada_AppPrefrences(context);
        color1 = appPrefrences.key_edge_color1();
        color2 = appPrefrences.key_edge_mix_color() ? appPrefrences.key_edge_color2() : color1;
        galaxy = appPrefrences.key_current_edge_lighting_type() == 1;
        thickness = Math.max(1, appPrefrences.key_current_edge_thick());
        // Same scale as Rabada_RoundedCornerLayout: radius 5 gives 30 px corners.
        radius = appPrefrences.key_edge_radius_round() * 6;
        opacity = appPrefrences.key_current_edge_alpha_color();
        paint.setStyle(Paint.Style.STROKE);

        // Speed 0..2000 from the lighting screen: the faster, the shorter the run (3 s down to 1 s).
        animator.setDuration(3000 - Rabada_AppPrefrences.key_current_edge_speed(context));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(listener);
        if (start) {
            animator.start();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradient = new SweepGradient(w / 2f, h / 2f, new int[]{color1, color2, color1}, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = color1;
        if (galaxy) {
            matrix.setRotate(progress * 360, getWidth() / 2f, getHeight() / 2f);
            gradient.setLocalMatrix(matrix);
            paint.setShader(gradient);
        } else {
            // Eight blinks over the run: on at even steps, alternating the two colours.
            int step = (int) (progress * 8);
            if (step % 2 == 1) {
                return;
            }
            color = step % 4 == 0 ? color1 : color2;
            paint.setShader(null);
        }
        float inset = thickness / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A wide faint stroke under the border gives it its glow.
        paint.setColor(color);
        paint.setAlpha(opacity / 3);
        paint.setStrokeWidth(thickness * 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setAlpha(opacity);
        paint.setStrokeWidth(thickness);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
