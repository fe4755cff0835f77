/*
 * Holds feedback choices in two levels: a list of attitudes and a list of tags, where each tag
 * carries the attitudeCode of the attitude it belongs to. Each item keeps its own isSelected flag,
 * so selection state lives in these objects rather than in a separate set. Both lists stay null
 * until their setters run.
 */
package com.evrilin.chargemap.bean;

import java.util.List;

public class FeedbackTagListBean {

    private List<FirstTagListVo> attitudeList;
    private List<SecondTagListVo> tagList;

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<FirstTagListVo> getAttitudeList() {
        return attitudeList;
    }

    public void setAttitudeList(List<FirstTagListVo> attitudeList) {
        this.attitudeList = attitudeList;
    }

    public List<SecondTagListVo> getTagList() {
        return tagList;
    }

    public void setTagList(List<SecondTagListVo> tagList) {
        this.tagList = tagList;
    }

    /**
     * Second-level tag; attitudeCode is the value shared with FirstTagListVo, so callers can match
     * tags to an attitude by comparing the codes.
     */
    public static class SecondTagListVo {
        private String attitudeCode;
        private String tagId;
        private String tagName;
        private boolean isSelected;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getAttitudeCode() {
            return attitudeCode;
        }

        public void setAttitudeCode(String attitudeCode) {
            this.attitudeCode = attitudeCode;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    public static class FirstTagListVo {
        private String attitudeName;
        private String attitudeCode;
        /**
         * Defaults to false, as does the flag in SecondTagListVo.
         */
        private boolean isSelected;

        public String getAttitudeName() {
            return attitudeName;
        }

        public void setAttitudeName(String attitudeName) {
            this.attitudeName = attitudeName;
        }

        public String getAttitudeCode() {
            return attitudeCode;
        }

        public void setAttitudeCode(String attitudeCode) {
            this.attitudeCode = attitudeCode;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
