// Stand-in for the Pigeon-generated result of a Firebase core host-API call: [value] or an error list to Dart.
package io.flutter.plugins.firebase.core;

import android.util.Log;

import com.amap.api.col._3sl.a1_2;

import java.util.ArrayList;
import java.util.Arrays;

public class ResponseReply {
    public final ArrayList<Object> reply;
    public final a1_2 channelReply;
    public final int kind;

    public ResponseReply(ArrayList<Object> reply, a1_2 channelReply, int kind) {
        this.reply = reply;
        this.channelReply = channelReply;
        this.kind = kind;
    }

    public void success(Object value) {
        reply.add(0, value);
        channelReply.m(reply);
    }

    public void error(Throwable t) {
        channelReply.m(Arrays.asList(t.getClass().getSimpleName(), t.toString(),
                "Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t)));
    }
}
