// Stand-in for the Mobile Ads SDK's banner AdListener (an ad service, not rebuilt).
package admob;

public abstract class AdListener {
    public void onAdShown() {
    }

    /**
     * Takes no LoadAdError here, unlike the SDK's AdListener, which passes one.
     */
    public void onAdFailedToLoad() {
    }
}
