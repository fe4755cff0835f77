package com.jallatec.open.http.utils;

import com.dalvotia.CommonOpenApi;
import com.jallatec.open.http.base.SdkConfig;

/**
 * The user's TSP session: the user id and the vehicle session, kept in the common store.
 */
public class SessionUtils {
    public static String getUserId() {
        return CommonOpenApi.getInstance().getString(SdkConfig.sdkUserIdKey, "");
    }

    public static void setUserId(String userId) {
        CommonOpenApi.getInstance().putString(SdkConfig.sdkUserIdKey, userId == null ? "" : userId);
    }

    public static String getVehicleSession() {
        return CommonOpenApi.getInstance().getString(SdkConfig.vehicleSessionKey, "");
    }

    public static void setVehicleSession(String session) {
        CommonOpenApi.getInstance().putString(SdkConfig.vehicleSessionKey, session == null ? "" : session);
    }

    /**
     * Forgets the session: user, vehicle session, token and the cached vehicle list.
     */
    public static void clear() {
        setUserId("");
        setVehicleSession("");
        CommonOpenApi.getInstance().setToken("");
        CommonOpenApi.getInstance().putString(SdkConfig.vehicleListKey, "");
    }
}
