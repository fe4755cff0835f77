/*
 * Static helpers that read device facts. The telephony-based identifiers come through the Context
 * held by the CommonOpenApi singleton. Build fields supply the model, product, brand and OS
 * release. Also provided are the default time zone ID and a hex form of the mobile id. Both
 * telephony methods return an empty string when no TelephonyManager is available.
 */
package com.dalvotia.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dalvotia.CommonOpenApi;

import java.util.TimeZone;

public class SystemUtil {

    public static String getDeviceId() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) CommonOpenApi.getInstance().
                    getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            // The value from TelephonyManager is returned as it is, so unlike in getLine1Number, a
            // null result is not turned into "".
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            //例如没有电话权限时抛出异常
            e.printStackTrace();
            return "";
        }
    }

    //获取手机型号
    public static String getSystemModel() {
        return Build.MODEL;
    }

    //获取手机商产品名称
    public static String getPhoneProduct() {
        Build build = new Build();
        return Build.PRODUCT;
    }

    //获取手机厂商
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    //获取手机系统版本号
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    //获取时区 string量
    public static String getTimeZone() {
        // The ID form is returned, for example "Asia/Shanghai", not an offset, and it follows
        // whatever default the JVM has at the moment of the call.
        TimeZone tz = TimeZone.getDefault();//获取当前时区
        String ID = tz.getID();
        return ID;
    }

    /**
     * 获取手机号，需要电话权限
     */
    public static String getLine1Number() {
        TelephonyManager tel = (TelephonyManager) CommonOpenApi.getInstance().
                getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tel == null) {
            return "";
        }
        // A null number is returned as an empty string. Nothing here is
        // caught, so exceptions from TelephonyManager reach the caller.
        String number = tel.getLine1Number();
        return number == null ? "" : number;
    }

    public static String getUUID() {
        // Hex-encodes the mobile id bytes that CommonOpenApi holds, through HexUtil.toHexString.
        return HexUtil.toHexString(CommonOpenApi.getInstance().getMobileId());
    }


}
