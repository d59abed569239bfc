/* Stand-in for the AMap (高德) search SDK (com.amap.api.services), whose servers and key can't be had: a plain stand-in answering from the small place list in core/LocalPlaces. */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    /** AMap's result code for success. */
    private static final int CODE_SUCCESS = 1000;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Tips for the keyword, answered on the main thread: districts whose name contains it (without a point), then
     * known places whose name or address contains it; those in the query's city first, or only those with the city limit.
     */
    public void requestInputtipsAsyn() {
        final InputtipsListener target = listener;
        if (target == null) {
            return;
        }
        final List<Tip> tips = tips(query);
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onGetInputtips(tips, CODE_SUCCESS);
            }
        });
    }

    private static List<Tip> tips(InputtipsQuery query) {
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        String city = query.getCity() == null ? "" : query.getCity().trim();
        List<Tip> inCity = new ArrayList<>();
        List<Tip> elsewhere = new ArrayList<>();
        List<String> districts = new ArrayList<>();
        if (keyword.isEmpty()) {
            return inCity;
        }
        for (LocalPlaces.Place place : LocalPlaces.PLACES) {
            boolean here = inCity(place, city);
            if (!here && query.getCityLimit()) {
                continue;
            }
            List<Tip> list = here ? inCity : elsewhere;
            String region = place.province + place.cityPart();
            if (place.district.contains(keyword) && !districts.contains(region + place.district)) {
                districts.add(region + place.district);
                list.add(0, new Tip(place.district, region, "", null));
            }
            if (place.name.contains(keyword) || place.address.contains(keyword)) {
                list.add(new Tip(place.name, place.region(), place.address,
                        new LatLonPoint(place.latitude, place.longitude)));
            }
        }
        inCity.addAll(elsewhere);
        return inCity;
    }

    /** city may be a name (上海, 广州市) or an adcode: a district's adcode counts for its whole city. */
    private static boolean inCity(LocalPlaces.Place place, String city) {
        if (TextUtils.isEmpty(city)) {
            return true;
        }
        if (city.matches("\\d{6}")) {
            return place.adcode.substring(0, 4).equals(city.substring(0, 4));
        }
        return place.city.contains(city) || city.contains(place.city);
    }
}
