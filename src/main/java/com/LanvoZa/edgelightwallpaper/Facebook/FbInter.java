/*
 * Shows Facebook Audience Network ads: one shared interstitial with a spinner before it, and
 * banner ads placed into a caller's layout. All state lives in static fields behind one lazily
 * created instance, so every caller shares the same ad, spinner and close listener. Callers
 * register a close listener, call FBinterLoad with a context, and later call FBintershow. When the
 * interstitial is dismissed, FbInter passes that back through the listener.
 */
package com.LanvoZa.edgelightwallpaper.Facebook;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.LanvoZa.edgelightwallpaper.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.kaopiz.kprogresshud.KProgressHUD;

public class FbInter{
    public static KProgressHUD hud;
   public static InterstitialAd interstitialAd;
   static AdsListner adsListner;
   public static FbInter instance;

    /**
     * Double-checked locking creates only one instance even when two threads call at once.
     */
    public static FbInter getInstance() {
        if (instance == null) {
            synchronized (FbInter.class) {
                if (instance == null) {
                    instance = new FbInter();
                }
            }
        }
        return instance;
    }

    private FbInter() {
        //empty constructor;
    }

    public void setOnAdCloseListenr(AdsListner adsListner) {
        FbInter.adsListner = adsListner;
    }


    /**
     * Each call replaces the spinner and the interstitial and starts a new load. FBintershow and
     * FBinterisLoaded read these fields, so this must run first.
     */
    public void FBinterLoad(Context sv) {
        hud = KProgressHUD.create(sv)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Showing Ads...");
        interstitialAd = new InterstitialAd(sv, sv.getString(R.string.fb_inter));
        interstitialAd.loadAd();

    }

    public void CloseDialog(){
        if(hud!=null){
            hud.dismiss();
        }
    }

    public boolean FBinterisLoaded() {
        if (interstitialAd.isAdLoaded()){
            return true;
        }

        else{
            return false;

        }
    }


    /**
     * Shows the spinner and waits 2000 ms. Then it shows the ad if it has finished loading, or
     * just hides the spinner if it has not.
     */
    public void FBintershow() {
        hud.show();
        // A Handler built with no Looper argument binds to the calling thread's Looper, so this
        // must be called on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (interstitialAd.isAdLoaded()) {
                    hud.dismiss();
                    interstitialAd.show();
                }

                else{
                    hud.dismiss();
                }
            }
        },2000);


        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Calls the listener that was set last, a single static one shared by all callers.
                adsListner.FBAdclose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                hud.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }
   /**
    * Adds a 50dp-high banner to ad_layout. The layout is made visible once an ad loads and hidden
    * on error, and any exception thrown while building or loading the banner is swallowed.
    */
   public void fb_baner(RelativeLayout ad_layout, Context ctx) {
       try {
           AdView adView;
           adView = new AdView(ctx, ctx.getString(R.string.fb_bnr), AdSize.BANNER_HEIGHT_50);
           ad_layout.addView(adView);
           adView.setAdListener(new AdListener() {
               @Override
               public void onError(Ad ad, AdError adError) {
                   ad_layout.setVisibility(View.GONE);
               }

               @Override
               public void onAdLoaded(Ad ad) {
                   ad_layout.setVisibility(View.VISIBLE);
               }

               @Override
               public void onAdClicked(Ad ad) {

               }

               @Override
               public void onLoggingImpression(Ad ad) {

               }
           });
           adView.loadAd();
       } catch (Exception ignored) {

       }
   }
}
