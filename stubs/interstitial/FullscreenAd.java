// Stand-in for the Mobile Ads SDK's full-screen ad (an ad service, not rebuilt).
package interstitial;

import android.app.Activity;

public interface FullscreenAd {
    void show(Activity activity);
}
