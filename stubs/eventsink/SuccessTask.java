// Stand-in for a lambda class posted to the main thread; kind 4 (the one used) is a success event.
package eventsink;

import app.dispatch2.MainThreadDispatcher;

public final class SuccessTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public SuccessTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        ((MainThreadDispatcher) target).getOwner().success(value);
    }
}
