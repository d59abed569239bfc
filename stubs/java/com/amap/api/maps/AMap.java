/* Stand-in for the AMap (高德) map SDK (com.amap.api.maps), whose native renderer, servers and key can't be had: a plain stand-in that keeps the camera and reads the platform's last known location. */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    // AMap opens on Beijing.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener myLocationListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;

    AMap(Context context) {
        this.context = context;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update);
    }

    /**
     * This jumps at once like moveCamera, whereas AMap animates the move over time.
     */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** true: locates once, from the platform's last known location, on the main thread after this call. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    locate();
                }
            });
        }
    }

    /** The last fix, or null when there is none. */
    public Location getMyLocation() {
        if (myLocation == null && myLocationEnabled) {
            myLocation = lastKnownLocation();
        }
        return myLocation;
    }

    CameraPosition getCameraPosition() {
        return camera;
    }

    void setCameraPosition(CameraPosition position) {
        camera = position;
    }

    void destroy() {
        myLocationEnabled = false;
        cameraListener = null;
        myLocationListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** The camera jumps at once; onCameraChange is called now and onCameraChangeFinish once the main thread is free. */
    private void changeCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        final CameraPosition position = camera;
        final OnCameraChangeListener listener = cameraListener;
        if (listener != null) {
            // AMap calls onCameraChange many times while the camera moves; here it is called once
            // per change.
            listener.onCameraChange(position);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCameraChangeFinish(position);
                }
            });
        }
    }

    private void locate() {
        if (!myLocationEnabled) {
            return;
        }
        Location location = lastKnownLocation();
        if (location != null) {
            myLocation = location;
            int type = myLocationStyle.getMyLocationType();
            if (type >= 1 && type <= 4) {
                changeCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        } else {
            // As AMap does, a failed locating is reported too: a Location without a fix, the reason in its extras.
            location = new Location("amap");
            Bundle extras = new Bundle();
            extras.putInt("errorCode", 1);
            extras.putString("errorInfo", "no location available");
            location.setExtras(extras);
        }
        if (myLocationListener != null) {
            myLocationListener.onMyLocationChange(location);
        }
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // no location permission
            }
        }
        return best;
    }
}
