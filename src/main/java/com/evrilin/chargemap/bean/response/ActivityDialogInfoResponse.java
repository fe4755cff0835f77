/*
 * Serializable holder for a list of popup entries, each giving an image link, a jump link, a login
 * flag and a popup code. The outer object stores the list reference as given and hands it back
 * unchanged, so every caller shares one mutable list.
 */
package com.evrilin.chargemap.bean.response;

import com.evrilin.chargemap.bean.ActivityInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDialogInfoResponse implements Serializable {
    /**
     * Inside this class the simple name ActivityInfo means the nested class below, which shadows
     * the imported type of the same name.
     */
    private List<ActivityInfo> popuplist;

    public List<ActivityInfo> getPopuplist() {
        return popuplist;
    }

    public void setPopuplist(List<ActivityInfo> popuplist) {
        this.popuplist = popuplist;
    }

    public static class ActivityInfo implements Serializable {
        private String imgUrl;
        private String jumpUrl;
        private boolean needLogin;
        private String popupCode;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }

        public String getPopupCode() {
            return popupCode;
        }

        public void setPopupCode(String popupCode) {
            this.popupCode = popupCode;
        }
    }
}
