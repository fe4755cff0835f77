/*
 * Builds a 16-byte device identifier from build properties, the display density, the secure
 * Android ID and the processor count. getDeviceIDJava joins fifteen values with "|" in a fixed
 * order, hashes the string with the SHA-256 from GLAlgorithmApi, and keeps the first 16 of the 32
 * digest bytes. Changing any field, its order or the separator changes every identifier.
 */
package com.calleza.tech.security;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PhoneDevice {
    
    private String getBrand() {
        return Build.BRAND;
    }
    
    private String getModel() {
        return Build.MODEL;
    }
    
    private String getBoard() {
        return Build.BOARD;
    }
    
    private String getDevice() {
        return Build.DEVICE;
    }
    
    private String getDisplay() {
        return Build.DISPLAY;
    }
    
    private String getHardware() {
        return Build.HARDWARE;
    }
    
    private String getManufacturer() {
        return Build.MANUFACTURER;
    }
    
    private String getProduct() {
        return Build.PRODUCT;
    }
    
    private String getSerial() {
        return Build.SERIAL;
    }
    
    private String getFingerprint() {
        return Build.FINGERPRINT;
    }
    
    private String getAndroid(ContentResolver contentResolver) {
        // A null resolver yields an empty field, so the separators and the positions of later
        // fields stay the same.
        return contentResolver != null ? Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) : "";
    }
    
    public byte[] getDeviceIDJava(final Context context) {
        StringBuilder fpBuilder = new StringBuilder();
        fpBuilder.append(this.getBrand()).append("|");
        fpBuilder.append(this.getModel()).append("|");
        fpBuilder.append(this.getBoard()).append("|");
        fpBuilder.append(this.getDevice()).append("|");
        fpBuilder.append(this.getDisplay()).append("|");
        fpBuilder.append(this.getHardware()).append("|");
        fpBuilder.append(this.getManufacturer()).append("|");
        fpBuilder.append(this.getProduct()).append("|");
        fpBuilder.append(this.getSerial()).append("|");
        fpBuilder.append(Build.CPU_ABI).append("|");
        fpBuilder.append(Build.CPU_ABI2).append("|");
        fpBuilder.append(this.getFingerprint()).append("|");
        // The context must be non-null, and the density is appended in float form, such as "2.75".
        fpBuilder.append(context.getResources().getDisplayMetrics().density).append("|");
        fpBuilder.append(this.getAndroid(context.getContentResolver())).append("|");
        // The last field has no trailing separator, so the string holds fourteen "|" characters.
        fpBuilder.append(Runtime.getRuntime().availableProcessors());
        String fpMeta = fpBuilder.toString();
        // getBytes() uses the platform default charset, which is UTF-8 on Android, so the hash
        // input depends on it.
        byte[] fp = GLAlgorithmApi.getInstance().sha256(fpMeta.getBytes());
        byte[] deviceId = new byte[16];
        // Needs at least 16 bytes from the native hash; a null or shorter result makes arraycopy
        // throw.
        System.arraycopy(fp, 0, deviceId, 0, 16);
        return deviceId;
    }
}
