/*
 * Receives channel messages and, by action, starts Firebase app work on
 * FlutterFirebasePlugin.cachedThreadPool. Each branch creates a TaskCompletionSource and gives it
 * to the runnable. It then attaches a ReplyCompletionListener that passes the task's outcome to a
 * reply wrapper around channelReply, so onMessage returns before any work finishes.
 */
package firebase.bridge;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.dispatch2.CallbackRunnable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.core.ReplyCompletionListener;
import io.flutter.plugins.firebase.core.ResponseReply;
import io.flutter.plugins.firebase.core.ResultReply;
import io.flutter.plugins.firebase.core.TaskReply;

import java.util.ArrayList;

public final class FirebaseAppHandler implements BasicMessageChannel.MessageHandler {
    public final int action;
    public final CoreApi plugin;

    public FirebaseAppHandler(CoreApi plugin, int action) {
        this.action = action;
        this.plugin = plugin;
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply channelReply) {
        switch (this.action) {
            case 0: {
                // Each call builds its own reply list, so concurrent messages never share one.
                ArrayList<Object> reply = new ArrayList();
                // Action 0 expects message as a list holding the app name at index 0 and its
                // options at index 1.
                ArrayList arguments = (ArrayList) message;
                String appName = (String) arguments.get(0);
                FirebaseOptionsData options = (FirebaseOptionsData) arguments.get(1);
                ResponseReply responseReply = new ResponseReply(reply, channelReply, 8);
                FirebaseAppInitializer initializer = (FirebaseAppInitializer) this.plugin;
                TaskCompletionSource source = new TaskCompletionSource();
                // The runnable gets source, so its completion, not this method, decides when the
                // reply is sent.
                FlutterFirebasePlugin.cachedThreadPool.execute(new CallbackRunnable(initializer, options, appName, source));
                // A Task listener added after the task has completed still runs, so attaching it
                // after execute loses no result.
                source.getTask().addOnCompleteListener(new ReplyCompletionListener(responseReply, 16));
                return;
            }
            case 1: {
                ArrayList<Object> reply = new ArrayList();
                // Action 1 ignores message and runs FirebaseAppTask action 1, which falls to that
                // class's default branch and collects results for every registered app.
                TaskReply taskReply = new TaskReply(reply, channelReply, 10);
                FirebaseAppInitializer initializer = (FirebaseAppInitializer) this.plugin;
                TaskCompletionSource source = new TaskCompletionSource();
                FlutterFirebasePlugin.cachedThreadPool.execute(new FirebaseAppTask(initializer, source, 1));
                source.getTask().addOnCompleteListener(new ReplyCompletionListener(taskReply, 16));
                return;
            }
            default: {
                ArrayList<Object> reply = new ArrayList();
                // Any other action runs FirebaseAppTask action 0, which reads options from the
                // app's resources.
                ResultReply resultReply = new ResultReply(reply, channelReply, 10);
                FirebaseAppInitializer initializer = (FirebaseAppInitializer) this.plugin;
                TaskCompletionSource source = new TaskCompletionSource();
                FlutterFirebasePlugin.cachedThreadPool.execute(new FirebaseAppTask(initializer, source, 0));
                source.getTask().addOnCompleteListener(new ReplyCompletionListener(resultReply, 16));
                return;
            }
        }
    }
}
