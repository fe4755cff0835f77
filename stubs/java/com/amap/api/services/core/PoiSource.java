/*
 * Stand-in for the AMap search SDK: AMap's search servers can't be had here, so the places are the
 * backend stand-in's, the same that GeocodeSearch names points after (GET
 * <backend.url>amap/places?group=all answers {"places": [{"id", "name", "address", "latitude",
 * "longitude", "province", "city", "district"}]}).
 */
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PoiSource {

    private PoiSource() {
    }

    /** every place the backend knows; an error when it can't be reached */
    public static List<PoiItem> all() throws AMapException {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            throw new AMapException("no backend", 1806);
        }
        List<PoiItem> out = new ArrayList<>();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL((base.endsWith("/") ? base : base + "/") + "amap/places?group=all").openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                JSONArray places = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("places");
                for (int i = 0; i < places.length(); i++) {
                    JSONObject p = places.optJSONObject(i);
                    if (p == null) {
                        continue;
                    }
                    PoiItem item = new PoiItem(p.optString("id"), new LatLonPoint(p.optDouble("latitude"), p.optDouble("longitude")),
                            p.optString("name"), p.optString("address"));
                    item.setAdName(p.optString("district"));
                    out.add(item);
                }
            }
        } catch (Exception e) {
            throw new AMapException(String.valueOf(e), 1806);
        }
        return out;
    }

    /** great-circle distance in metres */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
