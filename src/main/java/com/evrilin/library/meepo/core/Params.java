/*
 * Holds route parameters as a Parcelable string-keyed map. Strings are URL-encoded as UTF-8 on put
 * and decoded by getString. The numeric and boolean getters coerce whatever is stored and fall
 * back to a default when the key is missing or the text will not parse. The map is written to and
 * read back from a Parcel unchanged.
 */
package com.evrilin.library.meepo.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class Params implements Parcelable {

    /**
     * Values are kept as given except strings, which are held in encoded form; toMap hands out
     * this same map.
     */
    private Map<String, Object> mMap = new HashMap<>();

    public Params() {
    }

    public Params(Parcel in) {
        // The Params class loader resolves Parcelable or Serializable value classes while reading.
        in.readMap(mMap, Params.class.getClassLoader());
    }

    public void put(String key, Object value) {
        if (value instanceof String) {
            try {
                // For example "a b&c" is stored as "a+b%26c"; if encoding throws, the raw string
                // is kept.
                value = URLEncoder.encode((String) value, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mMap.put(key, value);
    }

    public Object get(String key) {
        return mMap.get(key);
    }

    public int getInt(String key, int defaultValue) {
        Object value = mMap.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        // Non-Integer values are parsed from their text, so a Long 5 gives 5 and a stored string
        // "12" gives 12, while "1.5" gives the default. The typed getters below follow the same
        // pattern and parse the stored, still encoded text.
        try {
            return Integer.parseInt(value.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        Object value = mMap.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Long) {
            return (Long) value;
        }
        try {
            return Long.parseLong(value.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public float getFloat(String key, float defaultValue) {
        Object value = mMap.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Float) {
            return (Float) value;
        }
        try {
            return Float.parseFloat(value.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public float getFloat(String key) {
        return getFloat(key, 0);
    }

    public double getDouble(String key, double defaultValue) {
        Object value = mMap.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Double) {
            return (Double) value;
        }
        try {
            return Double.parseDouble(value.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public double getDouble(String key) {
        return getDouble(key, 0);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = mMap.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        try {
            // parseBoolean does not throw: any text other than "true", ignoring case, yields false
            // rather than the default.
            return Boolean.parseBoolean(value.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public String getString(String key, String defaultValue) {
        Object value = mMap.get(key);
        if (value == null) {
            return defaultValue;
        }
        String ret = value.toString();
        try {
            // Decoding runs on every value's text, not only on stored strings, so an Integer 5
            // comes back as "5".
            ret = URLDecoder.decode(ret, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String getString(String key) {
        // A missing key gives an empty string.
        return getString(key, "");
    }

    public Serializable getSerializable(String key) {
        Object value = mMap.get(key);
        // A stored string is also Serializable, so it comes back here in its encoded form.
        if (value instanceof Serializable) {
            return (Serializable) value;
        }
        return null;
    }

    public Parcelable getParcelable(String key) {
        Object value = mMap.get(key);
        if (value instanceof Parcelable) {
            return (Parcelable) value;
        }
        return null;
    }

    public Map<String, Object> toMap() {
        // Changes through the returned map change this object.
        return mMap;
    }

    @Override
    public String toString() {
        return mMap.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every value must be a type Parcel.writeMap can marshal, or writing throws.
        dest.writeMap(mMap);
    }

    public static final Creator<Params> CREATOR = new Creator<Params>() {
        @Override
        public Params createFromParcel(Parcel source) {
            return new Params(source);
        }

        @Override
        public Params[] newArray(int size) {
            return new Params[size];
        }
    };
}
