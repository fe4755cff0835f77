/*
 * Carries per-tag comment scores and an overall score. Every score is a string, and totalScore is
 * stored as given rather than computed from the list.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentRadarResponse implements Serializable {
    /**
     * Stored by reference and null until set.
     */
    private List<RadarResponse> remarkTagScoreBoList;
    private String totalScore;

    public List<RadarResponse> getRemarkTagScoreBoList() {
        return remarkTagScoreBoList;
    }

    public void setRemarkTagScoreBoList(List<RadarResponse> remarkTagScoreBoList) {
        this.remarkTagScoreBoList = remarkTagScoreBoList;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * A name and score pair for one tag. remarkTagScore is text, so numeric use requires parsing,
     * which fails on null or non-numeric values.
     */
    public static class RadarResponse implements Serializable {
        private String remarkTagName;
        private String remarkTagScore;

        public String getRemarkTagName() {
            return remarkTagName;
        }

        public void setRemarkTagName(String remarkTagName) {
            this.remarkTagName = remarkTagName;
        }

        public String getRemarkTagScore() {
            return remarkTagScore;
        }

        public void setRemarkTagScore(String remarkTagScore) {
            this.remarkTagScore = remarkTagScore;
        }
    }
}
