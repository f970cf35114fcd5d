// Stand-in for a Pigeon-generated host-API result; the same reply as ResponseReply.
package io.flutter.plugins.firebase.core;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public final class TaskReply extends ResponseReply {
    public TaskReply(ArrayList<Object> reply, BasicMessageChannel.Reply channelReply, int kind) {
        super(reply, channelReply, kind);
    }
}
