// Stand-in for a small map (ArrayMap-like) from an Android support library.
package collections;

import java.util.HashMap;

public class SmallMap extends HashMap<Object, Object> {
    public SmallMap(int capacity) {
        super(capacity);
    }
}
