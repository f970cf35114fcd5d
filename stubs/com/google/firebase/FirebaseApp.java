// Stand-in for Firebase's FirebaseApp: the process-wide registry of named apps and each app's settings.
package com.google.firebase;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public class FirebaseApp {
    public static final Object LOCK = new Object();
    public static final Map<String, FirebaseApp> INSTANCES = new LinkedHashMap<>();

    private final Context applicationContext;
    public final AtomicBoolean automaticResourceManagementEnabled = new AtomicBoolean(false);
    /** Told of background-state changes while automatic resource management is on. */
    public final List<Consumer<Boolean>> backgroundStateChangeListeners = new CopyOnWriteArrayList<>();
    private final String name;
    private final FirebaseOptions options;
    private final AtomicBoolean deleted = new AtomicBoolean(false);
    private volatile Boolean dataCollection;

    private FirebaseApp(Context applicationContext, String name, FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.name = name;
        this.options = options;
    }

    /** Registers a new app under name; a name in use is refused. */
    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        String key = name.trim();
        synchronized (LOCK) {
            if (INSTANCES.containsKey(key)) throw new IllegalStateException("FirebaseApp name " + key + " already exists!");
            // Keeps the context as passed, where Firebase stores its application context.
            FirebaseApp app = new FirebaseApp(context, key, options);
            INSTANCES.put(key, app);
            return app;
        }
    }

    /** The default app. */
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            FirebaseApp app = INSTANCES.get("[DEFAULT]");
            if (app == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            return app;
        }
    }

    public static FirebaseApp getInstance(String name) {
        synchronized (LOCK) {
            FirebaseApp app = INSTANCES.get(name.trim());
            if (app == null) throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist. ");
            return app;
        }
    }

    public String getName() {
        checkNotDeleted();
        return name;
    }

    public FirebaseOptions getOptions() {
        checkNotDeleted();
        return options;
    }

    public void checkNotDeleted() {
        if (deleted.get()) throw new IllegalStateException("FirebaseApp was deleted");
    }

    public boolean isDataCollectionDefaultEnabled() {
        checkNotDeleted();
        Boolean value = dataCollection;
        return value == null || value;
    }

    /** Sets the data-collection default; null restores the default (enabled). */
    public void setDataCollectionDefaultEnabled(Boolean enabled) {
        checkNotDeleted();
        // Held only in memory, unlike Firebase, which persists it in shared preferences and, on
        // null, falls back to the manifest's firebase_data_collection_default_enabled value.
        dataCollection = enabled;
    }

    public void notifyBackgroundStateChangeListeners(boolean background) {
        for (Consumer<Boolean> listener : backgroundStateChangeListeners) listener.accept(background);
    }

    public void delete() {
        if (!deleted.compareAndSet(false, true)) return;
        synchronized (LOCK) {
            // Firebase also tells the app's lifecycle listeners of the deletion; this stub only
            // unregisters the name.
            INSTANCES.remove(name);
        }
    }
}
