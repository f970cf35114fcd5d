/*
 * Passes a tapped POI's name, coordinate and id to the platform view as the selected point.
 */
package app.map

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Poi

internal class PoiClickListener(private val controller: AmapPlatformView) : AMap.OnPOIClickListener {
    override fun onPOIClick(poi: Poi) {
        controller.sendPointSelected(poi.name, poi.coordinate, poi.poiId)
    }
}
