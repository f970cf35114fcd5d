// Stand-in for Flutter's EventChannel, for its EventSink type.
package io.flutter.plugin.common;

public final class EventChannel {
    private EventChannel() {
    }

    /** The app's end of an event stream to Dart. */
    public interface EventSink {
        void success(Object event);

        void endOfStream();

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
