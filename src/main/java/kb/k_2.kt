package kb

import app.map.AmapPlatformView
import com.amap.api.col._3sl.cb_2
import io.flutter.plugin.common.MethodChannel

// A method-call handler by role; role 13 is the map view's own channel.
internal class k_2(private val target: Any, private val role: Int) : MethodChannel.MethodCallHandler {
    @Suppress("UNCHECKED_CAST")
    override fun onMethodCall(call: cb_2, result: MethodChannel.Result) {
        val view = target as? AmapPlatformView
        when {
            role != 13 || view == null || call.c != "updatePresentation" -> result.notImplemented()
            // A view that failed to start tells Dart why on each update.
            view.initError != null -> result.error(view.initError, null, null)
            else -> {
                view.updatePresentation(call.b_3 as? Map<String, Any?>)
                result.success(null)
            }
        }
    }
}
