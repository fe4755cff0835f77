package com.evrilin.chargemap.callback;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;

/**
 * The geocoder's listener for screens that only turn a point into an address: the forward
 * (address to point) answer is not used.
 */
public abstract class HHOnGeocodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }
}
