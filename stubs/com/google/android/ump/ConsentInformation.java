// Stand-in for the User Messaging Platform's ConsentInformation (a consent service, not rebuilt):
// the update succeeds; consent is required only when the stored IABTCF_gdprApplies is 1.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import prefs.ConsentPreferences;

public final class ConsentInformation {
    final Context context;
    /** 0 unknown, 1 not required, 2 required, 3 obtained. */
    int consentStatus;

    ConsentInformation(Context context) {
        this.context = context;
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean isConsentFormAvailable() {
        // Follows the status here, not whether a form exists.
        return consentStatus >= 2;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters, OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        if (ConsentPreferences.get(context).getInt("IABTCF_gdprApplies", 0) != 1) {
            consentStatus = 1;
        } else if (consentStatus != 3) {
            consentStatus = 2;
        }
        // Calls back synchronously and never reports failure; the parameters are ignored.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
