// Stand-in for Flutter's BinaryMessenger: messages travel between the app and Dart as objects, not encoded.
package fb;

import messaging.Reply;

public interface f_2 {
    /** App to Dart: hands message to the handler on the Dart end of channel; reply gets Dart's answer. */
    void send(String channel, Object message, Reply reply);

    /** Sets (null removes) the app's handler for messages that Dart sends on channel. */
    void setMessageHandler(String channel, b_2 handler);

    /** Sets (null removes) the app's handler for method calls that Dart makes on channel. */
    void setMethodCallHandler(String channel, io.flutter.plugin.common.MethodChannel.MethodCallHandler handler);
}
