package com.jallatec.open.http.response;

import com.jallatec.open.http.entity.ElectricVehicleStatus;

/**
 * The vehicle's run-time status as the TSP last heard it.
 */
public class VehicleStatusResponse extends BaseResponse {
    public String vin;
    public long updateTime;
    public ElectricVehicleStatus vehicleStatus;
}
