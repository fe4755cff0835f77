/*
 * Stand-in for the AMap search SDK (AMap's servers can't be had here): a point is named after the
 * places of the backend stand-in (PoiSource) within the query's radius, nearest first; with none
 * near, the address is empty. The answer comes on the main thread, as the SDK gives it.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiSource;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        List<PoiItem> near = new ArrayList<>();
        for (PoiItem p : PoiSource.all()) {
            int d = (int) Math.round(PoiSource.distance(query.getPoint(), p.getLatLonPoint()));
            if (d <= query.getRadius()) {
                p.setDistance(d);
                near.add(p);
            }
        }
        near.sort((a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        if (near.isEmpty()) {
            return new RegeocodeAddress("", "", "", new StreetNumber("", ""), near);
        }
        PoiItem first = near.get(0);
        return new RegeocodeAddress(first.getProvinceName(), first.getCityName(), first.getAdName(),
                new StreetNumber(first.getSnippet(), ""), near);
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            RegeocodeResult result;
            int code;
            try {
                result = new RegeocodeResult(query, getFromLocation(query));
                code = AMapException.CODE_AMAP_SUCCESS;
            } catch (AMapException e) {
                result = null;
                code = 1804;
            }
            RegeocodeResult r = result;
            int c = code;
            main.post(() -> {
                if (listener != null) {
                    listener.onRegeocodeSearched(r, c);
                }
            });
        }, "regeocode").start();
    }
}
