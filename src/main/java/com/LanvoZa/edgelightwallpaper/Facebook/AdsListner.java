/*
 * Callback that FbInter calls once a full-screen ad is dismissed.
 */
package com.LanvoZa.edgelightwallpaper.Facebook;

public interface AdsListner {
    public void FBAdclose();
}
