// Stand-in for Play services' Tasks.
package com.google.android.gms.tasks;

import java.util.Arrays;
import java.util.List;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    /**
     * Completes at once, unlike Play services, which waits until every given task completes.
     */
    public static Task<List<Task<?>>> whenAllComplete(Task<?>... tasks) {
        return forResult(Arrays.asList(tasks));
    }
}
