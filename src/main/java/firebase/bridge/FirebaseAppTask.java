/*
 * Runs on a pool thread and completes completionSource exactly once on every path, with a result
 * or the caught exception. Action 0 loads options from the app's resources and converts them. Any
 * other action initializes the core, runs an InitTask for each registered FirebaseApp, and answers
 * the list of their PluginResultData.
 */
package firebase.bridge;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import io.flutter.plugins.firebase.core.InitTask;

import java.util.ArrayList;

public final class FirebaseAppTask implements Runnable {
    public final int action;
    public final FirebaseAppInitializer plugin;
    public final TaskCompletionSource completionSource;

    public FirebaseAppTask(FirebaseAppInitializer plugin, TaskCompletionSource completionSource, int action) {
        this.action = action;
        this.plugin = plugin;
        this.completionSource = completionSource;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                TaskCompletionSource completion = this.completionSource;
                try {
                    FirebaseOptions options = FirebaseOptions.fromResource(this.plugin.context);
                    // A null from fromResource is reported as a failure rather than completing
                    // with null.
                    if (options == null) {
                        completion.setException(
                            new Exception("Failed to load FirebaseOptions from resource. Check that you have defined values.xml correctly.")
                        );
                    } else {
                        completion.setResult(FirebaseAppInitializer.convertOptions(options));
                    }
                } catch (Exception e) {
                    completion.setException(e);
                }
                break;
            default:
                FirebaseAppInitializer coreInitializer = this.plugin;
                TaskCompletionSource coreCompletion = this.completionSource;
                try {
                    // The first call only marks the core as initialized; later calls wait for re-initialization
                    if (!coreInitializer.coreInitialized) {
                        coreInitializer.coreInitialized = true;
                    } else {
                        // On later calls, this thread blocks until the registry reports
                        // re-initialization. A failure there skips app collection and completes
                        // the task with the exception.
                        Tasks.await(FlutterFirebasePluginRegistry.didReinitializeFirebaseCore());
                    }

                    ArrayList<FirebaseApp> appsCopy;
                    // The app map is copied under FirebaseApp.LOCK, so apps added or deleted
                    // meanwhile cannot disturb the loop below.
                    synchronized (FirebaseApp.LOCK) {
                        appsCopy = new ArrayList<FirebaseApp>(FirebaseApp.INSTANCES.values());
                    }
                    ArrayList<PluginResultData> results = new ArrayList<PluginResultData>(appsCopy.size());
                    for (FirebaseApp instance : appsCopy) {
                        TaskCompletionSource appSource = new TaskCompletionSource<PluginResultData>();
                        // Each InitTask runs on the pool while this thread waits for it. Apps are
                        // therefore handled one at a time, results keep the copy's order, and the
                        // first failure ends the loop without a partial list.
                        FlutterFirebasePlugin.cachedThreadPool.execute(new InitTask(coreInitializer, instance, appSource));
                        results.add((PluginResultData) Tasks.await(appSource.getTask()));
                    }
                    coreCompletion.setResult(results);
                } catch (Exception e) {
                    coreCompletion.setException(e);
                }
                break;
        }
    }
}
