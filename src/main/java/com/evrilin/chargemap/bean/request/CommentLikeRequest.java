/*
 * Pairs a remark id with a like flag. The flag defaults to false, and its getter uses the get
 * prefix rather than is.
 */
package com.evrilin.chargemap.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentLikeRequest implements Serializable {
    private boolean likeFlag;
    private String remarkId;

    public boolean getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(boolean likeFlag) {
        this.likeFlag = likeFlag;
    }

    public String getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
    }
}
