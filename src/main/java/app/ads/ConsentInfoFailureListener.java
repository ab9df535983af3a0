/*
 * Resumes the waiting consent continuation with false when the consent information update fails,
 * so a failed update is treated the same as consent not obtained.
 */
package app.ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import kotlinx.coroutines.CancellableContinuation;

public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final CancellableContinuation completion;

    public ConsentInfoFailureListener(CancellableContinuation completion) {
        this.completion = completion;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        this.completion.resumeWith(Boolean.FALSE);
    }
}
