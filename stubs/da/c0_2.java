// Stand-in for Flutter's MethodChannel.
package da;

import android.util.Log;

import com.amap.api.col._3sl.cb_2;

import fb.f_2;
import fb.n_2;
import io.flutter.plugin.common.MethodChannel;

public class c0_2 {
    public final f_2 messenger;
    public final String name;

    public c0_2(f_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** invokeMethod: sends the call to Dart; callback, if any, gets Dart's answer as a success. */
    public void B(String method, Object arguments, MethodChannel.Result callback) {
        messenger.send(name, new cb_2(method, arguments), callback == null ? null : callback::success);
    }

    /** setMethodCallHandler: a handler that throws answers an "error" reply, as Flutter's channel does. */
    public void N(n_2 handler) {
        messenger.setMethodCallHandler(name, handler == null ? null : (call, result) -> {
            try {
                handler.v(call, result);
            } catch (RuntimeException e) {
                result.error("error", e.getMessage(), Log.getStackTraceString(e));
            }
        });
    }
}
