// Stand-in for the Mobile Ads SDK's executors (an ad service, not rebuilt).
package sdkutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SdkExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();

    private SdkExecutors() {
    }
}
