/*
 * Stores the result of an interstitial ad load on MainActivity: the loaded ad on success and null
 * on failure, so the activity's field always reflects the latest load outcome.
 */
package app.ads;

import adcallbacks.AdLoadCallback;
import admob.LoadAdError;
import interstitial.InterstitialAd;
import jp.welmelin.barcodereader.MainActivity;

public final class InterstitialLoadCallback extends AdLoadCallback {
    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        InterstitialAd interstitialAd = (InterstitialAd) ad;
        this.activity.interstitialAd = interstitialAd;
    }
}
