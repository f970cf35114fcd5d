// Stand-in for Pigeon's result wrapping: a success reply is the one-element list [value].
package results;

import java.util.ArrayList;
import java.util.List;

public final class ResultWrapper {
    private ResultWrapper() {
    }

    public static List<Object> wrap(Object value) {
        List<Object> list = new ArrayList<>();
        list.add(value);
        return list;
    }
}
