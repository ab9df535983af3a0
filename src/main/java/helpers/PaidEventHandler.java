/*
 * Forwards each paid event to MainActivity.logAdRevenue with target as the context; the label is
 * banner only for kind 24 and app_open for every other kind.
 */
package helpers;

import android.content.Context;

import admob.AdValue;
import admob.OnPaidEventListener;
import jp.welmelin.barcodereader.MainActivity;

/**
 * Paid event of the app-open ad (23, the application) or of the result screen's banner (24),
 * logged as MainActivity.logAdRevenue logs revenue.
 */
public final class PaidEventHandler implements OnPaidEventListener {
    /**
     * Typed as Context rather than Activity, so the application object can be passed as well as a
     * screen.
     */
    public final Context target;
    public final int kind;

    public PaidEventHandler(Context target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        MainActivity.logAdRevenue(this.target, adValue, this.kind == 24 ? "banner" : "app_open");
    }
}
