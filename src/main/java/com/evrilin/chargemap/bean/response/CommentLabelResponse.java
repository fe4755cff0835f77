/*
 * Represents one selectable comment tag with an id, a display name, a use count and a selection
 * flag.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentLabelResponse implements Serializable {
    private String displayName;
    /**
     * An int count that is 0 until set. No lower bound is enforced, so negative values are stored
     * as given.
     */
    private int remarkTagCount;
    /**
     * Plain state: setting it on one label does not clear it on others, so callers must enforce
     * any single choice.
     */
    private boolean select;
    private String tagId;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getRemarkTagCount() {
        return remarkTagCount;
    }

    public void setRemarkTagCount(int remarkTagCount) {
        this.remarkTagCount = remarkTagCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
