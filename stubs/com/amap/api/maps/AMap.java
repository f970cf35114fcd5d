// Stand-in for the AMap SDK's AMap: keeps the markers, camera and settings the app set, and lets a caller
// act as the SDK or the user (loaded, click, clickPoi, clickMarker, dragMarker) to fire the listeners.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NIGHT = 3;

    public interface OnMapLoadedListener { void onMapLoaded(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnPOIClickListener { void onPOIClick(Poi poi); }
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }

    /** The markers on the map, in the order added. */
    public final List<Marker> markers = new ArrayList<>();
    /** Camera changes in order: "move ..." or "animate ...". */
    public final List<String> cameraLog = new ArrayList<>();
    /** Each map type set. */
    public final List<Integer> mapTypes = new ArrayList<>();
    public int clearCount;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL, markerCount;
    private boolean myLocationEnabled;
    private OnMapLoadedListener loadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnPOIClickListener poiClickListener;
    private OnMarkerDragListener markerDragListener;

    public UiSettings getUiSettings() { return uiSettings; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationEnabled(boolean on) { myLocationEnabled = on; }
    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; mapTypes.add(type); }
    public CameraPosition getCameraPosition() { return camera; }

    public OnMapLoadedListener getOnMapLoadedListener() { return loadedListener; }
    public void setOnMapLoadedListener(OnMapLoadedListener l) { loadedListener = l; }
    public OnMarkerClickListener getOnMarkerClickListener() { return markerClickListener; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public OnMapClickListener getOnMapClickListener() { return mapClickListener; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public OnPOIClickListener getOnPOIClickListener() { return poiClickListener; }
    public void setOnPOIClickListener(OnPOIClickListener l) { poiClickListener = l; }
    public OnMarkerDragListener getOnMarkerDragListener() { return markerDragListener; }
    public void setOnMarkerDragListener(OnMarkerDragListener l) { markerDragListener = l; }

    public Marker addMarker(MarkerOptions options) {
        return new Marker("Marker" + ++markerCount, options, markers);
    }

    /** Removes every overlay, markers included. */
    public void clear() {
        clearCount++;
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        cameraLog.add("move " + update);
        camera = update.applyTo(camera);
    }

    public void animateCamera(CameraUpdate update) {
        cameraLog.add("animate " + update);
        camera = update.applyTo(camera);
    }

    /** The SDK finished loading the map. */
    public void loaded() {
        if (loadedListener != null) loadedListener.onMapLoaded();
    }

    public void click(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    public void clickPoi(Poi poi) {
        if (poiClickListener != null) poiClickListener.onPOIClick(poi);
    }

    /** A tap on a shown marker; true when the listener consumed it. */
    public boolean clickMarker(Marker marker) {
        return markers.contains(marker) && marker.isVisible() && markerClickListener != null
            && markerClickListener.onMarkerClick(marker);
    }

    /** A drag of a shown, draggable marker to a new position; false when the marker cannot be dragged. */
    public boolean dragMarker(Marker marker, LatLng to) {
        if (!markers.contains(marker) || !marker.isVisible() || !marker.isDraggable()) return false;
        if (markerDragListener != null) markerDragListener.onMarkerDragStart(marker);
        marker.setPosition(to);
        if (markerDragListener != null) markerDragListener.onMarkerDrag(marker);
        if (markerDragListener != null) markerDragListener.onMarkerDragEnd(marker);
        return true;
    }
}
