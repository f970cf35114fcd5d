// Stand-in for Firebase's FirebaseApp: the process-wide registry of named apps and each app's settings.
package firebaseapp;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import com.google.firebase.FirebaseOptions;

public class FirebaseAppInstance {
    public static final Object LOCK = new Object();
    public static final Map<String, FirebaseAppInstance> INSTANCES = new LinkedHashMap<>();

    public final Context context;
    public final AtomicBoolean autoManaged = new AtomicBoolean(false);
    /** Told of background-state changes while automatic resource management is on. */
    public final List<Consumer<Boolean>> backgroundListeners = new CopyOnWriteArrayList<>();
    private final String name;
    private final FirebaseOptions options;
    private final AtomicBoolean deleted = new AtomicBoolean(false);
    private volatile Boolean dataCollection;

    protected FirebaseAppInstance(Context context, String name, FirebaseOptions options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    public static FirebaseAppInstance forName(String name) {
        synchronized (LOCK) {
            FirebaseAppInstance app = INSTANCES.get(name.trim());
            if (app == null) throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist. ");
            return app;
        }
    }

    public String getName() {
        ensureActive();
        return name;
    }

    public FirebaseOptions getOptions() {
        ensureActive();
        return options;
    }

    public void ensureActive() {
        if (deleted.get()) throw new IllegalStateException("FirebaseApp was deleted");
    }

    public boolean isDataCollectionDefaultEnabled() {
        ensureActive();
        Boolean value = dataCollection;
        return value == null || value;
    }

    /** Sets the data-collection default; null restores the default (enabled). */
    public void applySetting(Boolean enabled) {
        ensureActive();
        dataCollection = enabled;
    }

    public void notifyStateChange(boolean background) {
        for (Consumer<Boolean> listener : backgroundListeners) listener.accept(background);
    }

    public void delete() {
        if (!deleted.compareAndSet(false, true)) return;
        synchronized (LOCK) {
            INSTANCES.remove(name);
        }
    }
}
