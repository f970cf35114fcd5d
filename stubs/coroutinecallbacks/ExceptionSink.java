// Stand-in for a coroutine exception handler.
package coroutinecallbacks;

public interface ExceptionSink {
    void handleException(Throwable t);
}
