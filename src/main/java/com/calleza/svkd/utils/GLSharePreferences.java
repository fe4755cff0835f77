/*
 * Reads and writes the SDK's stored keys, VIN and settings through WhiteBoxSpUtils, with every
 * entry in the file named by USER_SP_FILE_NAME. init hands the Context to WhiteBoxSpUtils and is
 * the only place it is passed. The digital, identity and communication keys are stored as Base64
 * strings; their byte getters decode them and return null when nothing is stored. Two fixed slices
 * of the decoded digital key serve as its id and a two-byte value, while the mobile id comes from
 * CommonOpenApi rather than the file.
 */
package com.calleza.svkd.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvotia.CommonOpenApi;
import com.calleza.svkd.common.GLSdkConfig;
import com.calleza.tech.whitebox.WhiteBoxSpUtils;

import cldo.cldo.cldo.cldo.clint.DkLog;

public class GLSharePreferences {

    private static final String TAG = "GLSharePreferences";
    /**
     * Only passed on to WhiteBoxSpUtils; nothing else here reads it.
     */
    private Context mContext;
    private volatile static GLSharePreferences instance = null;

    private GLSharePreferences() {

    }

    public static GLSharePreferences getInstance() {
        if (instance == null) {
            synchronized (GLSharePreferences.class) {
                if (instance == null) {
                    instance = new GLSharePreferences();
                }
            }
        }
        return instance;
    }

    public void clear() {
        // Wipes the whole SDK file, so all keys, the VIN and the generic entries go, not one
        // entry.
        WhiteBoxSpUtils.clear(GLSdkConfig.USER_SP_FILE_NAME);
    }

    //sp 初始化
    public void init(Context context) {
        mContext = context;
        WhiteBoxSpUtils.initContext(mContext);
    }

    public byte[] getAuthenticationKey() {
        // Stored as raw bytes, unlike the Base64 keys below; the default passed in is null.
        return WhiteBoxSpUtils.getBytes(GLSdkConfig.USER_SP_FILE_NAME, GLSdkConfig.USER_VIN_AUTH_KEY, null, true);
    }

    public void setAuthenticationKey(byte[] authenticationKey) {
        WhiteBoxSpUtils.putBytes(GLSdkConfig.USER_SP_FILE_NAME, GLSdkConfig.USER_VIN_AUTH_KEY, authenticationKey, true);
    }

    public String getDigitalKey() {
        return WhiteBoxSpUtils.getString(GLSdkConfig.USER_SP_FILE_NAME, GLSdkConfig.USER_VIN_DIGITAL_KEY, "", true);
    }

    public byte[] getDigitalKeyBytes() {
        String digitalKey = getDigitalKey();
        // TextUtils.isEmpty covers both null and the "" default, so a missing key returns null
        // rather than an empty array.
        if (!TextUtils.isEmpty(digitalKey)) {
            return Base64.decode(digitalKey, Base64.DEFAULT);
        }
        return null;
    }

    public byte[] getDigitalKeyId() {
        byte[] bytes = getDigitalKeyBytes();
        if (bytes != null) {
            // The id is the first 16 decoded bytes; a shorter decoded key makes arraycopy throw
            // IndexOutOfBoundsException.
            byte[] keyIdByte = new byte[16];
            System.arraycopy(bytes, 0, keyIdByte, 0, 16);
            return keyIdByte;
        }
        return null;
    }

    public byte[] getRandomT0() {
        byte[] digitalKey = getDigitalKeyBytes();
        if (digitalKey == null) {
            return null;
        }
        byte[] randomT0 = new byte[2];
        // Takes bytes 49 and 50, so the decoded key needs at least 51 bytes or arraycopy throws.
        System.arraycopy(digitalKey, 49, randomT0, 0, 2);
        return randomT0;
    }

    public void setDigitalKey(String digitalKey) {
        WhiteBoxSpUtils.putString(GLSdkConfig.USER_SP_FILE_NAME, GLSdkConfig.USER_VIN_DIGITAL_KEY, digitalKey, true);
    }

    public byte[] getMobileId() {
        // Delegated to CommonOpenApi, not read from USER_SP_FILE_NAME; no setter here changes it.
        return CommonOpenApi.getInstance().getMobileId();
    }


    /**
     * Private, so callers only get the decoded form through getIdentityKeyBytes.
     */
    private String getIdentityKey() {
        return WhiteBoxSpUtils.getString(GLSdkConfig.USER_SP_FILE_NAME, GLSdkConfig.USER_VIN_IDENTITY_KEY, "", true);
    }

    public byte[] getIdentityKeyBytes() {
        String identityKey = getIdentityKey();
        if (!TextUtils.isEmpty(identityKey)) {
            return Base64.decode(identityKey, Base64.DEFAULT);
        }
        return null;
    }

    public void setIdentityKey(String identityKey) {
        WhiteBoxSpUtils.putString(GLSdkConfig.USER_SP_FILE_NAME, GLSdkConfig.USER_VIN_IDENTITY_KEY, identityKey, true);
    }

    //获取txKey
    public String getCommunicationKey() {
        return WhiteBoxSpUtils.getString(GLSdkConfig.USER_SP_FILE_NAME, GLSdkConfig.USER_VIN_COMMUNICATION_KEY, "", true);
    }

    //获取txKey
    public byte[] getCommunicationKeyBytes() {
        String txKey = getCommunicationKey();
        if (!TextUtils.isEmpty(txKey)) {
            return Base64.decode(txKey, Base64.DEFAULT);
        }
        // Logs at error level on every missing read, then returns null.
        DkLog.getInstance().logAuthVehicle(TAG, "DK必备流程 getCommunicationKey return null", DkLog.LEVEL_ERROR);
        return null;
    }

    public void setCommunicationKey(String txKey) {
        // Logs only whether the value is empty, never the value itself.
        DkLog.getInstance().logAuthVehicle(TAG, "DK必备流程 txKey is empty:" + TextUtils.isEmpty(txKey), DkLog.LEVEL_ERROR);
        WhiteBoxSpUtils.putString(GLSdkConfig.USER_SP_FILE_NAME, GLSdkConfig.USER_VIN_COMMUNICATION_KEY, txKey, true);
    }


    public String getVinCode() {
        return WhiteBoxSpUtils.getString(GLSdkConfig.USER_SP_FILE_NAME, GLSdkConfig.USER_VIN_CODE, "", true);
    }

    public void setVinCode(String vin) {
        // Unlike setCommunicationKey, this logs the VIN value itself.
        DkLog.getInstance().logAuthVehicle(TAG, "DK必备流程 setVinCode:" + vin, DkLog.LEVEL_ERROR);
        WhiteBoxSpUtils.putString(GLSdkConfig.USER_SP_FILE_NAME, GLSdkConfig.USER_VIN_CODE, vin, true);
    }

    /**
     * The generic accessors reach any key in the same file, so a name such as USER_VIN_CODE here
     * overwrites or removes what the typed methods store.
     */
    public String getString(String key) {
        return WhiteBoxSpUtils.getString(GLSdkConfig.USER_SP_FILE_NAME, key, "", true);
    }

    public void remove(String key) {
        WhiteBoxSpUtils.remove(GLSdkConfig.USER_SP_FILE_NAME, key);
    }

    public void setString(String key, String value) {
        WhiteBoxSpUtils.putString(GLSdkConfig.USER_SP_FILE_NAME, key, value, true);
    }

    public int getInt(String key) {
        // Passes -1 as the default, so a missing key can't be told apart from a stored -1.
        return WhiteBoxSpUtils.getInt(GLSdkConfig.USER_SP_FILE_NAME, key, -1, true);
    }

    public void setInt(String key, int value) {
        WhiteBoxSpUtils.putInt(GLSdkConfig.USER_SP_FILE_NAME, key, value, true);
    }
}
