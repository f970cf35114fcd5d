// Stand-in for the Firebase core Flutter plugin's FlutterFirebasePlugin interface and its shared pool.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public interface FlutterFirebasePlugin {
    /** Grows as needed: its tasks block on other tasks on it. */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    Task<Map<String, Object>> getPluginConstantsForFirebaseApp(FirebaseApp app);

    Task<Void> didReinitializeFirebaseCore();
}
