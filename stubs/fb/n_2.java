// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package fb;

import com.amap.api.col._3sl.cb_2;

public interface n_2 {
    void v(cb_2 call, io.flutter.plugin.common.MethodChannel.Result result);
}
