/*
 * Gson adapter for Float that writes values as JSON numbers. When reading, it returns a preset
 * default for empty, "null" or non-numeric input.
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

public class FloatDefault0Adapter implements JsonSerializer<Float>, JsonDeserializer<Float> {

    /**
     * This value is returned for unusable input and stays zero when the no-argument constructor is
     * used.
     */
    private float defaultValue;

    public FloatDefault0Adapter() {

    }

    public FloatDefault0Adapter(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public JsonElement serialize(Float src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    @Override
    public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // Elements such as objects throw from getAsString. The exception is ignored, leaving
            // the decision to getAsFloat below.
            if (json.getAsString().equals("") || json.getAsString().equals("null")) {//如果后台返回""或者null,则返回默认值
                return defaultValue;
            }
        } catch (Exception ignore) {
        }
        try {
            // Quoted numbers parse as well: "1.25" gives 1.25f, while "1,5" throws and yields
            // defaultValue.
            return json.getAsFloat();
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
