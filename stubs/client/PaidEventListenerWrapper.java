// Stand-in for the Mobile Ads SDK's paid-event listener wrapper (an ad service, not rebuilt).
package client;

import admob.AdValue;
import admob.OnPaidEventListener;

public final class PaidEventListenerWrapper implements OnPaidEventListener {
    private final OnPaidEventListener listener;

    public PaidEventListenerWrapper(OnPaidEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        listener.onPaidEvent(adValue);
    }
}
