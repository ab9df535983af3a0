/*
 * Prints one line to standard output when the ads SDK reports that initialization is done,
 * choosing the text from kind alone: 0 gives the main-screen message and every other value the
 * result-screen message.
 */
package app.ads;

import android.app.Activity;

import admob.InitializationStatus;
import admob.OnInitializationCompleteListener;

/**
 * The ads SDK finished initializing: kind 0 on the scan screen, 1 on the result screen. The ad
 * setup itself runs in UiTask.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    public final Activity activity;
    public final int kind;

    public AdInitListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        System.out.println(this.kind == 0 ? "Main Ads Ready" : "Result Ads Ready");
    }
}
