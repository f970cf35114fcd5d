// Stand-in for the RTSP library's DESCRIBE response: its kind, headers and parsed session description.
package com.amap.api.col._3sl;

import app.runtime.MessageHeaders;

public final class u2_2 {
    public final int kind;
    public final MessageHeaders headers;
    public final Object sessionDescription;

    public u2_2(int kind, MessageHeaders headers, Object sessionDescription) {
        this.kind = kind;
        this.headers = headers;
        this.sessionDescription = sessionDescription;
    }
}
