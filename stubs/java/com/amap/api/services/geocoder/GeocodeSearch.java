/* Stand-in for the AMap (高德) search SDK (com.amap.api.services), whose servers and key can't be had: a plain stand-in answering from the small place list in core/LocalPlaces. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    /** AMap's result code for success. */
    private static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode);

        void onGeocodeSearched(GeocodeResult geocodeResult, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Reverse geocoding: the region (province, city, district, township, adcode) of the nearest known place, and as
     * POIs the known places within the radius, nearest first. Answered on the main thread.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        if (target == null) {
            return;
        }
        final RegeocodeResult result = new RegeocodeResult(query, regeocode(query));
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onRegeocodeSearched(result, CODE_SUCCESS);
            }
        });
    }

    private static RegeocodeAddress regeocode(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        List<LocalPlaces.Place> near = new ArrayList<>();
        List<Double> distances = new ArrayList<>();
        LocalPlaces.Place nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (LocalPlaces.Place place : LocalPlaces.PLACES) {
            double d = place.distanceTo(point.getLatitude(), point.getLongitude());
            if (d < nearestDistance) {
                nearestDistance = d;
                nearest = place;
            }
            if (d <= query.getRadius()) {
                int i = 0;
                while (i < distances.size() && distances.get(i) <= d) {
                    i++;
                }
                near.add(i, place);
                distances.add(i, d);
            }
        }
        List<PoiItem> pois = new ArrayList<>();
        for (LocalPlaces.Place place : near) {
            pois.add(new PoiItem(place.name, place.address));
        }
        // The street address belongs to the point only when the nearest place is within the radius.
        String formatAddress = nearest.region() + nearest.township + (near.isEmpty() ? "" : nearest.address);
        return new RegeocodeAddress(nearest.province, nearest.cityPart(), nearest.district, nearest.township,
                nearest.adcode, formatAddress, pois);
    }
}
