package firebase.bridge;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.tasks.TaskCompletionSource;

import firebaseapp.FirebaseAppInstance;

import java.util.HashMap;

/**
 * Action 0 switches the named app's autoManaged flag; any other value passes enabled to
 * applySetting. Success or exception always completes completionSource.
 */
public final class FirebaseCoreTask implements Runnable {
    public final int action;
    public final String key;
    public final Boolean enabled;
    public final TaskCompletionSource completionSource;

    public FirebaseCoreTask(String key, Boolean enabled, TaskCompletionSource completionSource, int action) {
        this.action = action;
        this.key = key;
        this.enabled = enabled;
        this.completionSource = completionSource;
    }

    @Override
    public final void run() {
        int action = this.action;
        TaskCompletionSource completion = this.completionSource;
        Boolean enabled = this.enabled;
        String key = this.key;
        switch (action) {
            case 0:
                HashMap cache = FirebaseAppInitializer.cache;
                try {
                    FirebaseAppInstance instance = FirebaseAppInstance.forName(key);
                    // Unboxing a null enabled throws NullPointerException, which the catch below
                    // reports.
                    boolean b = enabled;
                    instance.ensureActive();
                    // compareAndSet succeeds only when the flag actually changes, so repeating the
                    // current value sends no notification.
                    if (instance.autoManaged.compareAndSet(!b, b)) {
                        boolean isInBackground = BackgroundDetector.INSTANCE.inBackground.get();
                        // Listeners hear of a change only while the app is in the background.
                        if (b && isInBackground) {
                            instance.notifyStateChange(true);
                        } else if (!b && isInBackground) {
                            instance.notifyStateChange(false);
                        }
                    }
                    completion.setResult(null);
                } catch (Exception e) {
                    completion.setException(e);
                }
                break;
            default:
                HashMap cachedApps = FirebaseAppInitializer.cache;
                try {
                    FirebaseAppInstance instance = FirebaseAppInstance.forName(key);
                    instance.applySetting(enabled);
                    completion.setResult(null);
                } catch (Exception e) {
                    completion.setException(e);
                }
                break;
        }
    }
}
