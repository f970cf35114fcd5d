// Stand-in for the AMap SDK's Marker: a marker on one map, made by AMap.addMarker.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final String id;
    private final List<Marker> onMap;
    private LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    /**
     * Fixed at creation; unlike the SDK's Marker, which has setVisible, this stub cannot change a
     * marker's visibility after addMarker.
     */
    private final boolean visible;
    private boolean draggable;
    private float zIndex;

    /** onMap is the owning map's marker list; the marker adds itself and remove() takes it off. */
    public Marker(String id, MarkerOptions o, List<Marker> onMap) {
        this.id = id;
        this.onMap = onMap;
        position = o.position;
        title = o.title;
        icon = o.icon;
        visible = o.visible;
        draggable = o.draggable;
        onMap.add(this);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        onMap.remove(this);
    }

    @Override
    public String toString() {
        return id + " " + title + " " + position;
    }
}
