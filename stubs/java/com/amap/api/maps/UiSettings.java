/* Stand-in for the AMap (高德) map SDK (com.amap.api.maps), whose native renderer, servers and key can't be had: a plain stand-in that keeps the camera and reads the platform's last known location. */
package com.amap.api.maps;

/** Flags of the map's own controls; the stand-in draws no controls. */
public class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
