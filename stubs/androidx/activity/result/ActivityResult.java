// Stand-in for AndroidX Activity's ActivityResult (ships only as an AAR).
package androidx.activity.result;

import android.content.Intent;

/**
 * Carries no result code, unlike AndroidX's ActivityResult.
 */
public final class ActivityResult {
    private final Intent data;

    public ActivityResult(Intent data) {
        this.data = data;
    }

    public Intent getData() {
        return data;
    }
}
