// Stand-in for a coroutine exception handler.
package sc;

public interface ExceptionSink {
    void handleException(Throwable t);
}
