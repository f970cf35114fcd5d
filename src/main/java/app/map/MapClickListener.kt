/*
 * Reports each plain map tap to the platform view as a selected point, with no name or POI id.
 */
package app.map

import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng

internal class MapClickListener(private val controller: AmapPlatformView) : AMap.OnMapClickListener {

    override fun onMapClick(latLng: LatLng) {
        controller.sendPointSelected(null, latLng, null)
    }

}
