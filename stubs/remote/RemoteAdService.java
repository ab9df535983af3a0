// Stand-in for the Mobile Ads SDK's remote full-screen ad (an ad service, not rebuilt): showing the
// blank ad reports it shown, one paid event of 0 micros, then dismissed.
package remote;

import android.os.RemoteException;

import admob.AdValue;
import admob.FullScreenContentCallback;
import client.PaidEventListenerWrapper;

public final class RemoteAdService {
    public ContentCallbackProxy contentCallback;
    private PaidEventListenerWrapper paidEventListener;

    public void setContentCallback(ContentCallbackProxy callback) throws RemoteException {
        this.contentCallback = callback;
    }

    public void setOnPaidEventListener(PaidEventListenerWrapper listener) throws RemoteException {
        this.paidEventListener = listener;
    }

    public void show() {
        FullScreenContentCallback callback = contentCallback != null ? contentCallback.callback : null;
        if (callback != null) {
            callback.onAdShowed();
        }
        if (paidEventListener != null) {
            paidEventListener.onPaidEvent(new AdValue(0L, "USD"));
        }
        if (callback != null) {
            callback.onAdDismissed();
        }
    }
}
