// Stand-in for Flutter's BasicMessageChannel (as Pigeon uses it): sends on one channel through a messenger.
package pigeon;

import fb.f_2;
import io.flutter.plugin.common.StandardMessageCodec;
import messaging.Reply;

public class PigeonMessageSender {
    public final f_2 messenger;
    public final String channel;
    public final StandardMessageCodec codec;
    public final Object taskQueue;
    public final int kind;

    public PigeonMessageSender(f_2 messenger, String channel, StandardMessageCodec codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.channel = channel;
        this.codec = codec;
        this.taskQueue = taskQueue;
        this.kind = kind;
    }

    /** The codec encodes nothing here: messages travel as objects. */
    public void send(Object message, Reply reply) {
        messenger.send(channel, message, reply);
    }
}
