package app.map

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

// A method-call handler by role; role 13 is the map view's own channel.
internal class MapChannelHandler(private val target: Any, private val role: Int) : MethodChannel.MethodCallHandler {
    @Suppress("UNCHECKED_CAST")
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val view = target as? AmapPlatformView
        when {
            role != 13 || view == null || call.method != "updatePresentation" -> result.notImplemented()
            // A view that failed to start tells Dart why on each update.
            view.initError != null -> result.error(view.initError, null, null)
            else -> {
                view.updatePresentation(call.arguments as? Map<String, Any?>)
                result.success(null)
            }
        }
    }
}
