// Stand-in for Kotlin's ContinuationImpl: as h_2, with its own context.
package dc;

import bc.d_2;
import bc.i_2;

public abstract class c_2 extends h_2 {
    private final i_2 context;

    protected c_2(d_2<?> completion, i_2 context) {
        super(completion);
        this.context = context;
    }

    @Override
    public i_2 getContext() {
        return context;
    }
}
