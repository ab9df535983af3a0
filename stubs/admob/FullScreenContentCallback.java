// Stand-in for the Mobile Ads SDK's FullScreenContentCallback (an ad service, not rebuilt).
package admob;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdFailedToShow(AdError adError) {
    }

    public void onAdShowed() {
    }
}
