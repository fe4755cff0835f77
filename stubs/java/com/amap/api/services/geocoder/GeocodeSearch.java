/*
 * Stand-in for the AMap search SDK (reverse geocoding is answered by AMap's servers, which can't be
 * had). The places it knows are the backend stand-in's (GET <backend.url>amap/places?group=all,
 * see the setting backend.url): a point's address is that of the nearest known place, its POIs the
 * places within the query's radius, nearest first. The answer comes on the main looper with code
 * 1000, or 1806 when the backend can't be reached.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(() -> {
            RegeocodeAddress address = null;
            try {
                address = getFromLocation(query);
            } catch (AMapException ignored) {
            }
            final RegeocodeAddress found = address;
            mMainHandler.post(() -> {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(found == null ? null : new RegeocodeResult(query, found), found == null ? 1806 : 1000);
                }
            });
        }, "geocode-search").start();
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            throw new AMapException("no backend", 1806);
        }
        JSONArray places;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL((base.endsWith("/") ? base : base + "/") + "amap/places?group=all").openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                places = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("places");
            }
        } catch (Exception e) {
            throw new AMapException(String.valueOf(e), 1806);
        }
        LatLonPoint p = query.getPoint();
        LatLng at = new LatLng(p.getLatitude(), p.getLongitude());
        RegeocodeAddress address = new RegeocodeAddress();
        List<float[]> within = new ArrayList<>();
        float nearest = Float.MAX_VALUE;
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.optJSONObject(i);
            if (place == null) {
                continue;
            }
            float d = AMapUtils.calculateLineDistance(at, new LatLng(place.optDouble("latitude"), place.optDouble("longitude")));
            if (d < nearest) {
                nearest = d;
                address.formatAddress = place.optString("address");
                address.province = place.optString("province");
                address.city = place.optString("city");
                address.district = place.optString("district");
                address.adCode = place.optString("adcode");
            }
            // The query's latLonType is ignored, so a point given as GeocodeSearch.GPS is measured
            // as it stands, where the AMap SDK first converts it to AMap coordinates.
            if (d <= query.getRadius()) {
                within.add(new float[]{d, i});
            }
        }
        within.sort((a, b) -> Float.compare(a[0], b[0]));
        // POIs are filled whatever the query's extensions say, where the AMap SDK returns them
        // only for "all" and leaves them out for "base", the query's default.
        for (float[] w : within) {
            JSONObject place = places.optJSONObject((int) w[1]);
            address.pois.add(new PoiItem(place.optString("id"),
                    new LatLonPoint(place.optDouble("latitude"), place.optDouble("longitude")),
                    place.optString("name"), place.optString("address")));
        }
        return address;
    }
}
