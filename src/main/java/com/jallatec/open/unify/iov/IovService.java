package com.jallatec.open.unify.iov;

import android.content.Context;

import com.dalvotia.CommonOpenApi;
import com.jallatec.open.http.HttpApi;
import com.jallatec.open.http.base.NetworkConfig;
import com.jallatec.open.http.base.SdkConfig;
import com.jallatec.open.http.entity.TcVehicleProfile;
import com.jallatec.open.http.response.BaseResult;
import com.jallatec.open.http.response.TcVehicleProfileResponse;
import com.jallatec.open.http.utils.LogRecorder;
import com.jallatec.open.http.utils.SessionUtils;
import com.jallatec.open.http.utils.StringUtils2;
import com.google.gson.Gson;

import java.util.List;

import io.reactivex.Observable;

/**
 * The IOV service's state: the created SDK (its context and configuration), the current vehicle
 * and the vehicle session; the steps that the Rx functions of this package chain run on it.
 */
public class IovService {
    /**
     * The SDK made by TspEdgeIOVSDK.createEdgeIOVSDK; null until then.
     */
    static IovService mConfig;

    Context mContext;
    NetworkConfig networkConfig;
    private TcVehicleProfile vehicle;

    /**
     * The current vehicle (null: none chosen).
     */
    public TcVehicleProfile getVehicle() {
        return vehicle;
    }

    public void setVehicle(TcVehicleProfile vehicle) {
        this.vehicle = vehicle;
        if (vehicle != null) {
            CommonOpenApi.getInstance().setVinCode(vehicle.getVin());
        }
    }

    /**
     * The vehicle of that vin in the cached vehicle list, or null.
     */
    public TcVehicleProfile getVehicleByVin(String vin) {
        String listString = CommonOpenApi.getInstance().getString(SdkConfig.vehicleListKey, "");
        if (!StringUtils2.isNotEmpty(listString) || vin == null) {
            return null;
        }
        List<TcVehicleProfile> list = new Gson().fromJson(listString, new VehicleProfileListToken(this).getType());
        if (list != null) {
            for (TcVehicleProfile profile : list) {
                if (vin.equals(profile.getVin())) {
                    return profile;
                }
            }
        }
        return null;
    }

    /**
     * Whether the user's vehicle list holds the vehicle of that vin.
     */
    public boolean checkTcVehicleProfileResponse(String vin, TcVehicleProfileResponse response) {
        if (vin == null || response == null || !StringUtils2.isListNotEmpty(response.getList())) {
            return false;
        }
        for (TcVehicleProfile profile : response.getList()) {
            if (vin.equals(profile.getVin())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a vehicle session for the user and that vehicle; on success the vehicle becomes the
     * current one.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Observable<BaseResult> updateSession(String userId, String vin, String token) {
        LogRecorder.record("session", "update session, vin: " + vin);
        return HttpApi.updateSession(userId, vin, token)
                .map(result -> {
                    if (result.isSuccess() && result.getData() != null) {
                        SessionUtils.setVehicleSession(String.valueOf(result.getData()));
                    }
                    return (BaseResult) result;
                })
                .flatMap(new SwitchVehicleByVinFunction(this, vin));
    }
}
