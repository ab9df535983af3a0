// Stand-in for the Mobile Ads SDK's app-open ad implementation (an ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import android.app.Activity;

import remote.ContentCallbackProxy;
import remote.RemoteAdService;

public final class a6 {
    public final RemoteAdService a = new RemoteAdService();
    /** Its field b is the full-screen content callback. */
    public final ContentCallbackProxy b = new ContentCallbackProxy(null);

    public a6() {
        a.contentCallback = b;
    }

    /** Shows the ad over the activity. */
    public void b(Activity activity) {
        a.show();
    }
}
