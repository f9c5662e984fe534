/*
 * Forwards surface, canvas, callback and sizing calls to a wrapped SurfaceHolder, and sets that
 * holder's type to push buffers once at construction. Keep-screen-on is the one request that never
 * reaches the wrapped holder.
 */
package com.LanvoZa.edgelightwallpaper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class Rabada_SurfaceHolderWrapper implements SurfaceHolder {
    final String className = Rabada_SurfaceHolderWrapper.class.getCanonicalName();
    private SurfaceHolder surfaceHolder;

    // Keep-screen-on requests are ignored.
    public void setKeepScreenOn(boolean screenOn) {
    }

    /**
     * The holder must be non-null because it is used right away; a later setType call on this
     * wrapper replaces the push-buffers type set here.
     */
    public Rabada_SurfaceHolderWrapper(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        this.surfaceHolder.setType(SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void addCallback(Callback callback) {
        this.surfaceHolder.addCallback(callback);
    }

    public Surface getSurface() {
        return this.surfaceHolder.getSurface();
    }

    public Rect getSurfaceFrame() {
        return this.surfaceHolder.getSurfaceFrame();
    }

    public boolean isCreating() {
        return this.surfaceHolder.isCreating();
    }

    /**
     * Each canvas obtained here must be returned through unlockCanvasAndPost on this wrapper,
     * which passes it back to the same wrapped holder that locked it.
     */
    public Canvas lockCanvas() {
        return this.surfaceHolder.lockCanvas();
    }

    public Canvas lockCanvas(Rect rect) {
        return this.surfaceHolder.lockCanvas(rect);
    }

    public void removeCallback(Callback callback) {
        this.surfaceHolder.removeCallback(callback);
    }

    public void setFixedSize(int width, int height) {
        this.surfaceHolder.setFixedSize(width, height);
    }

    public void setFormat(int format) {
        this.surfaceHolder.setFormat(format);
    }

    public void setSizeFromLayout() {
        this.surfaceHolder.setSizeFromLayout();
    }

    public void setType(int type) {
        this.surfaceHolder.setType(type);
    }

    public void unlockCanvasAndPost(Canvas canvas) {
        this.surfaceHolder.unlockCanvasAndPost(canvas);
    }
}
