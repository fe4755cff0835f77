/*
 * Holds one tag as three strings, a description, a type and a value, stored and returned unchanged
 * through getters and setters.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagResponse implements Serializable {
    /**
     * All three fields stay null until their setters run, so readers should allow for a missing
     * description, type or value.
     */
    private String tagDesc;
    private String tagType;
    private String tagValue;

    public String getTagDesc() {
        return tagDesc;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }
}
