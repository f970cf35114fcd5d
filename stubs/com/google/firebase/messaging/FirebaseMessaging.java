// Stand-in for Firebase Cloud Messaging: issues, stores and deletes a registration token of its own making.
package com.google.firebase.messaging;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** The init executor: one background thread. */
    public final Executor initExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Firebase-Messaging-Init");
        t.setDaemon(true);
        return t;
    });
    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /** The stored token, or null when none is stored. */
    public synchronized Object getTokenWithoutTriggeringSync() {
        return token;
    }

    public synchronized String blockingGetToken() {
        if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        return token;
    }

    public synchronized void deleteToken() {
        token = null;
    }
}
