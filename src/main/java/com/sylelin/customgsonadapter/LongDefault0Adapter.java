/*
 * Gson adapter for Long that writes values as JSON numbers. On reading, it substitutes a preset
 * default for blank, "null" or non-integer input.
 */
package com.sylelin.customgsonadapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
    /**
     * This is the fallback result; it is zero when the no-argument constructor is used.
     */
    private long defaultValue;

    public LongDefault0Adapter() {

    }

    public LongDefault0Adapter(long defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Objects and similar elements throw from getAsString. The exception is ignored, and
            // getAsLong below decides the result.
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                return defaultValue;
            }
        } catch (Exception ignore) {
        }
        try {
            // A string such as "42" parses to 42L. A fraction such as "1.5" throws and yields
            // defaultValue.
            return json.getAsLong();
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
