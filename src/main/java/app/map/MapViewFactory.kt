package app.map

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import fb.u_2

internal class MapViewFactory(
    messenger: v1.c_2,
    lifecycle: LifecycleRegistry
) : io.flutter.plugin.platform.g(u_2.a) {

    val messenger: fb.f_2 = messenger
    val lifecycle: Lifecycle = lifecycle

    @Throws(PackageManager.NameNotFoundException::class)
    override fun a(viewId: Int, context: Context, args: Any?): io.flutter.plugin.platform.f_2 {
        // Creation args that are not a map reach the view as null.
        return AmapPlatformView(context, viewId, args as? Map<String, Any?>, messenger, lifecycle)
    }

}
