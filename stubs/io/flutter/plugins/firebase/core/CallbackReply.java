// Stand-in for a Pigeon-generated host-API result; the same reply as ResponseReply.
package io.flutter.plugins.firebase.core;

import com.amap.api.col._3sl.a1_2;

import java.util.ArrayList;

public final class CallbackReply extends ResponseReply {
    public CallbackReply(ArrayList<Object> reply, a1_2 channelReply, int kind) {
        super(reply, channelReply, kind);
    }
}
