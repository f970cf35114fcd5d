// Stand-in for Flutter's BasicMessageChannel (as Pigeon uses it): sends on one channel through a messenger.
package io.flutter.plugin.common;

public class BasicMessageChannel {
    public final BinaryMessenger messenger;
    public final String channel;
    public final StandardMessageCodec codec;
    public final Object taskQueue;

    public BasicMessageChannel(BinaryMessenger messenger, String channel, StandardMessageCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.channel = channel;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    /** The codec encodes nothing here: messages travel as objects. */
    public void send(Object message, Reply reply) {
        messenger.send(channel, message, reply);
    }

    /** The app's handler for the messages Dart sends on a channel. */
    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    /** The answer to one message. */
    public interface Reply {
        void reply(Object reply);
    }
}
