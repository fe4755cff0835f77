/*
 * Pairs a tag name with a selected flag.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodLabelResponse implements Serializable {
    private boolean selected;
    private String tagName;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Declared explicitly because the two-argument constructor removes Java's implicit no-argument
     * one; without it, new GoodLabelResponse() would not compile.
     */
    public GoodLabelResponse() {
    }

    /**
     * Takes the name first, then the flag.
     */
    public GoodLabelResponse(String tagName, boolean selected) {
        this.tagName = tagName;
        this.selected = selected;
    }
}
