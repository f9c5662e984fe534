package com.LanvoZa.edgelightwallpaper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class Rabada_SurfaceHolderWrapper implements SurfaceHolder {
    final String className = Rabada_SurfaceHolderWrapper.class.getCanonicalName();
    private SurfaceHolder scholder;

    // Keep-screen-on requests are ignored.
    public void setKeepScreenOn(boolean z) {
    }

    public Rabada_SurfaceHolderWrapper(SurfaceHolder surfaceHolder) {
        this.scholder = surfaceHolder;
        // 3 = push-buffer surface type
        this.scholder.setType(3);
    }

    public void addCallback(Callback callback) {
        this.scholder.addCallback(callback);
    }

    public Surface getSurface() {
        return this.scholder.getSurface();
    }

    public Rect getSurfaceFrame() {
        return this.scholder.getSurfaceFrame();
    }

    public boolean isCreating() {
        return this.scholder.isCreating();
    }

    public Canvas lockCanvas() {
        return this.scholder.lockCanvas();
    }

    public Canvas lockCanvas(Rect rect) {
        return this.scholder.lockCanvas(rect);
    }

    public void removeCallback(Callback callback) {
        this.scholder.removeCallback(callback);
    }

    public void setFixedSize(int i, int i2) {
        this.scholder.setFixedSize(i, i2);
    }

    public void setFormat(int i) {
        this.scholder.setFormat(i);
    }

    public void setSizeFromLayout() {
        this.scholder.setSizeFromLayout();
    }

    public void setType(int i) {
        this.scholder.setType(i);
    }

    public void unlockCanvasAndPost(Canvas canvas) {
        this.scholder.unlockCanvasAndPost(canvas);
    }
}
