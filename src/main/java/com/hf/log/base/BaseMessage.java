/*
 * Collects a log message's fields as an insertion-ordered map of string keys to string values, and
 * getContent returns that map itself. Every putContent overload and putContents turn their input
 * into text before storing it. A later write to the same key replaces the value but keeps the
 * key's first position. putContent(JSONObject) flattens only the top level of a JSON object,
 * storing nested objects and arrays as their JSON text.
 */
package com.hf.log.base;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessage {
    /**
     * LinkedHashMap keeps keys in first-insertion order, so re-putting a key leaves it in its
     * original slot.
     */
    private final Map<String,String> content;

    public BaseMessage(){
        content = new LinkedHashMap<>();
    }

    public void putContents(Map<?,?> map){
        // A null or empty map adds nothing.
        if(null == map || map.isEmpty()){
            return;
        }
        for (Map.Entry<?,?> entry:map.entrySet()) {
            // String.valueOf turns a null key or value into the text "null", so {null=5} is stored
            // as "null" -> "5".
            String k = String.valueOf(entry.getKey());
            String v = String.valueOf(entry.getValue());
            content.put(k,v);
        }
    }

    public void putContent(String key, String value){
        content.put(key,value);
    }

    public void putContent(String key, int value){
        content.put(key,String.valueOf(value));
    }

    public void putContent(String key, long value){
        content.put(key,String.valueOf(value));
    }

    public void putContent(String key, boolean value){
        content.put(key,String.valueOf(value));
    }

    public void putContent(String key, float value){
        content.put(key,String.valueOf(value));
    }

    public void putContent(String key, double value){
        content.put(key,String.valueOf(value));
    }

    public void putContent(String key, JSONObject object){
        // A null object is stored as the text "null" rather than skipped, so the key is still
        // present afterwards.
        if(null != object){
            content.put(key,object.toString());
        } else {
            content.put(key,"null");
        }
    }

    public void putContent(String key, JSONArray object){
        if(null != object){
            content.put(key,object.toString());
        } else {
            content.put(key,"null");
        }
    }


    public void putContent(JSONObject object){
        if(null == object || object.length() == 0){
            return;
        }
        JSONObject objectCopy = null;
        try{
            // The entries are read from a copy parsed from the object's text; if that parsing
            // fails, nothing is added.
            objectCopy = new JSONObject(object.toString());
        } catch (JSONException er){
        }
        if(null==objectCopy){
            return;
        }
        for(Iterator iterator = objectCopy.keys();iterator.hasNext();){
            // Each key gets its own one-entry map handed to putContents, so entries are added in
            // the order the iterator yields keys.
            Map<String,String> kvs = new LinkedHashMap<>();
            String key = (String)iterator.next();
            // Null or empty keys are skipped.
            if(TextUtils.isEmpty(key)){
                continue;
            }
            Object obj = objectCopy.opt(key);
            // JSONObject.NULL and booleans are stored as "null", "true" or "false".
            if(null==obj||JSONObject.NULL==obj||obj instanceof Boolean){
                kvs.put(key,String.valueOf(obj));
            } else if(obj instanceof JSONObject){
                kvs.put(key,((JSONObject) obj).toString());
            } else if(obj instanceof JSONArray){
                kvs.put(key,((JSONArray) obj).toString());
            } else if(obj instanceof Number){
                kvs.put(key,numberToString((Number)obj));
            } else {
                kvs.put(key,obj.toString());
            }
            putContents(kvs);
        }
    }

    private String numberToString(Number n){
        try{
           return JSONObject.numberToString(n);
        } catch (JSONException er){
            return "";
        }
    }

    /**
     * Callers get the live map, so any change they make alters this message.
     */
    public Map<String, String> getContent() {
        return content;
    }
}
