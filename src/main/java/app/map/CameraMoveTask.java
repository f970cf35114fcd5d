package app.map;

import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

/**
 * Deferred camera jump that is applied only if no newer request has replaced it.
 */
public final class CameraMoveTask implements Runnable {
    public final View view;
    public final AmapPlatformView controller;
    public final int requestId;
    public final AMap map;
    public final boolean keepZoom;
    public final LatLng target;
    public final float zoom;

    public CameraMoveTask(FrameLayout view, AmapPlatformView controller, int requestId, AMap map, boolean keepZoom, LatLng target, float zoom) {
        this.view = view;
        this.controller = controller;
        this.requestId = requestId;
        this.map = map;
        this.keepZoom = keepZoom;
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public final void run() {
        AmapPlatformView current = this.controller;
        // Skip when the view is gone or a newer camera request has been issued
        if (current.isDisposed || this.requestId != current.requestId) {
            return;
        }
        // With keepZoom set only the target changes and the current zoom is kept; otherwise the
        // camera also takes zoom.
        CameraUpdate update = this.keepZoom
            ? CameraUpdateFactory.newLatLng(this.target)
            : CameraUpdateFactory.newLatLngZoom(this.target, this.zoom);
        this.map.moveCamera(update);
    }
}
