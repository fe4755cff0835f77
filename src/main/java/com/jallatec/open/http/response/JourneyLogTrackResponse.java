package com.jallatec.open.http.response;

import java.util.List;

/**
 * A page of track points of the journeys in a time range.
 */
public class JourneyLogTrackResponse extends BaseResponse {
    public int total;
    public List<TrackPoint> list;

    public static class TrackPoint {
        public long time;
        public double longitude;
        public double latitude;
        public double speed;
    }
}
