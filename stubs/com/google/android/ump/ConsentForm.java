// Stand-in for the User Messaging Platform's ConsentForm (a consent service, not rebuilt).
package com.google.android.ump;

public final class ConsentForm {
    private ConsentForm() {
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
