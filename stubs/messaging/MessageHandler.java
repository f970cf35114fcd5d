// Stand-in for Flutter's BasicMessageChannel.MessageHandler, under the name the webview plugin uses.
package messaging;

import com.amap.api.col._3sl.a1_2;

public interface MessageHandler extends fb.b_2 {
    void onMessage(Object input, a1_2 reply);

    @Override
    default void d(Object message, a1_2 reply) {
        onMessage(message, reply);
    }
}
