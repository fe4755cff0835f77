/*
 * Hashes strings with SHA-256 and limits device uploads to one per local calendar day, using the
 * date string kept by DeviceRecordUtils.
 */
package com.calleza.security.device;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * [中文名称] 设备工具
 */
public class DeviceUtils {

    /**
     * Returns 64 lowercase hex characters of the UTF-8 digest, or "" if the algorithm or charset
     * is unavailable. A null input throws NullPointerException.
     */
    public static String getSHA256(String input) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(input.getBytes("UTF-8"));
            byte[] resultByte = messageDigest.digest();
            return HexUtils.bytes2Hex(resultByte);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void uploadDeviceInfo(Context context) {

        String lastUploadDateStr = DeviceRecordUtils.getUploadDate(context);
        String currentDate = getCurrentDay();

        if (!currentDate.equals(lastUploadDateStr)) {
            // The date is saved before the upload is queued, so a failed post is not retried until
            // the date string changes.
            DeviceRecordUtils.setUploadDate(context, currentDate);

            DeviceService deviceService = new DeviceService();
            deviceService.commitDeviceInfo(context);
        }
    }

    public static String getCurrentDay() {
        Date currentTime = new Date();
        // A new formatter is built on each call, so no SimpleDateFormat is shared across threads.
        // The string uses the default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateString = formatter.format(currentTime);
        return dateString;
    }
}
