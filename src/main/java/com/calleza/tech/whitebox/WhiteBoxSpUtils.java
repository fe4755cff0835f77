/*
 * Stores values in named SharedPreferences files, optionally encrypting them with the white-box
 * SM4 cipher in ECB mode with PKCS5 padding. An encrypted value of any type is saved as a Base64
 * string of its ciphertext. Plain values use the native typed entries, except bytes, which are
 * also Base64 strings. A key must therefore be read with the same isEncryption flag and the same
 * type it was written with. initContext has to run before any other call, because every access
 * goes through the static context. Failures are printed and swallowed: setters skip the write, and
 * getters return defaultValue.
 */
package com.calleza.tech.whitebox;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.calleza.tech.utils.DataUtils;
import com.calleza.tech.whitebox.software.Algorithm;
import com.calleza.tech.whitebox.software.Padding;

public class WhiteBoxSpUtils {

    /**
     * Null until initContext runs. It is used both to open preference files and to open the key
     * file before decryption.
     */
    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context;
    }

    private static SharedPreferences.Editor getEditor(String sp_name) {
        return getSharedPreferences(sp_name).edit();
    }

    private static SharedPreferences getSharedPreferences(String sp_name) {
        // MODE_PRIVATE limits the file to this app. Each call looks the file up again by name
        // rather than caching it.
        return sContext.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
    }

    public static void putBytes(String sp_name, String key, byte[] value, boolean isEncryption) {
        try {
            // A null or empty array removes the key instead of storing nothing. A later getBytes
            // then returns defaultValue.
            if (value != null && value.length > 0) {
                if (isEncryption) {
                    byte[] content = WhiteBoxApi.getInstance().wbsm4EcryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, value);
                    // If encryption yields null, nothing is written, and any earlier value under
                    // the key stays in place.
                    if (content != null) {
                        String valueString = Base64.encodeToString(content, Base64.DEFAULT);
                        // commit writes to disk synchronously on the calling thread, so the value
                        // is persisted before this method returns.
                        getEditor(sp_name).putString(key, valueString).commit();
                    }
                } else {
                    String valueString = Base64.encodeToString(value, Base64.DEFAULT);
                    getEditor(sp_name).putString(key, valueString).commit();
                }
            } else {
                getEditor(sp_name).remove(key).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static byte[] getBytes(String sp_name, String key, byte[] defaultValue, boolean isEncryption){
        try {
            if (isEncryption) {
                // An empty default lets a missing key and a stored empty string take the same
                // path: both return defaultValue.
                String content = getSharedPreferences(sp_name).getString(key, "");
                if (!TextUtils.isEmpty(content)) {
                    byte[] valueBytes = Base64.decode(content, Base64.DEFAULT);
                    // The key file is opened before every decryption, so reads do not depend on a
                    // setter having opened it first.
                    WhiteBoxApi.getInstance().openKeyFile(sContext);

                    return WhiteBoxApi.getInstance().wbsm4DecryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, valueBytes);
                } else {
                    return defaultValue;
                }
            } else {
                String content = getSharedPreferences(sp_name).getString(key, "");
                if (!TextUtils.isEmpty(content)) {
                    // Unlike the encrypted branch, an empty or missing entry here falls through to
                    // the final return of defaultValue.
                    return Base64.decode(content, Base64.DEFAULT);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return defaultValue;
    }

    public static void putString(String sp_name,String key, String value, boolean isEncryption) {
        try {
            if (isEncryption) {
                byte[] content = WhiteBoxApi.getInstance().wbsm4EcryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, value.getBytes());
                // If encryption returns null, an empty string is stored. getString then treats it
                // like a missing key and returns defaultValue.
                String valueString = "";
                if (content != null) {
                    valueString = Base64.encodeToString(content, Base64.DEFAULT);
                }

                getEditor(sp_name).putString(key, valueString).commit();
            } else {
                // Stored as plain text. A later encrypted read of this key would Base64-decode and
                // decrypt it, most likely failing and returning defaultValue.
                getEditor(sp_name).putString(key, value).commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(String sp_name, String key, String defaultValue, boolean isEncryption){
        try {
            if (!isEncryption) {
                // Returns a stored empty string as is. defaultValue comes back only when the key
                // is absent, or when getString throws because the entry holds another type.
                return getSharedPreferences(sp_name).getString(key, defaultValue);
            } else {
                String content = getSharedPreferences(sp_name).getString(key, "");
                if (!TextUtils.isEmpty(content)) {
                    byte[] srcBytes = Base64.decode(content, Base64.DEFAULT);
                    WhiteBoxApi.getInstance().openKeyFile(sContext);
                    byte[] decryptResult = WhiteBoxApi.getInstance().wbsm4DecryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, srcBytes);
                    // Decodes with the platform default charset, which matches the
                    // value.getBytes() call in putString.
                    return new String(decryptResult);
                } else {
                    return defaultValue;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static void putFloat(String sp_name, String key, float value, boolean isEncryption) {
        try {
            if (isEncryption) {
                WhiteBoxApi.getInstance().openKeyFile(sContext);
                byte[] srcBytes = DataUtils.floatToBytes(value);
                byte[] content = WhiteBoxApi.getInstance().wbsm4EcryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, srcBytes);
                String valueString = "";
                if (content != null) {
                    valueString = Base64.encodeToString(content, Base64.DEFAULT);
                }

                // The float is stored as a string, so it must be read with getFloat(..., true). A
                // plain getFloat on this key hits a type mismatch and returns defaultValue.
                getEditor(sp_name).putString(key, valueString).commit();
            } else {
                // Stored as a native float entry, readable only through the non-encrypted branch
                // of getFloat.
                getEditor(sp_name).putFloat(key, value).commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static float getFloat(String sp_name, String key, float defaultValue, boolean isEncryption){
        try {
            if (!isEncryption) {
                // If the key was written encrypted, it holds a String. getFloat then throws
                // ClassCastException, which is caught, and defaultValue is returned.
                return getSharedPreferences(sp_name).getFloat(key, defaultValue);
            } else {
                String content = getSharedPreferences(sp_name).getString(key, "");
                if (!TextUtils.isEmpty(content)) {
                    byte[] srcBytes = Base64.decode(content, Base64.DEFAULT);
                    WhiteBoxApi.getInstance().openKeyFile(sContext);
                    byte[] decryptResult = WhiteBoxApi.getInstance().wbsm4DecryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, srcBytes);
                    // Converts the decrypted bytes back with DataUtils, the inverse of the
                    // floatToBytes call used in putFloat.
                    return DataUtils.bytesToFloat(decryptResult);
                } else {
                    return defaultValue;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static void putInt(String sp_name, String key, int value, boolean isEncryption) {
        try {
            if (isEncryption) {
                WhiteBoxApi.getInstance().openKeyFile(sContext);
                byte[] srcBytes = DataUtils.intToBytes(value);
                byte[] content = WhiteBoxApi.getInstance().wbsm4EcryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, srcBytes);
                String valueString = "";
                if (content != null) {
                    valueString = Base64.encodeToString(content, Base64.DEFAULT);
                }

                // An encrypted int is kept as a Base64 string, so its plain and encrypted forms
                // under one key are not interchangeable.
                getEditor(sp_name).putString(key, valueString).commit();
            } else {
                getEditor(sp_name).putInt(key, value).commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getInt(String sp_name, String key, int defaultValue, boolean isEncryption){
        try {
            if (!isEncryption) {
                return getSharedPreferences(sp_name).getInt(key, defaultValue);
            } else {
                String content = getSharedPreferences(sp_name).getString(key, "");
                if (!TextUtils.isEmpty(content)) {
                    byte[] srcBytes = Base64.decode(content, Base64.DEFAULT);
                    WhiteBoxApi.getInstance().openKeyFile(sContext);
                    byte[] decryptResult = WhiteBoxApi.getInstance().wbsm4DecryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, srcBytes);
                    // Relies on DataUtils.bytesToInt reversing the intToBytes conversion done in
                    // putInt.
                    return DataUtils.bytesToInt(decryptResult);
                } else {
                    return defaultValue;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static void putLong(String sp_name, String key, long value, boolean isEncryption) {
        try {
            if (isEncryption) {
                WhiteBoxApi.getInstance().openKeyFile(sContext);
                byte[] srcBytes = DataUtils.longToBytes(value);
                byte[] content = WhiteBoxApi.getInstance().wbsm4EcryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, srcBytes);
                String valueString = "";
                if (content != null) {
                    valueString = Base64.encodeToString(content, Base64.DEFAULT);
                }

                // Like the other encrypted setters, a null ciphertext leads to an empty string,
                // which the getter reads as absent.
                getEditor(sp_name).putString(key, valueString).commit();
            } else {
                getEditor(sp_name).putLong(key, value).commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getLong(String sp_name, String key, long defaultValue, boolean isEncryption){
        try {
            if (!isEncryption) {
                return getSharedPreferences(sp_name).getLong(key, defaultValue);
            } else {
                String content = getSharedPreferences(sp_name).getString(key, "");
                if (!TextUtils.isEmpty(content)) {
                    byte[] srcBytes = Base64.decode(content, Base64.DEFAULT);
                    WhiteBoxApi.getInstance().openKeyFile(sContext);
                    byte[] decryptResult = WhiteBoxApi.getInstance().wbsm4DecryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, srcBytes);
                    // Relies on DataUtils.bytesToLong reversing the longToBytes conversion done in
                    // putLong.
                    return DataUtils.bytesToLong(decryptResult);
                } else {
                    return defaultValue;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static void putBoolean(String sp_name, String key, boolean value, boolean isEncryption) {
        try {
            if (isEncryption) {
                WhiteBoxApi.getInstance().openKeyFile(sContext);
                byte[] srcBytes = DataUtils.booleanTobytes(value);
                byte[] content = WhiteBoxApi.getInstance().wbsm4EcryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, srcBytes);
                String valueString = "";
                if (content != null) {
                    valueString = Base64.encodeToString(content, Base64.DEFAULT);
                }

                // Stored as a Base64 ciphertext string, so it must be read back with
                // getBoolean(..., true).
                getEditor(sp_name).putString(key, valueString).commit();
            } else {
                getEditor(sp_name).putBoolean(key, value).commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBoolean(String sp_name, String key, boolean defaultValue, boolean isEncryption){
        try {
            if (!isEncryption) {
                return getSharedPreferences(sp_name).getBoolean(key, defaultValue);
            } else {
                String content = getSharedPreferences(sp_name).getString(key, "");
                if (!TextUtils.isEmpty(content)) {
                    byte[] srcBytes = Base64.decode(content, Base64.DEFAULT);
                    WhiteBoxApi.getInstance().openKeyFile(sContext);
                    byte[] decryptResult = WhiteBoxApi.getInstance().wbsm4DecryptData(Padding.PKCS5Padding, Algorithm.SM4_ECB, null, srcBytes);
                    // Relies on DataUtils.bytesToBoolean reversing the booleanTobytes conversion
                    // done in putBoolean.
                    return DataUtils.bytesToBoolean(decryptResult);
                } else {
                    return defaultValue;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static void remove(String sp_name,String key) {
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // unlike the synchronous commit used by the setters.
        getEditor(sp_name).remove(key).apply();
    }

    public static void clear(String sp_name) {
        // Removes every key in the named file, encrypted or not, also through an asynchronous
        // apply.
        getEditor(sp_name).clear().apply();
    }
}
