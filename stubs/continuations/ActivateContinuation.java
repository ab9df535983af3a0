// Stand-in for Firebase Remote Config's activation step (a Google service, not rebuilt): the
// fetched values become the active ones; the result tells whether anything changed.
package continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import remoteconfig.RemoteConfig;

public final class ActivateContinuation implements Continuation<List<Task<?>>, Task<Boolean>> {
    private final RemoteConfig config;
    private final Task<Map<String, String>> fetched;
    private final Task<Map<String, String>> active;

    public ActivateContinuation(RemoteConfig config, Task<Map<String, String>> fetched, Task<Map<String, String>> active, int kind) {
        this.config = config;
        this.fetched = fetched;
        this.active = active;
    }

    @Override
    public Task<Boolean> then(Task<List<Task<?>>> task) {
        // Stored values are compared here, while Firebase compares fetch times. The kind argument
        // is ignored.
        if (fetched.getResult().equals(active.getResult())) {
            return Tasks.forResult(false);
        }
        config.activeConfigs.values = new HashMap<>(fetched.getResult());
        return Tasks.forResult(true);
    }
}
