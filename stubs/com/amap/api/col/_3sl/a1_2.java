// Stand-in: one obfuscated library class with unrelated roles: the reply to a channel message (m), held for
// the caller acting as Dart, and the RTSP client's message listener (c the client).
package com.amap.api.col._3sl;

import java.util.ArrayList;
import java.util.List;

public class a1_2 {
    public Object c;
    /** The replies sent back to Dart, in order. */
    public final List<Object> replies = new ArrayList<>();

    public void m(Object reply) {
        replies.add(reply);
    }
}
