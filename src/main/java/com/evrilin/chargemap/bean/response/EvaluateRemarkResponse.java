/*
 * Models one evaluation tag with its display text, level, code, guide text and score, plus a list
 * of child tags that each carry their own id, name, level and a selected flag. Both classes are
 * plain mutable holders: setters store what they receive and getters hand it back, with no checks,
 * defaults or derived values.
 */
package com.evrilin.chargemap.bean.response;

import java.util.List;

public class EvaluateRemarkResponse {

    private String remarkTagId;
    private String displayName;
    private String remarkLevel;
    private String remarkCode;
    private String guide;
    /**
     * A primitive float, so it reads 0.0 when never set, while the String fields read null.
     */
    private float score;
    /**
     * The setter keeps the passed list itself rather than a copy, and the field stays null until
     * set, so callers iterating it must guard against null.
     */
    private List<EvaluateRemarkChildResponse> subTagList;

    public String getRemarkTagId() {
        return remarkTagId;
    }

    public void setRemarkTagId(String remarkTagId) {
        this.remarkTagId = remarkTagId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRemarkLevel() {
        return remarkLevel;
    }

    public void setRemarkLevel(String remarkLevel) {
        this.remarkLevel = remarkLevel;
    }

    public String getRemarkCode() {
        return remarkCode;
    }

    public void setRemarkCode(String remarkCode) {
        this.remarkCode = remarkCode;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<EvaluateRemarkChildResponse> getSubTagList() {
        return subTagList;
    }

    public void setSubTagList(List<EvaluateRemarkChildResponse> subTagList) {
        this.subTagList = subTagList;
    }

    /**
     * Static nested class, so instances can be created without an outer response object.
     */
    public static class EvaluateRemarkChildResponse {

        private String remarkTagId;
        private String displayName;
        private String remarkLevel;
        /**
         * Defaults to false; exposed through isSelected and setSelected rather than through a
         * getter named after the field.
         */
        private boolean isSelected;

        public String getRemarkTagId() {
            return remarkTagId;
        }

        public void setRemarkTagId(String remarkTagId) {
            this.remarkTagId = remarkTagId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getRemarkLevel() {
            return remarkLevel;
        }

        public void setRemarkLevel(String remarkLevel) {
            this.remarkLevel = remarkLevel;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
