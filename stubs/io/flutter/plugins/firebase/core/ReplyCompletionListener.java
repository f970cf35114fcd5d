// Stand-in for the Firebase core plugin's listener that answers Dart when a task completes.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReplyCompletionListener implements OnCompleteListener<Object> {
    public final ResponseReply reply;
    public final int kind;

    public ReplyCompletionListener(ResponseReply reply, int kind) {
        this.reply = reply;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (task.isSuccessful()) reply.success(task.getResult());
        else reply.error(task.getException());
    }
}
