// Stand-in for an FCM SDK job: mode 0 gets (or issues) the token, other modes delete it.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class MessagingRunnable implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource source;
    public final int mode;

    public MessagingRunnable(FirebaseMessaging messaging, TaskCompletionSource source, int mode) {
        this.messaging = messaging;
        this.source = source;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            if (mode == 0) {
                source.setResult(messaging.blockingGetToken());
            } else {
                messaging.deleteToken();
                source.setResult(null);
            }
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
