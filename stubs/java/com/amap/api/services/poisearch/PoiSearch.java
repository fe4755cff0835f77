/*
 * Stand-in for the AMap search SDK (AMap's servers can't be had here): a keyword search over the
 * places of the backend stand-in (PoiSource). A place matches when its name or address holds the
 * keyword; with a centre and distance sort, nearer places come first. The answer comes on the
 * main thread, as the SDK gives it.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiSource;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;
        private boolean distanceSort = true;
        private LatLonPoint location;
        private String extensions;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public String getQueryString() {
            return keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public void setLocation(LatLonPoint location) {
            this.location = location;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }
    }

    private final Context context;
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.context = context;
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public PoiResult searchPOI() throws AMapException {
        String key = query.keyword == null ? "" : query.keyword.trim();
        List<PoiItem> found = new ArrayList<>();
        // Matching is a plain substring test on name and address, and the query's type, city and
        // city limit are ignored, where the AMap SDK narrows the search by them.
        for (PoiItem p : PoiSource.all()) {
            if (key.isEmpty() || p.getTitle().contains(key) || p.getSnippet().contains(key)) {
                if (query.location != null) {
                    p.setDistance((int) Math.round(PoiSource.distance(query.location, p.getLatLonPoint())));
                }
                found.add(p);
            }
        }
        if (query.distanceSort && query.location != null) {
            found.sort((a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        }
        int size = Math.max(1, query.pageSize);
        int from = Math.min(found.size(), (Math.max(1, query.pageNum) - 1) * size);
        int to = Math.min(found.size(), from + size);
        return new PoiResult(query, new ArrayList<>(found.subList(from, to)), (found.size() + size - 1) / size);
    }

    public void searchPOIAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PoiResult result;
            int code;
            try {
                result = searchPOI();
                code = AMapException.CODE_AMAP_SUCCESS;
            } catch (AMapException e) {
                result = null;
                code = 1806;
            }
            PoiResult r = result;
            int c = code;
            main.post(() -> {
                if (listener != null) {
                    listener.onPoiSearched(r, c);
                }
            });
        }, "poi-search").start();
    }
}
