// Stand-in for Play services' named thread factory.
package threading;

import java.util.concurrent.ThreadFactory;

public final class LabeledThreadFactory implements ThreadFactory {
    public final String label;

    public LabeledThreadFactory(String label) {
        this.label = label;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, label);
    }
}
