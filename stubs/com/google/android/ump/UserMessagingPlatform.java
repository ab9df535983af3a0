// Stand-in for the User Messaging Platform (a consent service, not rebuilt): one ConsentInformation
// per application; the consent form is not drawn: it is dismissed at once, leaving the stored
// IABTCF_* choices as they are.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        Context application = context.getApplicationContext();
        if (consentInformation == null || consentInformation.context != application) {
            consentInformation = new ConsentInformation(application);
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        if (information.consentStatus == 2) {
            information.consentStatus = 3;
        }
        listener.onConsentFormDismissed(null);
    }
}
