package com.jallatec.open.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The charging settings of a vehicle (charge now, reservation, preferential), as the TSP keeps them.
 */
public class ChargingResultBean implements Serializable {
    public String vin;
    public String bizType;
    public String command;
    public String soc;
    public String startTime;
    public String endTime;
    public String timerActivation;
    public List<ScheduleReservationBean> scheduleList;
}
