package com.jallatec.open.http.entity;

import java.io.Serializable;

/**
 * One reservation of a reserved charging: the day, the start time, whether it is on, and how long.
 */
public class ScheduleReservationBean implements Serializable {
    public String day;
    public String startTime;
    public String timerActivation;
    public String duration;

    public static ScheduleReservationBean createScheduleReservation(String day, String startTime, String timerActivation, String duration) {
        ScheduleReservationBean bean = new ScheduleReservationBean();
        bean.day = day;
        bean.startTime = startTime;
        bean.timerActivation = timerActivation;
        bean.duration = duration;
        return bean;
    }

    @Override
    public String toString() {
        return "ScheduleReservationBean{day='" + day + "', startTime='" + startTime + "', timerActivation='" + timerActivation + "', duration='" + duration + "'}";
    }
}
