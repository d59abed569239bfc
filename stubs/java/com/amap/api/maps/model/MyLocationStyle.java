/* Stand-in for the AMap (高德) map SDK (com.amap.api.maps), whose native renderer, servers and key can't be had: a plain stand-in that keeps the camera and reads the platform's last known location. */
package com.amap.api.maps.model;

public class MyLocationStyle {

    private long interval = 1000;
    private int myLocationType = 4;

    /** Interval of continuous locating, in ms (the stand-in locates once per setMyLocationEnabled(true)). */
    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    /** 0 shows the fix only; 1 to 4 also move the camera to it. */
    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
