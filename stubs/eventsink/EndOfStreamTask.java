// Stand-in for a lambda class posted to the main thread: end of stream on an event sink.
package eventsink;

import app.dispatch2.MainThreadDispatcher;
import io.flutter.plugin.common.EventChannel;

public final class EndOfStreamTask implements Runnable {
    public final Object target;
    public final int kind;

    public EndOfStreamTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 10: target is the sink itself; kind 21: target is the dispatcher wrapping it.
        EventChannel.EventSink sink = kind == 10 ? (EventChannel.EventSink) target : ((MainThreadDispatcher) target).getOwner();
        sink.endOfStream();
    }
}
