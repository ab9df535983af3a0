/*
 * Runs once remote config activation completes, on success or failure alike, logging the current
 * ad_interval and, for kind 0 only, handing MainActivity's ad setup to the main thread.
 */
package app.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ui.UiTask;
import jp.welmelin.barcodereader.MainActivity;
import remoteconfig.RemoteConfig;

/**
 * Remote config activation finished: prints the active ad_interval. Kind 0 (the start, after
 * consent) then sets up MainActivity's ads; kind 1 (a real-time ad_interval update) does no more.
 */
public final class ConfigActivationListener implements OnCompleteListener<Boolean> {
    public final MainActivity activity;
    public final RemoteConfig remoteConfig;
    public final int kind;

    public ConfigActivationListener(MainActivity mainActivity, RemoteConfig remoteConfig, int kind) {
        this.activity = mainActivity;
        this.remoteConfig = remoteConfig;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        System.out.println("ad_interval : " + this.remoteConfig.getLong("ad_interval"));
        if (this.kind == 0) {
            MainActivity mainActivity = this.activity;
            // The UiTask is stored in pendingRunnable before it is posted, so the activity holds a
            // reference to the queued work; code 28 makes it build the ad request, the banner and
            // the interstitial.
            mainActivity.pendingRunnable = new UiTask(mainActivity, 28);
            mainActivity.mainHandler.post(mainActivity.pendingRunnable);
        }
    }
}
