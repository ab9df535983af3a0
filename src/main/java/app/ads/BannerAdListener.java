/*
 * Reacts to a banner's lifecycle for whichever screen built it: once an ad is shown it hooks up
 * revenue logging, and on a failed load it tears the banner down. Both methods cast activity by
 * kind, so kind 0 with anything but a MainActivity, or another kind with anything but a
 * ResultActivity, throws ClassCastException. The screen's adView and binding must already be set
 * when these callbacks fire.
 */
package app.ads;

import android.view.View;

import admob.AdListener;
import compat.CompatActivity;
import helpers.PaidEventHandler;
import jp.welmelin.barcodereader.MainActivity;
import jp.welmelin.barcodereader.ResultActivity;

/**
 * Banner listener for either screen: kind 0 means MainActivity, any other value means
 * ResultActivity.
 */
public final class BannerAdListener extends AdListener {
    public final int kind;
    public final CompatActivity activity;

    public BannerAdListener(CompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAdShown() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                // The paid-event listener is attached only after an ad has been shown.
                mainActivity.adView.setOnPaidEventListener(new MainActivityCallback(mainActivity, 1));
                return;
            default:
                ResultActivity resultActivity = (ResultActivity) this.activity;
                // PaidEventHandler kind 24 logs the result screen's banner revenue under the label
                // banner as well.
                resultActivity.adView.setOnPaidEventListener(new PaidEventHandler(resultActivity, 24));
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                // A failed load destroys the banner and sets its container to GONE, so no empty
                // slot stays on screen.
                mainActivity.adView.destroy();
                mainActivity.binding.adContainer.setVisibility(View.GONE);
                return;
            default:
                ResultActivity resultActivity = (ResultActivity) this.activity;
                resultActivity.adView.destroy();
                resultActivity.binding.adContainer.setVisibility(View.GONE);
                return;
        }
    }
}
