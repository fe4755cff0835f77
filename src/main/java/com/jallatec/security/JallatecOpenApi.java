package com.jallatec.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The account store of the open API: the TSP tokens, the current VIN and the phone's mobile id
 * (32 random bytes made once and kept). CommonOpenImpl holds one, made by initJallatecOpenAPI.
 */
public class JallatecOpenApi {
    private static final String SP_NAME = "jallatec_open_api";
    private static final String KEY_TOKEN = "tsp_token";
    private static final String KEY_REFRESH_TOKEN = "tsp_refresh_token";
    private static final String KEY_VIN = "vehicle_vin";
    private static final String KEY_MOBILE_ID = "mobile_id";

    private final SharedPreferences prefs;

    private JallatecOpenApi(Context context) {
        this.prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The store of this app; appId and license are the caller's (the licence is checked by iWall). */
    public static JallatecOpenApi initJallatecOpenAPI(Context context, String appId, String license) {
        return new JallatecOpenApi(context);
    }

    public String getToken(String defaultStr) {
        return prefs.getString(KEY_TOKEN, defaultStr);
    }

    public void setToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getRefreshToken(String defaultStr) {
        return prefs.getString(KEY_REFRESH_TOKEN, defaultStr);
    }

    public void setRefreshToken(String refreshToken) {
        prefs.edit().putString(KEY_REFRESH_TOKEN, refreshToken).apply();
    }

    public String getVinCode() {
        return prefs.getString(KEY_VIN, "");
    }

    public void setVinCode(String vinCode) {
        prefs.edit().putString(KEY_VIN, vinCode).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** Drops tokens and VIN; the mobile id belongs to the phone and stays. */
    public void clear() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_REFRESH_TOKEN).remove(KEY_VIN).apply();
    }

    /** The phone's mobile id, 32 bytes. */
    public synchronized byte[] getMobileId32() {
        String stored = prefs.getString(KEY_MOBILE_ID, null);
        if (stored != null) {
            return Base64.decode(stored, Base64.NO_WRAP);
        }
        byte[] id = new byte[32];
        new SecureRandom().nextBytes(id);
        prefs.edit().putString(KEY_MOBILE_ID, Base64.encodeToString(id, Base64.NO_WRAP)).apply();
        return id;
    }

    /** The mobile id's first 16 bytes. */
    public byte[] getMobileId() {
        return Arrays.copyOf(getMobileId32(), 16);
    }
}
