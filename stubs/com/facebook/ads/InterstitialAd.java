// Stand-in for the Facebook Audience Network SDK: only the members this app calls; no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        // Nothing is ever fetched.
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
        // There is never an ad to show.
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }
}
