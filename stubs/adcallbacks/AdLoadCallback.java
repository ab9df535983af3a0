// Stand-in for the Mobile Ads SDK's AdLoadCallback (an ad service, not rebuilt).
package adcallbacks;

import admob.LoadAdError;

public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
