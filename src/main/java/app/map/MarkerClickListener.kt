/*
 * Turns marker taps outside editing mode into a selected call on the view's channel, carrying the
 * map key of the tapped marker.
 */
package app.map

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker

internal class MarkerClickListener(private val controller: AmapPlatformView) : AMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        if (!controller.editing) {
            val entry = controller.markers.entries.firstOrNull { it.value.id == marker.id }
            if (entry != null && !controller.isDisposed) {
                controller.channel.invokeMethod("selected", entry.key, null)
            }
        }

        // True is returned even when nothing was sent, so the map treats every marker tap as
        // consumed.
        return true
    }
}
