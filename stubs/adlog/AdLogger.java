// Stand-in for the Mobile Ads SDK's logger (an ad service, not rebuilt).
package adlog;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
