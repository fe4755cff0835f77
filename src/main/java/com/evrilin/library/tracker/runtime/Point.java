package com.evrilin.library.tracker.runtime;

import java.util.HashMap;

/**
 * One tracked point as it is reported: its id, kind, time and the common data with "ext".
 */
public final class Point {

    public String pointID;
    public String pointType;
    public String time;
    public HashMap<String, Object> data;

    public Point(String pointID, String pointType, String time) {
        this.pointID = pointID;
        this.pointType = pointType;
        this.time = time;
    }
}
