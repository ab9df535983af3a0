// Stand-in for AndroidX AppCompat's AppCompatActivity (ships only as an AAR): an Activity that is a
// LifecycleOwner and registers activity results.
package compat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import launcher.IntentLauncher;

public class CompatActivity extends Activity implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final List<ActivityResultContract<?, ?>> contracts = new ArrayList<>();
    private final List<ActivityResultCallback<?>> callbacks = new ArrayList<>();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** The launcher starts the contract's intent; its result goes to the callback. */
    public final <I, O> IntentLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // There is no check that registration comes before the activity is started, unlike
        // AndroidX, which throws once the lifecycle is at least STARTED. The request code is
        // simply this list index.
        contracts.add(contract);
        callbacks.add(callback);
        return new IntentLauncher<>(this, contract, contracts.size() - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode >= 0 && requestCode < callbacks.size()) {
            ((ActivityResultCallback<Object>) callbacks.get(requestCode)).onActivityResult(contracts.get(requestCode).parseResult(resultCode, data));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        ProcessLifecycleOwner.get().activityStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
        ProcessLifecycleOwner.get().activityStopped();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
