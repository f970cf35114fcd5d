/*
 * Builds an AmapPlatformView for each Flutter platform-view request, sharing one messenger and one
 * lifecycle across every view it creates.
 */
package app.map

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

internal class MapViewFactory(
    messenger: DartExecutor,
    lifecycle: LifecycleRegistry
) : io.flutter.plugin.platform.PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    val messenger: BinaryMessenger = messenger
    val lifecycle: Lifecycle = lifecycle

    @Throws(PackageManager.NameNotFoundException::class)
    override fun create(context: Context, viewId: Int, args: Any?): io.flutter.plugin.platform.PlatformView {
        // Creation args that are not a Map reach the view as null, because as? yields null instead
        // of throwing.
        return AmapPlatformView(context, viewId, args as? Map<String, Any?>, messenger, lifecycle)
    }

}
