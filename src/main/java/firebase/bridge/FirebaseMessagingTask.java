/*
 * Runs one messaging job, picked by action, on whatever thread executes it. Action 0 hands
 * completionSource to the plugin registry, and action 1 completes with null at once. Action 2
 * fetches the token and answers a map holding it, and any other action deletes the token if one is
 * stored. Actions 2 and above block their thread until the messaging work finishes, and complete
 * completionSource with the result or the caught exception.
 */
package firebase.bridge;

import collections.SmallMap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.MessagingRunnable;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;

import java.util.AbstractMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import threading.LabeledThreadFactory;

public final class FirebaseMessagingTask implements Runnable {
    public final int action;
    public final TaskCompletionSource completionSource;

    /**
     * Choosing this constructor selects action 2, the token fetch.
     */
    public FirebaseMessagingTask(FlutterFirebaseMessagingPlugin plugin, TaskCompletionSource completionSource) {
        this.action = 2;
        this.completionSource = completionSource;
    }

    public FirebaseMessagingTask(int action, TaskCompletionSource completionSource) {
        this.action = action;
        this.completionSource = completionSource;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // completionSource is handed to FlutterFirebasePluginRegistry, which decides when
                // and how it completes; this task does not complete it itself.
                FlutterFirebasePluginRegistry.awaitPluginsReinitialized(this.completionSource);
                break;
            case 1:
                this.completionSource.setResult(null);
                break;
            case 2:
                TaskCompletionSource tokenCompletion = this.completionSource;
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    // A separate source for the raw token, so the token can be wrapped in a map
                    // before completionSource is answered.
                    TaskCompletionSource source = new TaskCompletionSource<String>();
                    // Blocks this thread until the runnable on messaging.initExecutor completes source;
                    // its failure surfaces as the exception set below.
                    messaging.initExecutor.execute(new MessagingRunnable(messaging, source, 0));
                    String token = (String) Tasks.await(source.getTask());
                    // The answer is a map with the single key "token".
                    AbstractMap resultMap = new SmallMap(0);
                    resultMap.put("token", token);
                    tokenCompletion.setResult(resultMap);
                } catch (Exception e) {
                    tokenCompletion.setException(e);
                }
                break;
            default:
                TaskCompletionSource pendingCompletion = this.completionSource;
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    // Deletion is awaited through one Task whether or not work was scheduled, so
                    // both paths finish at the same await.
                    Task<Void> deleteTask;
                    // When getTokenWithoutTriggeringSync() returns null nothing is scheduled and the
                    // call completes with null immediately.
                    if (messaging.getTokenWithoutTriggeringSync() == null) {
                        deleteTask = Tasks.forResult(null);
                    } else {
                        TaskCompletionSource source = new TaskCompletionSource<Void>();
                        // A new single-thread executor is built on each call; its threads carry
                        // the given label. Shutting it down lets the queued job run, then ends
                        // its thread.
                        ExecutorService service = Executors.newSingleThreadExecutor(new LabeledThreadFactory("Firebase-Messaging-Network-Io"));
                        service.execute(new MessagingRunnable(messaging, source, 1));
                        service.shutdown();
                        deleteTask = source.getTask();
                    }
                    // Blocks until deletion completes. A failed deletion makes await throw, and
                    // the catch completes the task with that exception instead of null.
                    Tasks.await(deleteTask);
                    pendingCompletion.setResult(null);
                } catch (Exception e) {
                    pendingCompletion.setException(e);
                }
                break;
        }
    }
}
