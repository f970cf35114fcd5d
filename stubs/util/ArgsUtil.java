// Stand-in for the Pigeon-generated list helper.
package util;

import java.util.Arrays;
import java.util.List;

public final class ArgsUtil {
    private ArgsUtil() {
    }

    public static List<Object> wrap(Object[] items) {
        return Arrays.asList(items);
    }

    public static List<Object> toList(Object[] items) {
        return Arrays.asList(items);
    }
}
