/*
 * Listens for real-time remote config updates. Only when ad_interval is among the updated keys
 * does it wait for the fetched and active config tasks, then run the activation continuation
 * followed by a completion listener tied to MainActivity. Updates touching other keys, and update
 * failures, are ignored.
 */
package app.ads;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import continuations.ActivateContinuation;
import jp.welmelin.barcodereader.MainActivity;
import remoteconfig.ConfigUpdate;
import remoteconfig.ConfigUpdateException;
import remoteconfig.ConfigUpdateListener;
import remoteconfig.RemoteConfig;

public final class RemoteConfigListener implements ConfigUpdateListener {
    public final RemoteConfig remoteConfig;
    public final MainActivity activity;

    public RemoteConfigListener(RemoteConfig remoteConfig, MainActivity mainActivity) {
        this.remoteConfig = remoteConfig;
        this.activity = mainActivity;
    }

    @Override
    public final void onConfigUpdated(ConfigUpdate update) {
        if (update.updatedKeys.contains("ad_interval")) {
            RemoteConfig config = this.remoteConfig;
            Task[] taskArr = new Task[2];
            // Each chained assignment fills the array for whenAllComplete and keeps the task in a
            // local, so the continuation receives both tasks individually.
            Task fetchedTask = taskArr[0] = config.fetchedConfigs.get();
            Task activeTask = taskArr[1] = config.activeConfigs.get();
            // whenAllComplete finishes once both tasks are done, whether they succeeded or failed,
            // and the continuation runs on the config's executor.
            Tasks.whenAllComplete(taskArr).continueWithTask(config.executor, new ActivateContinuation(config, fetchedTask, activeTask, 1)).addOnCompleteListener(new ConfigActivationListener(this.activity, config, 1));
        }
    }

    @Override
    public final void onConfigFailed(ConfigUpdateException error) {
    }
}
