/*
 * A FrameLayout that draws its children and then lays a full-size overlay on top: a bitmap filled
 * with the color field, with a rounded rectangle cleared out of it so the color shows only in the
 * corners. The overlay is drawn into a layer whose alpha comes from the opacity field. The setters
 * only store new values, and they do not trigger a redraw, so changes appear on the next draw
 * pass.
 */
package com.LanvoZa.lockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.LanvoZa.edgelightwallpaper.R;

public class Rabada_RoundedCornerLayout extends FrameLayout {

    private float cornerRadius;
    /**
     * Paint used to draw the finished overlay bitmap; only the constructors that call initPaint
     * create it.
     */
    private Paint paint;
    private int opacity;
    private int color;
    private Bitmap bitmap;
    private String className = Rabada_RoundedCornerLayout.class.getName();

    public Rabada_RoundedCornerLayout(Context context) {
        super(context);
    }

    @SuppressLint("ResourceType")
    public Rabada_RoundedCornerLayout(Context context, float cornerRadius, int color, int opacity) {
        super(context, null, R.style.OverlayDialog);
        this.cornerRadius = cornerRadius;
        this.color = color;
        this.opacity = opacity;
        initPaint();
    }

    public Rabada_RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public Rabada_RoundedCornerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ViewGroups default to willNotDraw, so without clearing it the framework may skip this
        // view's own drawing and the overlay would never appear.
        setWillNotDraw(false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void draw(Canvas canvas) {

        Log.i("draw", "draw: ");

        // Children and background are drawn first, so everything that follows is painted over
        // them.
        super.draw(canvas);

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Code to draw rounded rectangle.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        c.drawRect(0, 0, width, height, paint);
        // With CLEAR mode the next shape erases the pixels it covers to transparent instead of
        // painting, which punches the rounded hole out of the filled rectangle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF rectF = new RectF(0, 0, width, height);
        // The stored radius is scaled by 6, so a cornerRadius of 5 gives corners with a 30-pixel
        // radius.
        c.drawRoundRect(rectF, cornerRadius * 6, cornerRadius * 6, paint);
        bitmap = output;
        // The opacity is used as layer alpha in the 0 to 255 range, where 255 draws the overlay
        // fully opaque and 0 hides it.
        int layer = canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), opacity, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, this.paint);
        canvas.restoreToCount(layer);


    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }
}
