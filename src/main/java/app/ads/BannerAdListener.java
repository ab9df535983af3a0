package app.ads;

import android.widget.FrameLayout;

import admob.AdListener;
import admob.AdView;
import compat.CompatActivity;
import databinding.MainLayoutBinding;
import helpers.PaidEventHandler;
import jp.welmelin.barcodereader.MainActivity;
import jp.welmelin.barcodereader.ResultActivity;
import ui.ResultLayoutBinding;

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
                AdView adView = mainActivity.adView;
                // The paid-event listener is attached only after an ad has been shown.
                adView.setOnPaidEventListener(new MainActivityCallback(mainActivity, 1));
                return;
            default:
                ResultActivity resultActivity = (ResultActivity) this.activity;
                AdView adView2 = resultActivity.adView;
                adView2.setOnPaidEventListener(new PaidEventHandler(resultActivity, 24));
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad() {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                AdView adView = mainActivity.adView;
                // A failed load destroys the banner and sets its container to GONE (8), so no
                // empty slot stays on screen.
                adView.destroy();
                MainLayoutBinding mainLayoutBinding = mainActivity.binding;
                ((FrameLayout) mainLayoutBinding.adContainer).setVisibility(8);
                return;
            default:
                ResultActivity resultActivity = (ResultActivity) this.activity;
                AdView adView2 = resultActivity.adView;
                adView2.destroy();
                ResultLayoutBinding resultLayoutBinding = resultActivity.binding;
                ((FrameLayout) resultLayoutBinding.adContainer).setVisibility(8);
                return;
        }
    }
}
