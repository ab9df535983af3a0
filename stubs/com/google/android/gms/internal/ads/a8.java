// Stand-in for the Mobile Ads SDK's feature switches (an ad service, not rebuilt).
package com.google.android.gms.internal.ads;

public final class a8 {
    /** Background loading of app-open ads: off. */
    public static final a8 d = new a8(Boolean.FALSE);

    private final Object value;

    private a8(Object value) {
        this.value = value;
    }

    /** The switch's value. */
    public Object p() {
        return value;
    }
}
