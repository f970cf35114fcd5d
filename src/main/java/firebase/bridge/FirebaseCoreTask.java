/*
 * Applies one setting to a named FirebaseApp on a pool thread, looking the app up on each run. A
 * failed lookup completes the task with its exception.
 */
package firebase.bridge;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.firebase.FirebaseApp;

/**
 * Action 0 switches the named app's automaticResourceManagementEnabled flag; any other value
 * passes enabled to setDataCollectionDefaultEnabled. Success or exception always completes
 * completionSource.
 */
public final class FirebaseCoreTask implements Runnable {
    public final int action;
    public final String appName;
    public final Boolean enabled;
    public final TaskCompletionSource completionSource;

    public FirebaseCoreTask(String appName, Boolean enabled, TaskCompletionSource completionSource, int action) {
        this.action = action;
        this.appName = appName;
        this.enabled = enabled;
        this.completionSource = completionSource;
    }

    @Override
    public final void run() {
        TaskCompletionSource completion = this.completionSource;
        Boolean enabled = this.enabled;
        String appName = this.appName;
        switch (this.action) {
            case 0:
                try {
                    FirebaseApp instance = FirebaseApp.getInstance(appName);
                    // Unboxing here means a null enabled throws inside the try and completes the
                    // task exceptionally instead of escaping the thread.
                    boolean enable = enabled;
                    // A deleted app throws here, before the flag is read.
                    instance.checkNotDeleted();
                    // compareAndSet succeeds only when the flag actually flips. Setting true on a
                    // false flag proceeds, while setting true again changes nothing and notifies
                    // no one; either way the task completes with null.
                    if (instance.automaticResourceManagementEnabled.compareAndSet(!enable, enable)) {
                        boolean isInBackground = BackgroundDetector.INSTANCE.inBackground.get();
                        // Listeners hear of a change only while the app is in the background.
                        if (enable && isInBackground) {
                            // The value passed equals enable, so listeners are told the new
                            // setting.
                            instance.notifyBackgroundStateChangeListeners(true);
                        } else if (!enable && isInBackground) {
                            instance.notifyBackgroundStateChangeListeners(false);
                        }
                    }
                    completion.setResult(null);
                } catch (Exception e) {
                    completion.setException(e);
                }
                break;
            default:
                try {
                    FirebaseApp instance = FirebaseApp.getInstance(appName);
                    // enabled is passed as is, including null.
                    instance.setDataCollectionDefaultEnabled(enabled);
                    completion.setResult(null);
                } catch (Exception e) {
                    completion.setException(e);
                }
                break;
        }
    }
}
