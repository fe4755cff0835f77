/*
 * Holds one page of station comments: a hasNext flag and a list of records, each with author data,
 * text, media lists, a score, flags and an optional reply. Reply is nested inside RecordsBean,
 * while VideoInfoBean sits directly in CommentListResponse and is used by RecordsBean. All types
 * are static and serializable, and nothing here fetches pages or tracks position; hasNext is only
 * stored.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListResponse implements Serializable {
    /**
     * The boolean property hasNext gives the accessor name isHasNext under the is-prefix
     * convention.
     */
    private boolean hasNext;
    /**
     * Null until set; stored and returned by reference.
     */
    private List<RecordsBean> records;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Shares its simple name with LockListResponse.RecordsBean, but the two are unrelated types,
     * so code using both must qualify each with its outer class.
     */
    public static class RecordsBean implements Serializable {
        private String avatarUrl;
        private String content;
        private String createdTime;
        /**
         * imgUrls and videoInfo are separate lists, and either may be null or empty regardless of
         * content.
         */
        private List<String> imgUrls;
        private String nickName;
        private String remarkId;
        /**
         * The nested type and its text field are both named reply, so the reply text is read as
         * record.getReply().getReply(). The first call returns null when no reply was set.
         */
        private Reply reply;
        /**
         * A float that is 0.0f until set; no range is enforced.
         */
        private float score;
        /**
         * selfFlag and selfLikeFlag are stored independently. userLikeTotal is a string that is
         * not adjusted when selfLikeFlag changes.
         */
        private boolean selfFlag;
        private boolean selfLikeFlag;
        /**
         * Spelled tagDisPlayName with a capital P, so its accessors are getTagDisPlayName and
         * setTagDisPlayName.
         */
        private String tagDisPlayName;
        private List<String> userIdentity;
        private String userLikeTotal;
        private List<VideoInfoBean> videoInfo;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRemarkId() {
            return remarkId;
        }

        public void setRemarkId(String remarkId) {
            this.remarkId = remarkId;
        }

        public Reply getReply() {
            return reply;
        }

        public void setReply(Reply reply) {
            this.reply = reply;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public boolean isSelfFlag() {
            return selfFlag;
        }

        public void setSelfFlag(boolean selfFlag) {
            this.selfFlag = selfFlag;
        }

        public boolean isSelfLikeFlag() {
            return selfLikeFlag;
        }

        public void setSelfLikeFlag(boolean selfLikeFlag) {
            this.selfLikeFlag = selfLikeFlag;
        }

        public String getTagDisPlayName() {
            return tagDisPlayName;
        }

        public void setTagDisPlayName(String tagDisPlayName) {
            this.tagDisPlayName = tagDisPlayName;
        }

        public List<String> getUserIdentity() {
            return userIdentity;
        }

        public void setUserIdentity(List<String> userIdentity) {
            this.userIdentity = userIdentity;
        }

        public String getUserLikeTotal() {
            return userLikeTotal;
        }

        public void setUserLikeTotal(String userLikeTotal) {
            this.userLikeTotal = userLikeTotal;
        }

        public List<VideoInfoBean> getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(List<VideoInfoBean> videoInfo) {
            this.videoInfo = videoInfo;
        }

        /**
         * Static, so a Reply can be built without a RecordsBean; respondent and reply are plain
         * strings.
         */
        public static class Reply implements Serializable {
            private String reply;
            private String respondent;

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }

            public String getRespondent() {
                return respondent;
            }

            public void setRespondent(String respondent) {
                this.respondent = respondent;
            }
        }
    }

    /**
     * Declared at the outer level, so it is referenced as CommentListResponse.VideoInfoBean. The
     * cover link and the video link are independent strings.
     */
    public static class VideoInfoBean implements Serializable {
        private String videoCoverUrl;
        private String videoUrl;

        public String getVideoCoverUrl() {
            return videoCoverUrl;
        }

        public void setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
