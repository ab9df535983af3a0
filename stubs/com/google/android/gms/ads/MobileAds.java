// Stand-in for the Mobile Ads SDK's MobileAds (an ad service, not rebuilt): initialization completes
// at once; the ad inspector is not drawn and reports closed at once.
package com.google.android.gms.ads;

import android.content.Context;

import admob.InitializationStatus;
import admob.OnInitializationCompleteListener;
import admob.RequestConfiguration;
import inspector.AdInspectorClosedListener;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1);

    private MobileAds() {
    }

    public static void openAdInspector(Context context, AdInspectorClosedListener listener) {
        listener.onInspectorClosed(null);
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
