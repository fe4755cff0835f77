/*
 * Creates a Gson that reads int, long, float and double values, boxed and primitive alike, through
 * the Default0 adapters. Blank, "null" or unparsable input then becomes a configurable default
 * instead of an error.
 */
package com.sylelin.customgsonadapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class CustomGsonAdapter {

    public static Gson buildGson() {
        // This form uses zero for all four defaults, so a numeric field sent as "" reads as 0.
        return buildGson(0, 0, 0, 0);
    }

    public static Gson buildGson(int defaultIntValue, double defaultDoubleValue, long defaultLongValue, float defaultFloatValue) {
        // Gson matches adapters by exact type, so each number type is registered for both its
        // wrapper class and its primitive. Without the primitive entry, an int field would bypass
        // the adapter.
        return new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter(defaultIntValue))
                .registerTypeAdapter(int.class, new IntegerDefault0Adapter(defaultIntValue))
                .registerTypeAdapter(Double.class, new DoubleDefault0Adapter(defaultDoubleValue))
                .registerTypeAdapter(double.class, new DoubleDefault0Adapter(defaultDoubleValue))
                .registerTypeAdapter(Long.class, new LongDefault0Adapter(defaultLongValue))
                .registerTypeAdapter(long.class, new LongDefault0Adapter(defaultLongValue))
                .registerTypeAdapter(Float.class, new FloatDefault0Adapter(defaultFloatValue))
                .registerTypeAdapter(float.class, new FloatDefault0Adapter(defaultFloatValue))
                .create();

    }


}
