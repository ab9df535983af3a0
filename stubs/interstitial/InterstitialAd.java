// Stand-in for the Mobile Ads SDK's InterstitialAd (an ad service, not rebuilt): a load gives a
// blank ad at once.
package interstitial;

import android.content.Context;

import com.google.android.gms.internal.ads.InterstitialAdImpl;

import adcallbacks.AdLoadCallback;
import admob.AdRequest;
import admob.OnPaidEventListener;

public abstract class InterstitialAd implements FullscreenAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, AdLoadCallback callback) {
        // Succeeds synchronously here and ignores the unit ID and the request. The SDK loads
        // asynchronously and can fail.
        callback.onAdLoaded(new InterstitialAdImpl());
    }

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);
}
