// Stand-in: an obfuscated library class, the reply to a channel message (m), held for the caller acting as Dart.
package com.amap.api.col._3sl;

import java.util.ArrayList;
import java.util.List;

public class a1_2 {
    /** The replies sent back to Dart, in order. */
    public final List<Object> replies = new ArrayList<>();

    public void m(Object reply) {
        replies.add(reply);
    }
}
