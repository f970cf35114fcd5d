/*
 * Routes three per-app calls from the channel. The two settings changes go to FirebaseCoreTask
 * with the app name and flag from the message, and deletion goes to DeleteAppTask. Each branch
 * pairs a fresh TaskCompletionSource with its own reply wrapper, and the listener forwards the
 * outcome to channelReply.
 */
package firebase.bridge;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.core.CallbackReply;
import io.flutter.plugins.firebase.core.DeleteAppTask;
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.core.ReplyCompletionListener;
import io.flutter.plugins.firebase.core.ResultReply;
import io.flutter.plugins.firebase.core.TaskReply;

import java.util.ArrayList;

/**
 * Message handler whose action selects the call it serves. Work runs on cachedThreadPool and the
 * reply is sent from the task's completion listener, so onMessage returns before any result
 * exists.
 */
public final class FirebaseCallHandler implements BasicMessageChannel.MessageHandler {
    public final int action;
    public final AppApi plugin;

    public FirebaseCallHandler(AppApi plugin, int action) {
        this.action = action;
        this.plugin = plugin;
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply channelReply) {
        switch (this.action) {
            case 0: {
                ArrayList<Object> reply = new ArrayList();
                // Both settings branches expect message as a list holding the app name at index 0
                // and a Boolean at index 1. The Boolean is passed on boxed, so a null reaches the
                // task.
                ArrayList arguments = (ArrayList) message;
                String appName = (String) arguments.get(0);
                Boolean enabled = (Boolean) arguments.get(1);
                TaskReply taskReply = new TaskReply(reply, channelReply, 9);
                TaskCompletionSource source = new TaskCompletionSource();
                // Handler action 0 runs FirebaseCoreTask action 1, setDataCollectionDefaultEnabled,
                // while handler action 1 below runs task action 0, the
                // automaticResourceManagementEnabled switch.
                FlutterFirebasePlugin.cachedThreadPool.execute(new FirebaseCoreTask(appName, enabled, source, 1));
                // Attached after execute. A Task listener still runs if the task has already
                // completed, so a fast task cannot finish unheard.
                source.getTask().addOnCompleteListener(new ReplyCompletionListener(taskReply, 15));
                return;
            }
            case 1: {
                ArrayList<Object> reply = new ArrayList();
                ArrayList arguments = (ArrayList) message;
                String appName = (String) arguments.get(0);
                Boolean enabled = (Boolean) arguments.get(1);
                // This branch wraps the reply in ResultReply, whereas action 0 uses TaskReply, so
                // the two settings calls answer through different wrappers.
                ResultReply resultReply = new ResultReply(reply, channelReply, 9);
                TaskCompletionSource source = new TaskCompletionSource();
                FlutterFirebasePlugin.cachedThreadPool.execute(new FirebaseCoreTask(appName, enabled, source, 0));
                source.getTask().addOnCompleteListener(new ReplyCompletionListener(resultReply, 15));
                return;
            }
            // Any other action is deletion: only the app name at index 0 is read and passed to
            // DeleteAppTask along with source.
            default: {
                ArrayList<Object> reply = new ArrayList();
                String appName = (String) ((ArrayList) message).get(0);
                CallbackReply callbackReply = new CallbackReply(reply, channelReply, 9);
                TaskCompletionSource source = new TaskCompletionSource();
                FlutterFirebasePlugin.cachedThreadPool.execute(new DeleteAppTask(3, appName, source));
                source.getTask().addOnCompleteListener(new ReplyCompletionListener(callbackReply, 15));
                return;
            }
        }
    }
}
