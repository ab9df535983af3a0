// Stand-in for Play services' Task: complete when made; listeners run on the main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class Task<T> {
    private final T result;
    private final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) {
            // Wraps the failure in IllegalStateException; Play services throws
            // RuntimeExecutionException here.
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    /** Runs the continuation at once, as this task is already complete. */
    public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        try {
            // Runs on the calling thread and ignores the executor, where Play services runs the
            // continuation on it.
            return continuation.then(this);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }
}
