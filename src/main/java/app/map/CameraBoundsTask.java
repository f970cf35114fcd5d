package app.map;

import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

/**
 * Deferred fit of the camera to the bounds in boundsBuilder. It is dropped when the view is
 * disposed, the request is superseded or there are no markers.
 */
public final class CameraBoundsTask implements Runnable {
    public final View view;
    public final AmapPlatformView controller;
    public final int requestId;
    public final List markers;
    public final AMap map;
    public final LatLngBounds.Builder boundsBuilder;
    public final float density;
    public final float bottomPadding;

    public CameraBoundsTask(
        FrameLayout view,
        AmapPlatformView controller,
        int requestId,
        List markers,
        AMap map,
        LatLngBounds.Builder boundsBuilder,
        float density,
        float bottomPadding
    ) {
        this.view = view;
        this.controller = controller;
        this.requestId = requestId;
        this.markers = markers;
        this.map = map;
        this.boundsBuilder = boundsBuilder;
        this.density = density;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final void run() {
        AmapPlatformView current = this.controller;
        // Skip when the view is gone, a newer camera request has been issued, or there is nothing to fit
        if (current.isDisposed || this.requestId != current.requestId || this.markers.isEmpty()) {
            return;
        }
        LatLngBounds bounds = this.boundsBuilder.build();
        // density scales fixed insets, truncated to whole pixels: density 1.5 gives 150 on left
        // and right and 120 on top. bottomPadding is the bottom inset, already in pixels.
        int sidePadding = (int) (100 * this.density);
        CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(
            bounds,
            sidePadding,
            sidePadding,
            (int) (80 * this.density),
            (int) this.bottomPadding
        );
        this.map.moveCamera(update);
    }
}
