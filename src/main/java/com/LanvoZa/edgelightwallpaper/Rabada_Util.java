/*
 * Static holder for a MediaPlayer; Rabada_VideoLiveWallpaper puts each new player here.
 */
package com.LanvoZa.edgelightwallpaper;

import android.media.MediaPlayer;

public class Rabada_Util {
    public static MediaPlayer media_player;
}
