/*
 * Turns the first global-layout pass of a screen into a sized, loaded banner: the activity's
 * adInitialized flag gates the work, the ad unit id and AdSize go onto the activity's adView, and
 * then the activity's adRequest is loaded. For MainActivity the size comes from its own getAdSize;
 * for ResultActivity it is worked out here from a container's width in pixels, falling back to the
 * window or display width. UiTask registers this listener after storing adRequest and adding the
 * adView, both of which must be in place before the first layout pass.
 */
package app.ads;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import admob.AdSize;
import compat.CompatActivity;
import jp.welmelin.barcodereader.MainActivity;
import jp.welmelin.barcodereader.R;
import jp.welmelin.barcodereader.ResultActivity;

/**
 * Global-layout listener that sets up and loads a banner on the first layout pass. Kind 0 targets
 * MainActivity and any other value targets ResultActivity; the cast throws if the activity is of
 * another type.
 */
public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final CompatActivity activity;

    public BannerLayoutListener(CompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        int adWidth;
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                // Layout passes repeat, so this flag limits setup to the first pass.
                if (mainActivity.adInitialized) {
                    return;
                }
                // The flag is set before any setup call, so even if setAdSize or loadAd throws,
                // later layout passes do not try again.
                mainActivity.adInitialized = true;
                mainActivity.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                mainActivity.adView.setAdSize(mainActivity.getAdSize());
                mainActivity.adView.loadAd(mainActivity.adRequest);
                return;
            default:
                ResultActivity resultActivity = (ResultActivity) this.activity;
                if (resultActivity.adInitialized) {
                    return;
                }
                resultActivity.adInitialized = true;
                resultActivity.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                AdSize adSize;
                // The width is read from the view found by R.id.bannerAdView, not from
                // binding.adContainer where UiTask added the adView.
                FrameLayout frameLayout = resultActivity.findViewById(R.id.bannerAdView);
                // Banner width in dp: the container's width, or the window's width while the container is unmeasured.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowMetrics currentWindowMetrics = resultActivity.getWindowManager().getCurrentWindowMetrics();
                    DisplayMetrics displayMetrics = resultActivity.getResources().getDisplayMetrics();
                    float density = displayMetrics.density;
                    float width = frameLayout.getWidth();
                    if (width != 0.0f) {
                        // Pixels divided by density give dp, e.g. 1080 px at density 2.625 gives
                        // 411 dp after the cast truncates.
                        adWidth = (int) (width / density);
                    } else {
                        // An unmeasured container, width 0, falls back to the current window
                        // bounds, e.g. a 1080-px-wide window at density 3.0 gives 360 dp.
                        adWidth = (int) (currentWindowMetrics.getBounds().width() / density);
                    }
                    adSize = AdSize.getAnchoredAdaptiveSize(resultActivity, adWidth);
                } else {
                    // Below API 30 the fallback width comes from the default display's metrics in
                    // pixels.
                    Display defaultDisplay = resultActivity.getWindowManager().getDefaultDisplay();
                    DisplayMetrics displayMetrics2 = new DisplayMetrics();
                    defaultDisplay.getMetrics(displayMetrics2);
                    float density = displayMetrics2.density;
                    float width = frameLayout.getWidth();
                    // The same rule with the default display's widthPixels: 720 px at density 2.0
                    // gives 360 dp, while a measured container width still takes precedence.
                    adWidth = (int) ((width == 0.0f ? displayMetrics2.widthPixels : width) / density);
                    adSize = AdSize.getAnchoredAdaptiveSize(resultActivity, adWidth);
                }
                // The unit id and size are set before the request is loaded.
                resultActivity.adView.setAdSize(adSize);
                resultActivity.adView.loadAd(resultActivity.adRequest);
                return;
        }
    }
}
