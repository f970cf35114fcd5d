// Stand-in: one obfuscated library class with unrelated roles: the reply to a channel message (m), held for
// the caller acting as Dart, and the RTSP client's message listener (c the client; I a DESCRIBE 200, J a PAUSE 200).
package com.amap.api.col._3sl;

import app.runtime.StreamClient;
import java.util.ArrayList;
import java.util.List;

public class a1_2 {
    public Object c;
    /** The replies sent back to Dart, in order. */
    public final List<Object> replies = new ArrayList<>();

    public void m(Object reply) {
        replies.add(reply);
    }

    /** A DESCRIBE 200 goes to the client's session listener. */
    public void I(u2_2 response) {
        ((StreamClient) c).sessionListener.onDescribed(response);
    }

    /** A PAUSE 200 goes to the client. */
    public void J() {
        ((StreamClient) c).onPaused();
    }
}
