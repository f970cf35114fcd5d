// Stand-in for the AMap SDK's CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate("position", position, null, null, null);
    }

    /** Padding in pixels: left, right, top, bottom. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        // Unlike the SDK, which picks a zoom fitting the bounds inside the padding, this update
        // keeps the zoom.
        return new CameraUpdate("bounds", null, null, null, bounds, left, right, top, bottom);
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate("changeLatLng", null, target, null, null);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate("newLatLng", null, target, null, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate("latLngZoom", null, target, zoom, null);
    }
}
