// Stand-in for the Mobile Ads SDK's OnPaidEventListener (an ad service, not rebuilt).
package admob;

import E2.g8;

public interface OnPaidEventListener {
    void onPaidEvent(g8 adValue);
}
