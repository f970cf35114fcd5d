// Stand-in for androidx's ArrayMap (an ordinary mutable map here).
package containers;

import java.util.LinkedHashMap;

public class CompactMap<K, V> extends LinkedHashMap<K, V> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
