/*
 * Route request with an origin, a destination and a VIN String. Both endpoints use the nested
 * OriginPoint type, which holds a latitude, a longitude and a name, so they share one shape.
 */
package com.evrilin.chargemap.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoutePlanRequest implements Serializable {
    /**
     * Both point references are stored as given and are null until set. OriginPoint is mutable, so
     * using one instance for both endpoints makes them change together.
     */
    private OriginPoint destinationPoint;
    private OriginPoint originPoint;
    private String vin;

    public OriginPoint getDestinationPoint() {
        return destinationPoint;
    }

    public void setDestinationPoint(OriginPoint destinationPoint) {
        this.destinationPoint = destinationPoint;
    }

    public OriginPoint getOriginPoint() {
        return originPoint;
    }

    public void setOriginPoint(OriginPoint originPoint) {
        this.originPoint = originPoint;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public static class OriginPoint implements Serializable {
        private double lat;
        private double lng;
        private String name;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public OriginPoint() {
        }

        /**
         * Sets all three fields in one call. The no-argument constructor instead leaves lat and
         * lng at 0.0 and name null.
         */
        public OriginPoint(double lat, double lng, String name) {
            this.lat = lat;
            this.lng = lng;
            this.name = name;
        }
    }
}
