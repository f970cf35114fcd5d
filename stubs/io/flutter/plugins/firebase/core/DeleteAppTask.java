// Stand-in for a Firebase core plugin lambda; kind 3 (the one used) deletes the named app.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.FirebaseApp;

public final class DeleteAppTask implements Runnable {
    public final int kind;
    public final Object appName;
    public final Object source;

    public DeleteAppTask(int kind, Object appName, Object source) {
        this.kind = kind;
        this.appName = appName;
        this.source = source;
    }

    @Override
    public void run() {
        TaskCompletionSource completion = (TaskCompletionSource) source;
        try {
            FirebaseApp app = FirebaseApp.getInstance((String) appName);
            try {
                app.delete();
            } catch (IllegalStateException ignored) {
                // Already deleted.
            }
            completion.setResult(null);
        } catch (Exception e) {
            completion.setException(e);
        }
    }
}
