// Stand-in for the RTSP library's DESCRIBE response: its kind, headers and parsed session description.
package rtsp;

import app.runtime.MessageHeaders;

public final class RtspDescribeResponse {
    public final int kind;
    public final MessageHeaders headers;
    public final Object sessionDescription;

    public RtspDescribeResponse(int kind, MessageHeaders headers, Object sessionDescription) {
        this.kind = kind;
        this.headers = headers;
        this.sessionDescription = sessionDescription;
    }
}
