/*
 * Writes the outcome of one app-open ad request back into the AppOpenAdManager it was built with,
 * so that manager's appOpenAd, isLoading and loadTimeMillis fields together describe the latest
 * load. The callback keeps no state beyond that manager reference.
 */
package app.ads;

import com.google.android.gms.internal.ads.AppOpenAdImpl;

import java.util.Date;

import adcallbacks.AdLoadCallback;
import admob.LoadAdError;

/**
 * Load callback for the app-open ad. Both outcomes clear isLoading so that loadAd can start
 * another request.
 */
public final class AppOpenAdLoadCallback extends AdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenAdLoadCallback(AppOpenAdManager appOpenAdManager) {
        this.manager = appOpenAdManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        AppOpenAdManager appOpenAdManager = this.manager;
        appOpenAdManager.appOpenAd = null;
        appOpenAdManager.isLoading = false;
        // A null ad with load time 0 makes the next loadAd call request again.
        appOpenAdManager.loadTimeMillis = 0L;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        // The loaded object is cast to AppOpenAdImpl, so any other type handed in throws
        // ClassCastException before the manager is touched.
        AppOpenAdImpl appOpenAd = (AppOpenAdImpl) ad;
        AppOpenAdManager appOpenAdManager = this.manager;
        appOpenAdManager.appOpenAd = appOpenAd;
        appOpenAdManager.isLoading = false;
        // Wall-clock milliseconds, compared against the four-hour freshness limit.
        appOpenAdManager.loadTimeMillis = new Date().getTime();
    }
}
