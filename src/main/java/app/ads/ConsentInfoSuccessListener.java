/*
 * Continues a consent request after the consent information update succeeds. When a form is
 * available it is loaded and shown if required, and ConsentFormDismissListener delivers the result
 * later; otherwise the continuation is resumed at once from the current consent status.
 */
package app.ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import android.app.Activity;

import kotlinx.coroutines.CancellableContinuation;

public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final CancellableContinuation completion;

    public ConsentInfoSuccessListener(CancellableContinuation completion, Activity mainActivity) {
        this.activity = mainActivity;
        this.completion = completion;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this.activity);
        Boolean obtained;
        if (consentInformation.isConsentFormAvailable()) {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, new ConsentFormDismissListener(this.completion, this.activity));
            // Returning leaves the continuation to the dismiss listener, so it is not resumed
            // twice.
            return;
        }
        ConsentInformation consentInformation2 = UserMessagingPlatform.getConsentInformation(this.activity);
        CancellableContinuation completion = this.completion;
        // Status 3 means consent obtained, as in the dismiss listener.
        if (consentInformation2.getConsentStatus() == 3) {
            obtained = Boolean.TRUE;
        } else {
            obtained = Boolean.FALSE;
        }
        completion.resumeWith(obtained);
    }
}
