/*
 * Ordered set of named request parameters in which each name is stored once. Plain adds replace
 * the value under an existing name, while grouped adds keep a Map under one name and merge keys
 * into it. Lookups scan the list in order, and toList hands out the live list itself.
 */
package com.evrilin.library.energyhttp.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// HTTP 请求体参数
public final class RequestParams {

    /**
     * LinkedList keeps insertion order, and toList exposes this same list.
     */
    private List<RequestParam> mParams = new LinkedList<>();

    public void addOrSet(String name, Object value, boolean encode) {
        RequestParam param = get(name);
        if (param == null) {
            // A new name keeps the encode flag given here; for an existing name only the value
            // changes and the old flag stays.
            mParams.add(new RequestParam(name, value, encode));
        } else {
            param.setValue(value);
        }
    }

    public void addOrSet(String name, String key, Object value, boolean encode) {
        RequestParam param = get(name);
        if (param == null) {
            // The group is a HashMap, so keys inside a group have no fixed order.
            Map<String, Object> map = new HashMap<>();
            map.put(key, value);

            mParams.add(new RequestParam(name, map, encode));
        } else {
            Object obj = param.getValue();
            if (obj instanceof Map) {
                ((Map) obj).put(key, value);
            } else {
                // A non-map value already under this name is left unchanged.
                Utils.error("Group name: \"" + name + "\" is not a map!");
            }
        }
    }

    public void addAll(Map<String, Object> params, boolean encode) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each entry goes through addOrSet, so existing names are overwritten rather than
            // duplicated.
            addOrSet(entry.getKey(), entry.getValue(), encode);
        }
    }

    public void addAll(String name, Map<String, Object> params, boolean encode) {
        RequestParam param = get(name);
        if (param == null) {
            // The caller's map itself is stored, not a copy, so later merges into this group also
            // change that map.
            mParams.add(new RequestParam(name, params, encode));
        } else {
            Object obj = param.getValue();
            if (obj instanceof Map) {
                ((Map) obj).putAll(params);
            } else {
                Utils.error("Group name: \"" + name + "\" is not a map!");
            }
        }
    }

    public RequestParam get(String name) {
        // A param created with a null name is seen as "", so get(null) never finds it but get("")
        // does.
        for (RequestParam param : mParams) {
            if (TextUtils.equals(param.getName(), name)) {
                return param;
            }
        }
        return null;
    }

    public void remove(String name) {
        Iterator<RequestParam> it = mParams.iterator();
        while (it.hasNext()) {
            RequestParam param = it.next();
            if (TextUtils.equals(param.getName(), name)) {
                it.remove();
                // Stopping at the first match is enough because the add methods never store a name
                // twice.
                break;
            }
        }
    }

    public void remove(String name, String key) {
        RequestParam param = get(name);
        if (param != null) {
            Object obj = param.getValue();
            // A missing name or a non-map value is silently ignored.
            if (obj instanceof Map) {
                ((Map) obj).remove(key);
            }
        }
    }

    public void clear() {
        mParams.clear();
    }

    public Map<String, Object> toMap() {
        // Group values go in as their Map objects; the returned map does not keep list order.
        Map<String, Object> map = new HashMap<>();
        for (RequestParam param : mParams) {
            map.put(param.getName(), param.getValue());
        }
        return map;
    }

    public List<RequestParam> toList() {
        // Returns the live internal list, so changes made by callers alter these params.
        return mParams;
    }
}
