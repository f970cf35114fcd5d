// Stand-in for Flutter's BinaryMessenger: messages travel between the app and Dart as objects, not encoded.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** App to Dart: hands message to the handler on the Dart end of channel; reply gets Dart's answer. */
    void send(String channel, Object message, BasicMessageChannel.Reply reply);

    /** Sets (null removes) the app's handler for messages that Dart sends on channel. */
    void setMessageHandler(String channel, BasicMessageChannel.MessageHandler handler);

    /** Sets (null removes) the app's handler for method calls that Dart makes on channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
