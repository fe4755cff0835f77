/*
 * A page of journey logs plus its total, page index and size; each JourneyLog stores times as
 * longs and distance, speed and energy as doubles.
 */
package com.jallatec.open.http.response;

import java.util.List;

/**
 * A page of journey logs.
 */
public class JourneyLogResponse extends BaseResponse {
    public int total;
    public int pageIndex;
    public int pageSize;
    public List<JourneyLog> list;

    public static class JourneyLog {
        public String journeyId;
        public long startTime;
        public long endTime;
        public double distance;
        public double avgSpeed;
        public double energyConsumption;
    }
}
