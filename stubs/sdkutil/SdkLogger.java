// Stand-in for the Mobile Ads SDK's logger (an ad service, not rebuilt).
package sdkutil;

import android.util.Log;

public final class SdkLogger {
    private SdkLogger() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
