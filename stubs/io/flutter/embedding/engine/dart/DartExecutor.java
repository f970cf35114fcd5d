// Stand-in for Flutter's DartExecutor, the engine's messenger. No Dart runs: a caller acts as Dart through
// the Dart-side members (sendFromDart, invokeFromDart, setDartHandler, sentToDart), and the app through
// BinaryMessenger.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BasicMessageChannel.MessageHandler> messageHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> methodCallHandlers = new HashMap<>();
    private final Map<String, Function<Object, Object>> dartHandlers = new HashMap<>();
    /** What the app sent to Dart, in order: {channel, message}; a method call arrives as a MethodCall. */
    public final List<Object[]> sentToDart = new ArrayList<>();

    @Override
    public void send(String channel, Object message, BasicMessageChannel.Reply reply) {
        sentToDart.add(new Object[] {channel, message});
        Function<Object, Object> handler = dartHandlers.get(channel);
        // With nobody listening on the Dart end the answer is null, as the engine gives.
        Object answer = handler == null ? null : handler.apply(message);
        if (reply != null) {
            reply.reply(answer);
        }
    }

    @Override
    public void setMessageHandler(String channel, BasicMessageChannel.MessageHandler handler) {
        if (handler == null) messageHandlers.remove(channel);
        else messageHandlers.put(channel, handler);
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) methodCallHandlers.remove(channel);
        else methodCallHandlers.put(channel, handler);
    }

    /** The channels the app handles, sorted. */
    public Set<String> channels() {
        Set<String> names = new TreeSet<>(messageHandlers.keySet());
        names.addAll(methodCallHandlers.keySet());
        return names;
    }

    /** Dart's end: handler answers what the app sends on channel (null removes it). */
    public void setDartHandler(String channel, Function<Object, Object> handler) {
        if (handler == null) dartHandlers.remove(channel);
        else dartHandlers.put(channel, handler);
    }

    /** Dart sends a message on a message channel; an unhandled channel answers null. */
    public void sendFromDart(String channel, Object message, BasicMessageChannel.Reply reply) {
        BasicMessageChannel.MessageHandler handler = messageHandlers.get(channel);
        if (handler == null) reply.reply(null);
        else handler.onMessage(message, reply);
    }

    /** Dart invokes a method on a method channel; an unhandled channel answers notImplemented. */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodCallHandlers.get(channel);
        if (handler == null) result.notImplemented();
        else handler.onMethodCall(new MethodCall(method, arguments), result);
    }
}
