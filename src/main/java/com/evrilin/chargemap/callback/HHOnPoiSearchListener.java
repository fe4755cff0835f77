package com.evrilin.chargemap.callback;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * The POI search listener for screens that search by keyword: the single-item answer is not used.
 */
public abstract class HHOnPoiSearchListener implements PoiSearch.OnPoiSearchListener {

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }
}
