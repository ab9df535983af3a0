// Stand-in for the Mobile Ads SDK's flag registry (an ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import android.content.Context;

import client.ClientSettings;

public final class AdFlags {
    /** Whether app-open ads load on a background thread. */
    public static final Object APP_OPEN_AD_BACKGROUND_LOAD = "gads:app_open_ad_background_load";

    private AdFlags() {
    }

    /** Registers the flags' defaults. */
    public static void initialize(Context context) {
        ClientSettings.instance.flags.putIfAbsent(APP_OPEN_AD_BACKGROUND_LOAD, Boolean.FALSE);
    }
}
