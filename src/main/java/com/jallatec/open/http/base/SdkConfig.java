/*
 * Keeps process-wide SDK settings as static members. Constants cover the request content type,
 * service code, API version, default host, account path names and storage keys. Mutable statics
 * hold language, default brand, the operator flag, enable switches, interface version, SDK version
 * and the signing switch. The accessors ending in "2" read and write the shared CommonOpenApi
 * singleton, so app id, secret, area, environment, operator, device type and language actually
 * live there. setOperator2 and setLanguage2 also update a static field in this class, and
 * isProduction checks the singleton's environment.
 */
package com.jallatec.open.http.base;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.enums.AREAType;
import com.jallatec.open.http.enums.ENVType;
import com.jallatec.open.http.enums.InterfaceVer;
import com.jallatec.open.http.enums.LanguageType;

/**
 * sdk init 填的参数；默认参数；等
 */
public class SdkConfig {
    public static final String[] accountPaths = new String[]{"reg", "identity", "reset-pwd", "validate-device", "bind-vehicle", "validate-app",
            "modify-mobile"};
    public static final String userAppSecretKey = "user_sp_app_secret";
    public static final String contentType = "application/json;responseformat=3";
    public static final String serviceCode = "100006";
    public static final String apiVersion = "2.0.0";
    /**
     * 默认host
     */
    public static final String apiUrl = "https://api.service.example";
    /**
     * 默认语言
     */
    public static String language = LanguageType.CHINA.getLanuage();
    /**
     * A mutable static that starts with the same text as brandGeely.
     */
    public static String defaultBrand = "GEELY";
    public static final String watchModule = "watch";
    public static final String sdkName = "networkSdk";
    public static final String xiaokanlName = "xiaokanl";
    public static final String vehicleListKey = ("vehicle_list");
    public static final String protonOperatorCode = "protonlink_01";
    /**
     * Stays false until setOperator2 runs, then reflects the most recent operator passed to it.
     */
    public static boolean notProtonOperator = false;
    public static boolean sdkEnabled = true;
    public static InterfaceVer interfaceVersion = InterfaceVer.INTERFACE_V1;
    public static boolean remoteEnabled = true;
    /**
     * Starts at -1, the same initial value the NetworkConfig builder uses.
     */
    public static int sdkVersion = -1;
    public static boolean openSignEnabled = true;
    public static final String sdkUserIdKey = "sdk_userid";
    public static final String vehicleSessionKey = "vehicle_session";
    public static final String brandGeely = "GEELY";
    public static final String brandNormelio = "NORMELIO";

    public static String getAppId2() {
        return CommonOpenApi.getInstance().getAppId();
    }

    public static void setAppId2(String appId) {
        CommonOpenApi.getInstance().setAppId(appId);
    }

    public static void setAreaType2(AREAType areaType) {
        // A null areaType throws NullPointerException here, before the singleton is touched.
        CommonOpenApi.getInstance().setAreaType(areaType.getAreaType());
    }

    public static String getAppSecret2() {
        return CommonOpenApi.getInstance().getAppSecret();
    }

    public static void setAppSecret2(String string) {
        CommonOpenApi.getInstance().setAppSecret(string);
    }

    public static void setOperator2(String operator) {
        // The comparison is exact and case-sensitive, with the constant first so null is allowed.
        // "PROTON" gives false, while "proton", "protonlink_01" and null all give true.
        notProtonOperator = !"PROTON".equals(operator);
        CommonOpenApi.getInstance().setOperator(operator);
    }

    public static void setDeviceType2(String deviceType) {
        CommonOpenApi.getInstance().setDeviceType(deviceType);
    }

    public static String getDeviceType2() {
        return CommonOpenApi.getInstance().getDeviceType();
    }

    public static void setEnvType2(ENVType envType) {
        // A null envType throws NullPointerException before anything is stored.
        CommonOpenApi.getInstance().setEnvType(envType.getEnvType());
    }

    public static String getEnvType2() {
        return CommonOpenApi.getInstance().getEnvType();
    }

    public static void setLanguage2(LanguageType languageType) {
        // The static language field and the singleton stay equal only while every change goes
        // through this method. getLanguage2 reads the singleton, not the field.
        language = languageType.getLanuage();
        CommonOpenApi.getInstance().setLanguage(languageType.getLanuage());
    }

    public static String getLanguage2() {
        return CommonOpenApi.getInstance().getLanguage();
    }

    public static String getOperator2() {
        return CommonOpenApi.getInstance().getOperator();
    }

    public static String getHostUrl2() {
        // The host depends on the area currently held by the singleton, so setAreaType2 must run
        // before this to get that area's host.
        String areaType = CommonOpenApi.getInstance().getAreaType();
        return CommonOpenApi.getInstance().getHostUrl(areaType);
    }

    public static String getAreaType2() {
        return CommonOpenApi.getInstance().getAreaType();
    }

    public static boolean isProduction() {
        // Calling equals on the constant keeps this null-safe. If no environment has been stored,
        // the result is false.
        return ENVType.PRODUCTION.getEnvType().equals(SdkConfig.getEnvType2());
    }
}
