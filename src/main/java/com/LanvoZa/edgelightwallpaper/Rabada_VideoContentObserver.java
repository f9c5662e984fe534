/*
 * Listens for content changes and, on each one, has the secondary engine refresh how it handles
 * rotation locking.
 */
package com.LanvoZa.edgelightwallpaper;

import android.database.ContentObserver;
import android.os.Handler;

class Rabada_VideoContentObserver extends ContentObserver {
    final Rabada_VideoLiveWallpaper.VideoEngine primaryEngine;
    final Rabada_VideoLiveWallpaper.VideoEngine secondaryEngine;
    final Rabada_VideoLiveWallpaper wallpaper;

    public Rabada_VideoContentObserver(Rabada_VideoLiveWallpaper.VideoEngine primaryEngine, Rabada_VideoLiveWallpaper.VideoEngine secondaryEngine, Handler handler, Rabada_VideoLiveWallpaper wallpaper) {
        // The handler decides which thread onChange runs on; with a null handler, ContentObserver
        // calls it on a binder thread.
        super(handler);
        this.primaryEngine = primaryEngine;
        this.secondaryEngine = secondaryEngine;
        this.wallpaper = wallpaper;
    }

    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Only the secondary engine is refreshed; the primary engine and the wallpaper are kept in
        // fields without being used in this method.
        this.secondaryEngine.updateRotationLocked();
    }
}
