// Stand-in for Firebase's FirebaseApp under its obfuscated name: the same registry as FirebaseAppInstance.
package e9;

import android.content.Context;

import com.google.firebase.FirebaseOptions;

import java.util.Map;

import firebaseapp.FirebaseAppInstance;

public class h_2 extends FirebaseAppInstance {
    public static final Object k = LOCK;
    public static final Map<String, FirebaseAppInstance> l = INSTANCES;

    private h_2(Context context, String name, FirebaseOptions options) {
        super(context, name, options);
    }

    /** initializeApp: registers a new app under name; a name in use is refused. */
    public static h_2 i(Context context, FirebaseOptions options, String name) {
        String key = name.trim();
        synchronized (LOCK) {
            if (INSTANCES.containsKey(key)) throw new IllegalStateException("FirebaseApp name " + key + " already exists!");
            h_2 app = new h_2(context, key, options);
            INSTANCES.put(key, app);
            return app;
        }
    }

    /** getInstance: the default app. */
    public static h_2 e() {
        synchronized (LOCK) {
            FirebaseAppInstance app = INSTANCES.get("[DEFAULT]");
            if (app == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            return (h_2) app;
        }
    }
}
