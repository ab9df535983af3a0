/*
 * Ends a suspended consent request when the consent form closes, resuming the continuation with
 * whether consent is now obtained. A form error resumes with false without checking the status;
 * otherwise the stored consent status decides.
 */
package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import android.app.Activity;

import kotlinx.coroutines.CancellableContinuation;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final CancellableContinuation completion;
    public final Activity activity;

    public ConsentFormDismissListener(CancellableContinuation completion, Activity mainActivity) {
        this.completion = completion;
        this.activity = mainActivity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Boolean obtained;
        if (formError != null) {
            // Returning here means each dismissal resumes the continuation exactly once.
            this.completion.resumeWith(Boolean.FALSE);
            return;
        }
        CancellableContinuation completion = this.completion;
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this.activity);
        // Consent status 3: consent obtained.
        if (consentInformation.getConsentStatus() == 3) {
            obtained = Boolean.TRUE;
        } else {
            obtained = Boolean.FALSE;
        }
        // The continuation always receives a non-null Boolean.
        completion.resumeWith(obtained);
    }
}
