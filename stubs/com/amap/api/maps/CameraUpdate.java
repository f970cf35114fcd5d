// Stand-in for the AMap SDK's CameraUpdate: one camera change, kept with its parameters so it can be logged.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    /** position, bounds, changeLatLng, newLatLng or latLngZoom. */
    public final String kind;
    public final CameraPosition position;
    public final LatLng target;
    public final Float zoom;
    public final LatLngBounds bounds;
    public final int[] padding;

    CameraUpdate(String kind, CameraPosition position, LatLng target, Float zoom, LatLngBounds bounds, int... padding) {
        this.kind = kind;
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this change; a bounds fit centres on the bounds and keeps the zoom. */
    CameraPosition applyTo(CameraPosition from) {
        if (position != null) return position;
        LatLng to = target != null ? target : new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
            (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraPosition(to, zoom != null ? zoom : from.zoom, from.tilt, from.bearing);
    }

    @Override
    public String toString() {
        if (position != null) return kind + "(" + position + ")";
        if (bounds != null) {
            return kind + "(" + bounds + " l=" + padding[0] + " r=" + padding[1] + " t=" + padding[2] + " b=" + padding[3] + ")";
        }
        return kind + "(" + target + (zoom != null ? ", " + zoom : "") + ")";
    }
}
