// Stand-in for kotlinx.coroutines' ExecutorCoroutineDispatcher: a dispatcher backed by an executor.
package sc;

import java.util.concurrent.Executor;

public final class v0_2 {
    public final Executor executor;

    public v0_2(Executor executor) {
        this.executor = executor;
    }
}
