// Stand-in for Flutter's BasicMessageChannel (as Pigeon uses it): sends on one channel through a messenger.
package pigeon;

import fb.f_2;
import fb.u_2;
import messaging.Reply;

public class PigeonMessageSender {
    public final f_2 messenger;
    public final String channel;
    public final u_2 codec;
    public final Object taskQueue;
    public final int kind;

    public PigeonMessageSender(f_2 messenger, String channel, u_2 codec, Object taskQueue, int kind) {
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
