/* Stand-in for the AMap (高德) map SDK (com.amap.api.maps), whose native renderer, servers and key can't be had: a plain stand-in that keeps the camera and reads the platform's last known location. */
package com.amap.api.maps.model;

public class CameraPosition {

    /** The point at the centre of the map. */
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
