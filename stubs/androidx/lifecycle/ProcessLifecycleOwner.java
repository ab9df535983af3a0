// Stand-in for AndroidX Lifecycle's ProcessLifecycleOwner (lifecycle-process ships only as an AAR):
// ON_START when the application's first activity starts, ON_STOP after the last one stops.
package androidx.lifecycle;

import android.app.ActivityThread;
import android.app.Application;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static Application application;
    private static ProcessLifecycleOwner instance;

    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    private int startedActivities;

    private ProcessLifecycleOwner() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /** The owner of the running application's process. */
    public static synchronized ProcessLifecycleOwner get() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || application != current) {
            application = current;
            instance = new ProcessLifecycleOwner();
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    /** Called by the activity stand-in when it starts. */
    public void activityStarted() {
        if (startedActivities++ == 0) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    /** Called by the activity stand-in when it stops. */
    public void activityStopped() {
        if (--startedActivities == 0) {
            // Sent at once, and ON_RESUME and ON_PAUSE never come. The library delays this stop by
            // 700 ms to ride out configuration changes.
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }
}
