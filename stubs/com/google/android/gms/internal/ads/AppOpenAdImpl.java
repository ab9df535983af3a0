// Stand-in for the Mobile Ads SDK's app-open ad implementation (an ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import android.app.Activity;

import remote.ContentCallbackProxy;
import remote.RemoteAdService;

public final class AppOpenAdImpl {
    public final RemoteAdService remoteService = new RemoteAdService();
    /** Its field callback is the full-screen content callback. */
    public final ContentCallbackProxy contentCallback = new ContentCallbackProxy(null);

    public AppOpenAdImpl() {
        remoteService.contentCallback = contentCallback;
    }

    /** Shows the ad over the activity. */
    public void show(Activity activity) {
        remoteService.show();
    }
}
