// Stand-in for a Pigeon-generated host-API result; the same reply as ResponseReply.
package io.flutter.plugins.firebase.core;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public final class CallbackReply extends ResponseReply {
    public CallbackReply(ArrayList<Object> reply, BasicMessageChannel.Reply channelReply, int kind) {
        super(reply, channelReply, kind);
    }
}
