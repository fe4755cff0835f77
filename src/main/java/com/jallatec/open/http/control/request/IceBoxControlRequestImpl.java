/*
 * Builds the "PAE" remote-control command. The static factories set the operation and a launcher
 * type: "0" from createTask, "1" with a scheduled time from createScheduledTask, and "2" from the
 * cycle factories, which take either a launcher cycle or timer activation with a start time.
 * Chained setters add the optional mode, temperature, days of the week, duration and timer id.
 * checkParameters enforces the field combinations each launcher type needs. getServiceParameters
 * sends only non-empty fields under "pae" keys, and getOperationScheduling carries the scheduled
 * time and duration when they are non-zero.
 */
package com.jallatec.open.http.control.request;

import com.jallatec.open.http.control.IControlRequest;
import com.jallatec.open.http.enums.WeeklyEnum;
import com.jallatec.open.http.request.OperationScheduling;
import com.jallatec.open.http.request.ServiceParameter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * operation 必选
 * mode 非必须
 * tempValue 非必须
 */
public class IceBoxControlRequestImpl implements IControlRequest {
    /**
     * These package-private fields start as null when the object is built with new rather than a
     * factory. That includes launcherType, which checkParameters requires.
     */
    String operation;
    String launcherType;
    String launcherCycle;
    String startTimeOfDay;
    Boolean timeActivation;
    String mode;
    String tempValue;
    List<WeeklyEnum> weeklyList;
    String timerId;
    /**
     * Zero means unset. Both checkParameters and getOperationScheduling treat 0 as absent, so a
     * scheduled time of exactly 0 cannot be sent.
     */
    long scheduledTime = 0;
    int duration = 0;

    /**
     * With launcher type "0", checkParameters only requires a non-empty operation.
     */
    public static IceBoxControlRequestImpl createTask(String operation) {
        IceBoxControlRequestImpl iceBoxControlRequest = new IceBoxControlRequestImpl();
        iceBoxControlRequest.setOperation(operation);
        iceBoxControlRequest.setLauncherType("0");
        return iceBoxControlRequest;
    }

    /**
     * With operation "1", a non-empty launcherCycle is enough to pass the launcher-type-"2" check,
     * as long as timeActivation stays null.
     */
    public static IceBoxControlRequestImpl createCycleTask(String operation, String launcherCycle) {
        IceBoxControlRequestImpl iceBoxControlRequest = new IceBoxControlRequestImpl();
        iceBoxControlRequest.setOperation(operation);
        iceBoxControlRequest.setLauncherType("2");
        iceBoxControlRequest.setLauncherCycle(launcherCycle);
        return iceBoxControlRequest;
    }

    /**
     * With operation "1", the scheduled time must be non-zero or validation fails. For example,
     * createScheduledTask("1", 0) is rejected, while createScheduledTask("0", 0) passes.
     */
    public static IceBoxControlRequestImpl createScheduledTask(String operation, long scheduledTime) {
        IceBoxControlRequestImpl iceBoxControlRequest = new IceBoxControlRequestImpl();
        iceBoxControlRequest.setOperation(operation);
        iceBoxControlRequest.setLauncherType("1");
        iceBoxControlRequest.setScheduledTime(scheduledTime);
        return iceBoxControlRequest;
    }

    /**
     * Because timeActivation is set, checkParameters also requires a non-empty weeklyList. This
     * factory takes no days, so setWeeklyList must be called before the request is built.
     */
    public static IceBoxControlRequestImpl createCycleWeeklyTask(String operation,
                                                                 Boolean timeActivation,
                                                                 String startTimeOfDay) {
        IceBoxControlRequestImpl iceBoxControlRequest = new IceBoxControlRequestImpl();
        iceBoxControlRequest.setOperation(operation);
        iceBoxControlRequest.setLauncherType("2");
        iceBoxControlRequest.setTimeActivation(timeActivation);
        iceBoxControlRequest.setStartTimeOfDay(startTimeOfDay);
        return iceBoxControlRequest;
    }


    /**
     * Same rules as createCycleWeeklyTask; the timer id is also sent as pae.timerId.
     */
    public static IceBoxControlRequestImpl modifyCycleWeeklyTask(String operation,
                                                                 Boolean timeActivation,
                                                                 String timerId,
                                                                 String startTimeOfDay) {
        IceBoxControlRequestImpl iceBoxControlRequest = new IceBoxControlRequestImpl();
        iceBoxControlRequest.setOperation(operation);
        iceBoxControlRequest.setLauncherType("2");
        iceBoxControlRequest.setTimerId(timerId);
        iceBoxControlRequest.setTimeActivation(timeActivation);
        iceBoxControlRequest.setStartTimeOfDay(startTimeOfDay);
        return iceBoxControlRequest;
    }

    @Override
    public void checkParameters() {
        // The operation check runs first. The trim calls below need launcherType to be non-null;
        // every factory sets it, and a null value throws NullPointerException, which
        // buildRequestWithUserId records like these checks.
        if (operation == null || operation.isEmpty()) {
            throw new IllegalArgumentException("missing parameter operation ");
        }
        // Only operation "1" needs a scheduled time. Other operations under launcher type "1" pass
        // with scheduledTime still 0.
        if ("1".equals(launcherType.trim())) {
            if ("1".equals(operation.trim())) {
                if (scheduledTime == 0L) {
                    throw new IllegalArgumentException("when PAE = 1 ,missing parameter scheduledTime ");
                }
            }
        }
        if ("2".equals(launcherType.trim())) {
            if ("1".equals(operation.trim())) {
                // Either a cycle or a timer activation value satisfies this check, and both may be
                // present.
                if ((launcherCycle == null || launcherCycle.isEmpty()) && timeActivation == null) {
                    throw new IllegalArgumentException("when PAE = 2 ,missing parameter launcherCycle or timeActivation");
                }
            }
            // A non-null timeActivation, whether true or false, requires days and a start time for
            // every operation, not only "1". For example, modifyCycleWeeklyTask("0", false, id,
            // "08:00") without setWeeklyList is rejected.
            if (timeActivation != null) {
                if (weeklyList == null || weeklyList.isEmpty()) {
                    throw new IllegalArgumentException("when PAE = 2 and timeActivation is activity , weeklyList should not is empty");
                }
                if (startTimeOfDay == null || startTimeOfDay.isEmpty()) {
                    throw new IllegalArgumentException("when PAE = 2 and timeActivation is activity , startTimeOfDay should not is null");
                }
            }
        }
    }

    @Override
    public OperationScheduling getOperationScheduling() {
        // Always returns a non-null object, empty when both values are 0, whereas the interface
        // default returns null.
        OperationScheduling operationScheduling = new OperationScheduling();
        if (scheduledTime != 0L) {
            operationScheduling.setScheduledTime(scheduledTime);
        }
        if (duration != 0) {
            operationScheduling.setDuration(duration);
        }
        return operationScheduling;
    }

    @Override
    public String getServiceId() {
        return "PAE";
    }

    public IceBoxControlRequestImpl setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public IceBoxControlRequestImpl setLauncherCycle(String launcherCycle) {
        this.launcherCycle = launcherCycle;
        return this;
    }

    public IceBoxControlRequestImpl setLauncherType(String launcherType) {
        this.launcherType = launcherType;
        return this;
    }

    public IceBoxControlRequestImpl setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public IceBoxControlRequestImpl setOperation(String operation) {
        this.operation = operation;
        return this;
    }

    public IceBoxControlRequestImpl setScheduledTime(long scheduledTime) {
        this.scheduledTime = scheduledTime;
        return this;
    }

    public IceBoxControlRequestImpl setStartTimeOfDay(String startTimeOfDay) {
        this.startTimeOfDay = startTimeOfDay;
        return this;
    }

    public IceBoxControlRequestImpl setTempValue(String tempValue) {
        this.tempValue = tempValue;
        return this;
    }

    public IceBoxControlRequestImpl setTimeActivation(Boolean timeActivation) {
        this.timeActivation = timeActivation;
        return this;
    }

    public IceBoxControlRequestImpl setTimerId(String timerId) {
        this.timerId = timerId;
        return this;
    }

    public IceBoxControlRequestImpl setWeeklyList(List<WeeklyEnum> weeklyList) {
        // Duplicates are removed through a HashSet, so a day given twice is sent once. The
        // resulting order follows the set's iteration, not the caller's order. A null list throws
        // NullPointerException.
        Set<WeeklyEnum> hashSet = new HashSet<>(weeklyList);
        this.weeklyList = new ArrayList<>(hashSet);
        return this;
    }

    @Override
    public List<ServiceParameter> getServiceParameters() {
        List<ServiceParameter> serviceParameters = new ArrayList<>();
        // Added even when operation is null, which can happen after a failed validation.
        serviceParameters.add(new ServiceParameter("operation", operation));
        if (launcherType != null && !launcherType.isEmpty()) {
            // Emptiness is tested before trimming. A value made only of spaces passes the test and
            // is sent as an empty string; the same holds for the other trimmed fields.
            serviceParameters.add(new ServiceParameter("pae", launcherType.trim()));
        }
        if (mode != null && !mode.isEmpty()) {
            serviceParameters.add(new ServiceParameter("pae.mode", mode.trim()));
        }
        if (launcherCycle != null && !launcherCycle.isEmpty()) {
            serviceParameters.add(new ServiceParameter("pae.stCycle", launcherCycle.trim()));
        }
        if (tempValue != null && !tempValue.isEmpty()) {
            serviceParameters.add(new ServiceParameter("pae.temp", tempValue.trim()));
        }
        if (timerId != null && !timerId.isEmpty()) {
            serviceParameters.add(new ServiceParameter("pae.timerId", timerId.trim()));
        }
        if (weeklyList != null && !weeklyList.isEmpty()) {
            // Joins each day's nameValue with commas and no trailing comma. Three days a, b, c
            // produce "a,b,c".
            StringBuilder templist = new StringBuilder();
            for (int i = 0; i < weeklyList.size(); i++) {
                templist.append(weeklyList.get(i).nameValue);
                if (i < weeklyList.size() - 1) {
                    templist.append(",");
                }
            }
            serviceParameters.add(new ServiceParameter("pae.dayofWeek", templist.toString()));
        }
        // TRUE becomes "1", FALSE becomes "0", and null leaves the key out.
        if (timeActivation != null) {
            if (timeActivation) {
                serviceParameters.add(new ServiceParameter("pae.timerActivation", "1"));
            } else {
                serviceParameters.add(new ServiceParameter("pae.timerActivation", "0"));
            }
        }
        if (startTimeOfDay != null && !startTimeOfDay.isEmpty()) {
            serviceParameters.add(new ServiceParameter("pae.startTimeofDay", startTimeOfDay.trim()));
        }
        return serviceParameters;
    }
}
