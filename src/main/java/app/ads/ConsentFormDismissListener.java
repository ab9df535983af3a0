package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import async.Completion;
import jp.welmelin.barcodereader.MainActivity;

/**
 * Resumes the completion with whether consent ended up obtained once the form closes.
 */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Completion completion;
    public final MainActivity activity;

    public ConsentFormDismissListener(Completion completion, MainActivity mainActivity) {
        this.completion = completion;
        this.activity = mainActivity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        Boolean bool;
        // A form error resumes with false whatever status is stored.
        if (formError != null) {
            this.completion.resume(Boolean.FALSE);
            return;
        }
        Completion completion = this.completion;
        ConsentInformation consentInformation = this.activity.consentInformation;
        // Consent status 3: consent obtained.
        if (consentInformation.getConsentStatus() == 3) {
            bool = Boolean.TRUE;
        } else {
            bool = Boolean.FALSE;
        }
        // Every path resumes the completion exactly once per dismissal.
        completion.resume(bool);
    }
}
