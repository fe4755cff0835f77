/*
 * One named request parameter holding a value of any type plus a fixed encode flag; only the value
 * can be replaced later.
 */
package com.evrilin.library.energyhttp.core;

public class RequestParam {

    private String mName;
    private Object mValue;
    private boolean mEncode;

    public RequestParam(String name, Object value, boolean encode) {
        mName = name;
        mValue = value;
        mEncode = encode;
    }

    public String getName() {
        // A null name reads as "", so name lookups see it as the empty string.
        return mName != null ? mName : "";
    }

    public Object getValue() {
        return mValue;
    }

    public String getValueString() {
        // A null value gives "" rather than "null".
        return mValue != null ? mValue.toString() : "";
    }

    public void setValue(Object value) {
        mValue = value;
    }

    public boolean isEncode() {
        return mEncode;
    }
}
