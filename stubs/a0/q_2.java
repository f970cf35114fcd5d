// Stand-in for androidx.core's OneShotPreDrawListener: runs a block once, just before the view's next draw.
package a0;

import android.view.View;
import android.view.ViewTreeObserver;

public final class q_2 implements ViewTreeObserver.OnPreDrawListener {
    private final View view;
    private final Runnable runnable;

    private q_2(View view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    public static q_2 a(View view, Runnable runnable) {
        q_2 listener = new q_2(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        return listener;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        runnable.run();
        return true;
    }
}
