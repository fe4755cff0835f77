/*
 * Plain data holder for one privacy-policy version: a title, body text, a creation timestamp and a
 * list of named links, where each link is a nested name and url pair. It has no logic of its own.
 * Every field starts as null or zero until its setter runs, so getAgreementUrlList can return
 * null.
 */
package com.evrilin.common.bean;

import java.util.List;

/**
 * 隐私协议的一个版本：标题、正文、其中可点击的协议链接和发布时间戳
 */
public class ZeekrPrivacy {
    private String name;
    private String content;
    private long createTimeStamp;
    /**
     * The setter stores the reference it is given, so changes the caller makes to that list later
     * show up here.
     */
    private List<AgreementUrl> agreementUrlList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public List<AgreementUrl> getAgreementUrlList() {
        return agreementUrlList;
    }

    public void setAgreementUrlList(List<AgreementUrl> agreementUrlList) {
        this.agreementUrlList = agreementUrlList;
    }

    public static class AgreementUrl {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
