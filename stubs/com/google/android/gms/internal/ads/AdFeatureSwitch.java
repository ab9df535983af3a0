// Stand-in for the Mobile Ads SDK's feature switches (an ad service, not rebuilt).
package com.google.android.gms.internal.ads;

public final class AdFeatureSwitch {
    /** Background loading of app-open ads: off. */
    public static final AdFeatureSwitch APP_OPEN_AD_BACKGROUND_LOAD = new AdFeatureSwitch(Boolean.FALSE);

    private final Object value;

    private AdFeatureSwitch(Object value) {
        this.value = value;
    }

    /** The switch's value. */
    public Object get() {
        return value;
    }
}
