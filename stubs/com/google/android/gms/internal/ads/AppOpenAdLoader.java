// Stand-in for the Mobile Ads SDK's app-open ad loader (an ad service, not rebuilt): the load gives
// a blank ad at once.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import adcallbacks.AdLoadCallback;

public final class AppOpenAdLoader {
    private final AdLoadCallback callback;

    public AppOpenAdLoader(Context context, String adUnitId, Bundle request, int orientation, AdLoadCallback callback) {
        this.callback = callback;
    }

    /** Loads the ad. */
    public void load() {
        callback.onAdLoaded(new AppOpenAdImpl());
    }
}
