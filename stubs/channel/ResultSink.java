// Stand-in for Flutter's MethodChannel.Result (the reply to one method call).
package channel;

public interface ResultSink {
    void success(Object result);
}
