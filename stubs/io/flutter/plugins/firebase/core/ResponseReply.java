// Stand-in for the Pigeon-generated result of a Firebase core host-API call: [value] or an error list to Dart.
package io.flutter.plugins.firebase.core;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.Arrays;

public class ResponseReply {
    public final ArrayList<Object> reply;
    public final BasicMessageChannel.Reply channelReply;
    public final int kind;

    public ResponseReply(ArrayList<Object> reply, BasicMessageChannel.Reply channelReply, int kind) {
        this.reply = reply;
        this.channelReply = channelReply;
        this.kind = kind;
    }

    public void success(Object value) {
        reply.add(0, value);
        channelReply.reply(reply);
    }

    public void error(Throwable t) {
        channelReply.reply(Arrays.asList(t.getClass().getSimpleName(), t.toString(),
                "Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t)));
    }
}
