/*
 * Builds a device identifier by joining Build properties, the Android ID and the processor count
 * with "|" separators, hashing that string with the SDK's SM3 digest and returning it as hex. Each
 * private getter reads one field, and getDeviceIDJava calls them in a fixed order, so changing the
 * order or separator changes every ID it produces.
 */
package com.calleza.security;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.calleza.security.device.HexUtils;

/*
 * This class can get phone device information
 */
public class PhoneDevice {

	// device brand
	private String getBrand() {
		return Build.BRAND;
	}

	// device model
	private String getModel() {
		return Build.MODEL;
	}

	// device board
	private String getBoard() {
		return Build.BOARD;
	}

	// device name
	private String getDevice() {
		return Build.DEVICE;
	}

	// device display
	private String getDisplay() {
		return Build.DISPLAY;
	}

	// device hardware
	private String getHardware() {
		return Build.HARDWARE;
	}

	// manufacturer
	private String getManufacturer() {
		return Build.MANUFACTURER;
	}

	// product
	private String getProduct() {
		return Build.PRODUCT;
	}

	// serial number
	private String getSerial() {
		return Build.SERIAL;
	}

	// device fingerprint
	private String getFingerprint() {
		return Build.FINGERPRINT;
	}

	// Android ID
	private String getAndroid(ContentResolver contentResolver) {
		// A null resolver adds an empty segment, so the separator count stays the same.
		return (contentResolver != null) ? Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) : "";
	}

	/**
	 * The context must be non-null because its content resolver is read directly.
	 */
	public String getDeviceIDJava(Context context) {
		StringBuilder deviceID = new StringBuilder();
		deviceID.append(getBrand()).append("|");
		deviceID.append(getModel()).append("|");
		deviceID.append(getBoard()).append("|");
		deviceID.append(getDevice()).append("|");
		deviceID.append(getDisplay()).append("|");
		deviceID.append(getHardware()).append("|");
		deviceID.append(getManufacturer()).append("|");
		deviceID.append(getProduct()).append("|");
		deviceID.append(getSerial()).append("|");
		deviceID.append(Build.CPU_ABI).append("|");
		deviceID.append(Build.CPU_ABI2).append("|");
		deviceID.append(getFingerprint()).append("|");
		deviceID.append(getAndroid(context.getContentResolver())).append("|");
		// The last field has no trailing separator, e.g. "...|<androidId>|8" for eight cores.
		deviceID.append(Runtime.getRuntime().availableProcessors());

		// getBytes() uses the platform default charset, and sm3Compute throws instead of returning
		// when the native call reports a nonzero code.
		byte[] hash = SecuritySuiteSDK.getInstance().sm3Compute(deviceID.toString().getBytes());

		return HexUtils.bytes2Hex(hash);
	}
}
