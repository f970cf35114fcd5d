/*
 * Reacts to the map finishing its load: for a live view whose shouldFitBounds is still false, it
 * enables fitting, clears routeResultId, reapplies the current presentation, then sends "ready" on
 * the channel.
 */
package app.map;

import com.amap.api.maps.AMap;

public final class MapLoadedListener implements AMap.OnMapLoadedListener {
    public final AmapPlatformView controller;

    public MapLoadedListener(AmapPlatformView controller) {
        this.controller = controller;
    }

    @Override
    public final void onMapLoaded() {
        AmapPlatformView view = this.controller;
        if (view.isDisposed || view.shouldFitBounds) {
            return;
        }
        view.shouldFitBounds = true;
        view.routeResultId = null;
        view.updatePresentation(view.presentation);
        view.channel.invokeMethod("ready", null, null);
    }
}
