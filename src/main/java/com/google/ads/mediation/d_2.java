package com.google.ads.mediation;

import E2.g8;
import admob.AdError;
import admob.FullScreenContentCallback;
import admob.OnPaidEventListener;
import jp.welmelin.barcodereader.MainActivity;

/**
 * Full-screen content callback of the interstitial: once shown, its paid event is logged as
 * "interstitial"; dismissed or failed to show, the activity drops it.
 */
public final class d_2 extends FullScreenContentCallback implements OnPaidEventListener {
    public final MainActivity activity;

    public d_2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdShowed() {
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
    public final void onPaidEvent(g8 adValue) {
        MainActivity.logAdRevenue(this.activity, adValue, "interstitial");
    }
}
