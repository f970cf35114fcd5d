// Stand-in for the Firebase core Flutter plugin's registry of the other Firebase plugins.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import firebase.bridge.FirebaseMessagingTask;

public final class FlutterFirebasePluginRegistry {
    /**
     * Plugins are held strongly and walked in registration order. The Firebase core plugin's own
     * registry keeps them in a WeakHashMap, whose iteration order is unspecified.
     */
    private static final Map<String, FlutterFirebasePlugin> plugins = new LinkedHashMap<>();

    private FlutterFirebasePluginRegistry() {
    }

    public static void registerPlugin(String channelName, FlutterFirebasePlugin plugin) {
        synchronized (plugins) {
            plugins.put(channelName, plugin);
        }
    }

    private static List<Map.Entry<String, FlutterFirebasePlugin>> snapshot() {
        synchronized (plugins) {
            return new ArrayList<>(plugins.entrySet());
        }
    }

    /** Waits for every plugin's re-initialisation, then completes source. */
    public static void awaitPluginsReinitialized(TaskCompletionSource source) {
        try {
            for (Map.Entry<String, FlutterFirebasePlugin> e : snapshot()) Tasks.await(e.getValue().didReinitializeFirebaseCore());
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    public static Task<Void> didReinitializeFirebaseCore() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FlutterFirebasePlugin.cachedThreadPool.execute(new FirebaseMessagingTask(0, source));
        return source.getTask();
    }

    /** Each plugin's constants for app, under the plugin's channel name; empty with no plugins. */
    public static Task<Map<String, Object>> getPluginConstantsForFirebaseApp(FirebaseApp app) {
        TaskCompletionSource<Map<String, Object>> source = new TaskCompletionSource<>();
        FlutterFirebasePlugin.cachedThreadPool.execute(() -> {
            try {
                Map<String, Object> constants = new HashMap<>();
                for (Map.Entry<String, FlutterFirebasePlugin> e : snapshot()) {
                    constants.put(e.getKey(), Tasks.await(e.getValue().getPluginConstantsForFirebaseApp(app)));
                }
                source.setResult(constants);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
