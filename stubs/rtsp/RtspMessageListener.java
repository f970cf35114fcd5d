// Stand-in for the RTSP library's message listener: client is the RTSP client whose responses it handles.
package rtsp;

import app.runtime.StreamClient;

public class RtspMessageListener {
    public final Object client;

    public RtspMessageListener(Object client) {
        this.client = client;
    }

    /** A DESCRIBE 200 goes to the client's session listener. */
    public void onDescribeResponse(RtspDescribeResponse response) {
        ((StreamClient) client).sessionListener.onDescribed(response);
    }

    /** A PAUSE 200 goes to the client. */
    public void onPauseResponse() {
        ((StreamClient) client).onPaused();
    }
}
