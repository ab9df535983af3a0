// Stand-in for AndroidX Lifecycle's LifecycleRegistry (lifecycle-runtime ships only as an AAR):
// moves an owner through its states and tells the observers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        // Every observer hears every event, in the order added, even when the state is unchanged.
        // The library skips a repeated state and tells observers of a downward move newest first.
        for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
            observer.onStateChanged(owner, event);
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
        observers.put(observer, eventObserver);
        // A late observer is brought up to the current state.
        for (State reached = State.INITIALIZED; reached.compareTo(state) < 0; ) {
            Event event = Event.upFrom(reached);
            eventObserver.onStateChanged(owner, event);
            reached = event.getTargetState();
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }
}
