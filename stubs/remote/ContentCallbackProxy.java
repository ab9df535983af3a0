// Stand-in for the Mobile Ads SDK's full-screen content callback proxy (an ad service, not rebuilt).
package remote;

import admob.FullScreenContentCallback;

public final class ContentCallbackProxy {
    public FullScreenContentCallback callback;

    public ContentCallbackProxy(FullScreenContentCallback callback) {
        this.callback = callback;
    }
}
