/* Stand-in for the AMap (高德) map SDK (com.amap.api.maps), whose native renderer, servers and key can't be had: a plain stand-in that keeps the camera and reads the platform's last known location. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }
}
