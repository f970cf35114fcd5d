// Stand-in for Flutter's BasicMessageChannel.MessageHandler, under the name the player plugin uses.
package messaging;

import com.amap.api.col._3sl.a1_2;

public interface ChannelHandler extends fb.b_2 {
    void dispatch(Object args, a1_2 result);

    @Override
    default void d(Object message, a1_2 reply) {
        dispatch(message, reply);
    }
}
