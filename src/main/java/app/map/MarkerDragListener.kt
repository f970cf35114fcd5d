/*
 * Reports a new point only when a drag ends that started on the selected marker while editing,
 * using a flag stored on the view.
 */
package app.map

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker

internal class MarkerDragListener(private val controller: AmapPlatformView) : AMap.OnMarkerDragListener {
    override fun onMarkerDrag(marker: Marker) = Unit

    override fun onMarkerDragEnd(marker: Marker) {
        // The flag is read and then cleared, so each drag reports at most once.
        val moved = controller.selectionMoved
        controller.selectionMoved = false
        if (moved) {
            controller.sendPointSelected(null, marker.position, null)
        }
    }

    override fun onMarkerDragStart(marker: Marker) {
        controller.selectionMoved = controller.editing && marker.id == controller.selectedMarker?.id
    }

}
