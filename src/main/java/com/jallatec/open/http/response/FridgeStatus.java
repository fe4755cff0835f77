/*
 * Models a fridge's state: an activation status, a booking status and a Model holding a
 * reservation mode and a list of SettingModel entries. Each SettingModel can in turn carry a list
 * of TimerData. Token validity is taken from the attached ServiceResult. The toString methods nest
 * level by level to build a multi-line, human-readable dump, with every line ending in "\n\r".
 * Fields are package-private and are filled through setters or by direct access from the same
 * package.
 */
package com.jallatec.open.http.response;

import java.util.ArrayList;
import java.util.List;

public class FridgeStatus extends BaseResponse {

    /**
     * Only consulted by isTokenUnavailable; when it is null the token is treated as available.
     */
    private ServiceResult serviceResult;
    String activeStatus;
    String bookingActive;
    Model fridgeModel;

    public FridgeStatus() {
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public String getBookingActive() {
        return bookingActive;
    }

    public Model getFridgeModel() {
        return fridgeModel;
    }

    public ServiceResult getServiceResult() {
        return serviceResult;
    }

    /**
     * Returns false without a service result; otherwise it defers to the ServiceResult's check of
     * its error code.
     */
    @Override
    public boolean isTokenUnavailable() {
        return serviceResult != null && serviceResult.isTokenUnavailable();
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setBookingActive(String bookingActive) {
        this.bookingActive = bookingActive;
    }

    /**
     * The two status lines are always printed, and a null value shows as "null". The model block
     * appears only when fridgeModel is set. Each setting's text already ends in "\n\r", so a
     * second terminator follows it. For two settings the output has "Last Setting:[0]" and "Last
     * Setting:[1]" blocks in list order.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Startup State:").append(activeStatus).append("\n\r");
        builder.append("Reservation Status:").append(bookingActive).append("\n\r");
        if (fridgeModel != null) {
            builder.append("Reservation Mode:").append(fridgeModel.pae).append("\n\r");
            // Requires fridgeModel.setting to be non-null. The Model constructor ensures that, but
            // setSetting can replace the list.
            for (int i = 0; i < fridgeModel.setting.size(); i++) {
                builder.append("Last Setting:[").append(i).append("]").append(fridgeModel.setting.get(i).toString()).append("\n\r");
            }
        }
        return builder.toString();
    }

    public void setFridgeModel(Model fridgeModel) {
        this.fridgeModel = fridgeModel;
    }

    public void setServiceResult(ServiceResult serviceResult) {
        this.serviceResult = serviceResult;
    }

    /**
     * Groups the reservation mode with the list of settings that toString prints under "Last
     * Setting".
     */
    public static class Model {
        String pae;
        List<SettingModel> setting;

        public Model() {
            // Starts with an empty list, so a fresh Model prints no setting lines instead of
            // failing in the loop.
            setting = new ArrayList<>();
        }

        public String getPae() {
            return pae;
        }

        public List<SettingModel> getSetting() {
            return setting;
        }

        public void setPae(String pae) {
            this.pae = pae;
        }

        public void setSetting(List<SettingModel> setting) {
            this.setting = setting;
        }
    }

    /**
     * One setting entry with its mode, operation and optional schedule details, plus an optional
     * list of timers.
     */
    public static class SettingModel {
        String nowTimerId;//当前执行的预定
        String model;
        String operation;
        String pae;
        String scheduledTime;//开始时间
        String stCycle;
        String temp;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // The mode, model and operation lines are always written, even when null. The four
            // fields after them are written only when non-null and non-empty.
            builder.append("Reservation Mode:").append(pae).append("\n\r");
            builder.append("Operating Mode:").append(model).append("\n\r");
            builder.append("Operating State:").append(operation).append("\n\r");
            if (temp != null && !temp.isEmpty()) {
                builder.append("Temperature:").append(temp).append("\n\r");
            }
            if (stCycle != null && !stCycle.isEmpty())
                builder.append("Operating Cycle:").append(stCycle).append("\n\r");
            if (scheduledTime != null && !scheduledTime.isEmpty()) {
                builder.append("Start Time:").append(scheduledTime).append("\n\r");
            }
            if (nowTimerId != null && !nowTimerId.isEmpty()) {
                builder.append("nowTimerId:").append(nowTimerId).append("\n\r");
            }
            // timerDataList has no initializer and stays null until setTimerDataList is called,
            // hence the null check. Each timer's text is prefixed with its index.
            if (timerDataList != null) {
                for (int i = 0; i < timerDataList.size(); i++) {
                    builder.append("timerDataList:[").append(i).append("]").append(timerDataList.get(i).toString()).append("\n\r");
                }
            }
            return builder.toString();
        }

        public String getModel() {
            return model;
        }

        public String getNowTimerId() {
            return nowTimerId;
        }

        public String getOperation() {
            return operation;
        }

        public String getPae() {
            return pae;
        }

        public String getScheduledTime() {
            return scheduledTime;
        }

        public String getStCycle() {
            return stCycle;
        }

        public String getTemp() {
            return temp;
        }

        public List<TimerData> getTimerDataList() {
            return timerDataList;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setNowTimerId(String nowTimerId) {
            this.nowTimerId = nowTimerId;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public void setPae(String pae) {
            this.pae = pae;
        }

        public void setScheduledTime(String scheduledTime) {
            this.scheduledTime = scheduledTime;
        }

        public void setStCycle(String stCycle) {
            this.stCycle = stCycle;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void setTimerDataList(List<TimerData> timerDataList) {
            this.timerDataList = timerDataList;
        }

        /**
         * Declared after the methods but still an ordinary instance field; its default value is
         * null.
         */
        List<TimerData> timerDataList;

    }

    /**
     * One timer entry; every field is an optional string.
     */
    public static class TimerData {
        String dayofWeek;
        String startTimeofDay;
        String timerActivation;
        String timerId;

        @Override
        public String toString() {
            // Writes only fields that are non-null and non-empty, so an entry with all fields
            // empty prints as an empty string.
            StringBuilder builder = new StringBuilder();
            if (timerId != null && !timerId.isEmpty())
                builder.append("TimerId:").append(timerId).append("\n\r");
            if (timerActivation != null && !timerActivation.isEmpty())
                builder.append("TimerActivation:").append(timerActivation).append("\n\r");
            if (dayofWeek != null && !dayofWeek.isEmpty())
                builder.append("dayofWeek:").append(dayofWeek).append("\n\r");
            if (startTimeofDay != null && !startTimeofDay.isEmpty())
                builder.append("startTimeofDay:").append(startTimeofDay).append("\n\r");
            return builder.toString();
        }

        public String getDayofWeek() {
            return dayofWeek;
        }

        public String getStartTimeofDay() {
            return startTimeofDay;
        }

        public String getTimerActivation() {
            return timerActivation;
        }

        public String getTimerId() {
            return timerId;
        }

        public void setDayofWeek(String dayofWeek) {
            this.dayofWeek = dayofWeek;
        }

        public void setStartTimeofDay(String startTimeofDay) {
            this.startTimeofDay = startTimeofDay;
        }

        public void setTimerActivation(String timerActivation) {
            this.timerActivation = timerActivation;
        }

        public void setTimerId(String timerId) {
            this.timerId = timerId;
        }
    }
}
