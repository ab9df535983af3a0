// Stand-in for the Mobile Ads SDK's flag registry (an ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import android.content.Context;

import client.ClientSettings;

public final class C7 {
    /** Whether app-open ads load on a background thread. */
    public static final Object Ba = "gads:app_open_ad_background_load";

    private C7() {
    }

    /** Registers the flags' defaults. */
    public static void a(Context context) {
        ClientSettings.instance.flags.putIfAbsent(Ba, Boolean.FALSE);
    }
}
