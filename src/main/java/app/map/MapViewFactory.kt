package app.map

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.o_2
import androidx.lifecycle.v
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

internal class MapViewFactory(
    messenger: DartExecutor,
    lifecycle: v
) : io.flutter.plugin.platform.PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    val messenger: BinaryMessenger = messenger
    val lifecycle: o_2 = lifecycle

    @Throws(PackageManager.NameNotFoundException::class)
    override fun create(context: Context, viewId: Int, args: Any?): io.flutter.plugin.platform.PlatformView {
        // Creation args that are not a map reach the view as null.
        return AmapPlatformView(context, viewId, args as? Map<String, Any?>, messenger, lifecycle)
    }

}
