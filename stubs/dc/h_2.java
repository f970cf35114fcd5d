// Stand-in for Kotlin's RestrictedContinuationImpl: resumeWith runs invokeSuspend and resumes the completion.
package dc;

import bc.d_2;
import bc.i_2;

public abstract class h_2 implements d_2<Object> {
    /** Returned by invokeSuspend when the coroutine suspended: the completion is not resumed yet. */
    public static final Object SUSPENDED = new Object();
    private final d_2<?> completion;

    protected h_2(d_2<?> completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public i_2 getContext() {
        return i_2.EMPTY;
    }

    @Override
    public final void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == SUSPENDED) return;
        } catch (Throwable t) {
            outcome = new s.d_2(t);
        }
        completion.resumeWith(outcome);
    }
}
