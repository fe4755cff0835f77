/*
 * Builds charging setting bodies through four static factories, each of which calls the private
 * create helper with its own fixed business type and then fills only the fields that type uses.
 * Fields a factory does not touch stay null, so each body carries just the data of its mode. All
 * fields are public, so a caller can still change any of them after a factory returns.
 */
package com.jallatec.open.http.entity.request;

import com.jallatec.open.http.entity.ScheduleReservationBean;

import java.io.Serializable;
import java.util.List;

/**
 * A charging setting sent to the TSP: charge now (once or to a state of charge), preferential
 * (a time window) or reserved (a weekly schedule).
 */
public class IovChargingSetRequest implements Serializable {
    /**
     * The bizType codes the factories write; each factory passes exactly one of them to create, so
     * factory callers never supply a type.
     */
    public static final String BIZ_CHARGING_NOW = "1";
    public static final String BIZ_CHARGING_RESERVATION = "2";
    public static final String BIZ_CHARGING_PREFERENTIAL = "3";
    public static final String BIZ_CHARGING_NOW_ONCE = "4";

    public String vin;
    public String pin;
    public String bizType;
    public String command;
    public String soc;
    public String timestamp;
    public String sessionId;
    public String mode;
    public String startTime;
    public String endTime;
    public String timerActivation;
    public List<ScheduleReservationBean> scheduleList;

    /**
     * Shared by all four factories: sets the five fields common to every type and leaves the rest
     * null, e.g. soc and scheduleList stay null in a preferential request.
     */
    private static IovChargingSetRequest create(String vin, String pin, String bizType, String command, String sessionId) {
        IovChargingSetRequest request = new IovChargingSetRequest();
        request.vin = vin;
        request.pin = pin;
        request.bizType = bizType;
        request.command = command;
        request.sessionId = sessionId;
        return request;
    }

    /**
     * Uses only the common fields, so timestamp, soc, mode and the time fields all stay null.
     */
    public static IovChargingSetRequest createChargingNowOnceRequest(String vin, String pin, String command, String sessionId) {
        return create(vin, pin, BIZ_CHARGING_NOW_ONCE, command, sessionId);
    }

    /**
     * The only factory that sets soc, e.g. soc "80" gives a body with bizType "1", soc "80" and
     * the given timestamp.
     */
    public static IovChargingSetRequest createChargingNowRequest(String vin, String pin, String soc, String timestamp, String command, String sessionId) {
        IovChargingSetRequest request = create(vin, pin, BIZ_CHARGING_NOW, command, sessionId);
        request.soc = soc;
        request.timestamp = timestamp;
        return request;
    }

    /**
     * The only factory that sets startTime, endTime and timerActivation; mode and timestamp are
     * set here and by the reservation factory too.
     */
    public static IovChargingSetRequest creatChargingPreferentialRequest(String vin, String pin, String timestamp, String command, String sessionId,
                                                                         String mode, String startTime, String endTime, String timerActivation) {
        IovChargingSetRequest request = create(vin, pin, BIZ_CHARGING_PREFERENTIAL, command, sessionId);
        request.timestamp = timestamp;
        request.mode = mode;
        request.startTime = startTime;
        request.endTime = endTime;
        request.timerActivation = timerActivation;
        return request;
    }

    /**
     * Stores the caller's schedule list itself, not a copy, so changes made to that list
     * afterwards also appear in this request.
     */
    public static IovChargingSetRequest createChargingReservationRequest(String vin, String pin, String timestamp, String command, String sessionId,
                                                                         String mode, List<ScheduleReservationBean> scheduleList) {
        IovChargingSetRequest request = create(vin, pin, BIZ_CHARGING_RESERVATION, command, sessionId);
        request.timestamp = timestamp;
        request.mode = mode;
        request.scheduleList = scheduleList;
        return request;
    }
}
