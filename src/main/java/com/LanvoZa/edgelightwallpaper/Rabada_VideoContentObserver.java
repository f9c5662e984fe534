package com.LanvoZa.edgelightwallpaper;

import android.database.ContentObserver;
import android.os.Handler;

class Rabada_VideoContentObserver extends ContentObserver {
    final Rabada_VideoLiveWallpaper.VideoEngine primaryEngine;
    final Rabada_VideoLiveWallpaper.VideoEngine secondaryEngine;
    final Rabada_VideoLiveWallpaper wallpaper;

    public Rabada_VideoContentObserver(Rabada_VideoLiveWallpaper.VideoEngine primaryengine, Rabada_VideoLiveWallpaper.VideoEngine secondaryEngine, Handler handler, Rabada_VideoLiveWallpaper wallpaper) {
        super(handler);
        this.primaryEngine = primaryengine;
        this.secondaryEngine = secondaryEngine;
        this.wallpaper = wallpaper;
    }

    public void onChange(boolean z) {
        super.onChange(z);
        this.secondaryEngine.methodClass();
    }
}
