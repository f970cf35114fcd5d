// Stand-in for Guava's entry checks (CollectPreconditions) and Iterables.getFirst.
package collect;

import java.util.Iterator;

public final class Checks {
    private Checks() {
    }

    public static void checkEntry(Object key, Object value) {
        if (key == null) throw new NullPointerException("null key in entry: null=" + value);
        if (value == null) throw new NullPointerException("null value in entry: " + key + "=null");
    }

    /** The first element, or null when there is none. */
    public static Object firstValue(Iterable<?> values) {
        Iterator<?> it = values.iterator();
        return it.hasNext() ? it.next() : null;
    }
}
