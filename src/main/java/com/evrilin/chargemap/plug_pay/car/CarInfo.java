/*
 * Holds one vehicle shown in the car list. Its text getters return an empty string instead of
 * null, so callers can display or concatenate them directly. Two flags play different roles:
 * checked marks the car in use as it comes with the loaded data, while isSelect is the selection
 * the user makes on screen.
 */
package com.evrilin.chargemap.plug_pay.car;

public class CarInfo {
    /**
     * Defaults to 0 until set. The car list screen compares cars by this id.
     */
    private long id = 0;
    private String vinCode;
    private int openStatus;
    private String plateNumber;
    private String vehicleModel;
    private String vehicleBrand;
    private boolean isSelect;
    //当前
    private boolean checked;

    public boolean isOpen() {
        // Any nonzero openStatus counts as open; only 0 is closed.
        return openStatus != 0;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVinCode() {
        return vinCode != null?vinCode:"";
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public String getPlateNumber() {
        return plateNumber != null?plateNumber:"";
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVehicleModel() {
        return vehicleModel != null?vehicleModel:"";
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehicleBrand() {
        return vehicleBrand != null?vehicleBrand:"";
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
