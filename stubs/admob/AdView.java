// Stand-in for the Mobile Ads SDK's banner AdView (an ad service, not rebuilt): a blank banner.
// Loading fails without a unit id or size; otherwise the banner is shown and reports one paid
// event of 0 micros.
package admob;

import android.content.Context;
import android.widget.FrameLayout;


public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /**
     * Listeners are called synchronously inside loadAd, whereas the SDK loads over the network and
     * reports later.
     */
    public void loadAd(AdRequest adRequest) {
        if (adListener == null) {
            return;
        }
        if (adUnitId == null || adSize == null || adRequest == null) {
            adListener.onAdFailedToLoad();
            return;
        }
        adListener.onAdShown();
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(new AdValue(0L, "USD"));
        }
    }

    /** The blank banner has nothing running to pause. */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
    }
}
