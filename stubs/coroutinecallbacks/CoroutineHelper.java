// Stand-in for coroutine-library callbacks that ClipboardLinkReader kinds 0-3 forward to; each keeps what reached it.
package coroutinecallbacks;

import java.util.ArrayList;
import java.util.List;

public final class CoroutineHelper {
    public static final List<Object> accepted = new ArrayList<>();
    public static final List<Object> consumed = new ArrayList<>();

    private CoroutineHelper() {
    }

    public static void accept(Object value) {
        accepted.add(value);
    }

    public static void consume(Object value) {
        consumed.add(value);
    }
}
