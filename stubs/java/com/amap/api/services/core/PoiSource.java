/*
 * Stand-in for the AMap search SDK: AMap's search servers can't be had here, so the places come
 * from the backend stand-in (the setting "backend.url"): GET <backend.url>amap/place answers
 * {"pois": [{"id", "name", "address", "location": "lng,lat", "adname", "cityname", "pname"}]}.
 */
package com.amap.api.services.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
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
        String base = System.getProperty("backend.url", "http://localhost/");
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        List<PoiItem> out = new ArrayList<>();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "amap/place").openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
                JsonArray pois = root.has("pois") ? root.getAsJsonArray("pois") : new JsonArray();
                for (JsonElement e : pois) {
                    JsonObject p = e.getAsJsonObject();
                    String[] loc = text(p, "location").split(",");
                    LatLonPoint point = loc.length == 2
                            ? new LatLonPoint(Double.parseDouble(loc[1].trim()), Double.parseDouble(loc[0].trim()))
                            : new LatLonPoint(0, 0);
                    PoiItem item = new PoiItem(text(p, "id"), point, text(p, "name"), text(p, "address"));
                    item.setAdName(text(p, "adname"));
                    item.setCityName(text(p, "cityname"));
                    item.setProvinceName(text(p, "pname"));
                    out.add(item);
                }
            }
        } catch (Exception e) {
            throw new AMapException("search failed: " + e.getMessage());
        }
        return out;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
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
