/* Stand-in for the AMap (高德) search SDK (com.amap.api.services), whose servers and key can't be had: a plain stand-in answering from the small place list in core/LocalPlaces. */
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
