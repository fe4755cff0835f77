/*
 * Looks up a key anywhere in a JSON object text. It checks each top-level key in iteration order
 * and descends into any value whose string form parses as a JSON object. The match is kept in a
 * field of the finder, so callers build one instance per lookup and read it through getValue after
 * findValue returns. A miss leaves the value null.
 */
package com.telsalio.alilognewsdk.logging;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFinder {

    /**
     * Parses once only as a test: null, or any text org.json rejects as an object (such as a JSON
     * array or a plain string), gives false.
     */
    private boolean isJson(String string) {
        if (string == null) {
            return false;
        }
        try {
            new JSONObject(string);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    private Object value;

    public JsonFinder findValue(String jsonString, String key) {
        Object jsonValue = null;
        if (jsonString == null) {
            throw new NullPointerException("JsonString shouldn't be null");
        }
        // A cheap substring check: if the key text appears nowhere in the input, parsing is
        // skipped and value stays as it was.
        if (!jsonString.contains(key))
            return this;
        try {
            if (isJson(jsonString)) {
                JSONObject jsonObj = new JSONObject(jsonString);
                Iterator<String> iterator = jsonObj.keys();
                String jsonKey = null;
                while (iterator.hasNext()) {
                    jsonKey = iterator.next();
                    jsonValue = jsonObj.get(jsonKey);
                    if (jsonKey.equals(key)) {
                        this.value = jsonValue;
                        return this;
                    }

                    // search nested objects
                    if (jsonValue != null) {
                        if (isJson(jsonValue.toString())) {
                            // The nested call writes to this same instance and its return is
                            // ignored. The loop keeps scanning, so a later top-level match
                            // replaces a value found in a nested object.
                            findValue(jsonValue.toString(), key);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Object getValue() {
        return this.value;
    }
}
