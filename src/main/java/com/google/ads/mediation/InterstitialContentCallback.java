/*
 * Tracks the interstitial held in MainActivity.interstitialAd: the same instance serves as the
 * full-screen callback and, once the ad shows, as its paid-event listener. Dismissal and show
 * failure both leave the field null.
 */
package com.google.ads.mediation;

import admob.AdValue;
import admob.AdError;
import admob.FullScreenContentCallback;
import admob.OnPaidEventListener;
import jp.welmelin.barcodereader.MainActivity;

/**
 * Full-screen content callback of the interstitial: once shown, its paid event is logged as
 * "interstitial"; dismissed or failed to show, the activity drops it.
 */
public final class InterstitialContentCallback extends FullScreenContentCallback implements OnPaidEventListener {
    public final MainActivity activity;

    public InterstitialContentCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdShowed() {
        // The null check covers a show callback that arrives after the field was already cleared.
        if (this.activity.interstitialAd != null) {
            this.activity.interstitialAd.setOnPaidEventListener(this);
        }
    }

    @Override
    public final void onAdDismissed() {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        MainActivity.logAdRevenue(this.activity, adValue, "interstitial");
    }
}
