// Stand-in for Flutter's EventChannel.EventSink as the main-thread dispatcher's owner: success (receive),
// end of stream and error (details first).
package results;

public interface ErrorSink {
    void receive(Object value);

    void endOfStream();

    void error(Object details, String errorCode, String errorMessage);
}
