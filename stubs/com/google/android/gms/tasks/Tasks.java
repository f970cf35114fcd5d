// Stand-in for Play services' Tasks: blocking await (never on the main thread) and completed tasks.
package com.google.android.gms.tasks;

import android.os.Looper;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        task.waitForCompletion();
        // Unlike Play services' Tasks.await, which throws CancellationException for a canceled
        // task, this stub has no canceled case.
        if (!task.isSuccessful()) throw new ExecutionException(task.getException());
        return task.getResult();
    }

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.complete(result, null);
        return task;
    }
}
