// Stand-in for coroutine-library callbacks that ClipboardLinkReader kinds 0-3 forward to; nothing builds
// those kinds, so they only take their argument.
package j6;

public final class CoroutineHelper {
    private CoroutineHelper() {
    }

    public static void accept(Object value) {
    }

    public static void consume(Object value) {
    }
}
