/* Stand-in for the AMap search SDK: the answer to an address-to-point search (not asked here). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
