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
 * disposed, the request is superseded or there are no points.
 */
public final class CameraBoundsTask implements Runnable {
    public final View view;
    public final AmapPlatformView controller;
    public final int requestId;
    public final List points;
    public final AMap map;
    public final LatLngBounds.Builder boundsBuilder;
    public final float padding;
    public final float verticalPadding;

    public CameraBoundsTask(
        FrameLayout view,
        AmapPlatformView controller,
        int requestId,
        List points,
        AMap map,
        LatLngBounds.Builder boundsBuilder,
        float padding,
        float verticalPadding
    ) {
        this.view = view;
        this.controller = controller;
        this.requestId = requestId;
        this.points = points;
        this.map = map;
        this.boundsBuilder = boundsBuilder;
        this.padding = padding;
        this.verticalPadding = verticalPadding;
    }

    @Override
    public final void run() {
        AmapPlatformView current = this.controller;
        // Skip when the view is gone, a newer camera request has been issued, or there is nothing to fit
        if (current.isDisposed || this.requestId != current.requestId || this.points.isEmpty()) {
            return;
        }
        LatLngBounds build = this.boundsBuilder.build();
        // padding scales fixed insets, truncated to whole pixels: padding 1.5 gives 150 on left
        // and right and 120 on top. verticalPadding is the bottom inset, used unscaled.
        int sidePadding = (int) (100 * this.padding);
        CameraUpdate newLatLngBoundsRect = CameraUpdateFactory.newLatLngBoundsRect(
            build,
            sidePadding,
            sidePadding,
            (int) (80 * this.padding),
            (int) this.verticalPadding
        );
        this.map.moveCamera(newLatLngBoundsRect);
    }
}
