/*
 * Gson adapter for Integer that serializes values as JSON numbers. On deserializing, it falls back
 * to a preset default for blank, "null" or non-integer input.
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

public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
    /**
     * This is the fallback result; it is zero when the no-argument constructor is used.
     */
    private int defaultValue;

    public IntegerDefault0Adapter() {

    }

    public IntegerDefault0Adapter(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // getAsString throws for non-primitive elements such as objects. That exception is
            // dropped, so getAsInt below decides the result.
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {//如果后台返回""或者null,则返回默认值
                return defaultValue;
            }
        } catch (Exception ignore) {
        }
        try {
            // A numeric string such as "7" parses to 7. "3.7" or "3000000000" cannot be parsed as
            // an int, so each throws and yields defaultValue.
            return json.getAsInt();
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
