// Stand-in for AndroidX Activity's ActivityResultLauncher: starts a registered contract's intent.
package launcher;

import android.app.Activity;

import androidx.activity.result.contract.ActivityResultContract;

public final class IntentLauncher<I> {
    private final Activity activity;
    private final ActivityResultContract<I, ?> contract;
    private final int requestCode;

    public IntentLauncher(Activity activity, ActivityResultContract<I, ?> contract, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.requestCode = requestCode;
    }

    /**
     * The result goes to the activity's onActivityResult, unlike AndroidX, which hands it to a
     * registered callback.
     */
    public void launch(I input) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
    }
}
