// Stand-in for Flutter's BasicMessageChannel.MessageHandler.
package fb;

import com.amap.api.col._3sl.a1_2;

public interface b_2 {
    void d(Object message, a1_2 reply);
}
