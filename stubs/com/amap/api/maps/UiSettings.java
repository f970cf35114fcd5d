// Stand-in for the AMap SDK's UiSettings; defaults: gestures and zoom controls on, my-location button off.
package com.amap.api.maps;

public final class UiSettings {
    private boolean myLocationButton, zoomControls = true, scroll = true, zoom = true, rotate = true, tilt = true;
    private int logoBottomMargin;

    UiSettings() {
    }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean on) { myLocationButton = on; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean on) { zoomControls = on; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public void setScrollGesturesEnabled(boolean on) { scroll = on; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public void setZoomGesturesEnabled(boolean on) { zoom = on; }
    public boolean isRotateGesturesEnabled() { return rotate; }
    public void setRotateGesturesEnabled(boolean on) { rotate = on; }
    public boolean isTiltGesturesEnabled() { return tilt; }
    public void setTiltGesturesEnabled(boolean on) { tilt = on; }
    public int getLogoBottomMargin() { return logoBottomMargin; }
    public void setLogoBottomMargin(int pixels) { logoBottomMargin = pixels; }
}
