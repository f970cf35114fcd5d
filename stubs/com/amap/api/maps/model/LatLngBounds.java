// Stand-in for the AMap SDK's LatLngBounds.
package com.amap.api.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override
    public String toString() {
        return "sw=" + southwest + " ne=" + northeast;
    }

    /** Grows to the smallest box holding every included point. */
    public static final class Builder {
        private double south = Double.NaN, west, north, east;

        public Builder include(LatLng p) {
            boolean first = Double.isNaN(south);
            south = first ? p.latitude : Math.min(south, p.latitude);
            north = first ? p.latitude : Math.max(north, p.latitude);
            west = first ? p.longitude : Math.min(west, p.longitude);
            east = first ? p.longitude : Math.max(east, p.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(south)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
