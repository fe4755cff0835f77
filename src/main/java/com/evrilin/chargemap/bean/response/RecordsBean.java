package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordsBean implements Serializable {
    private String address;
    private String avatarUrl;
    private String beginTime;
    private boolean choose;
    private String content;
    private String createTime;
    private String createdTime;
    private String endTime;
    private String extOrderId;
    private String holdFee;
    private String id;
    private String identCode;
    private String imgUrls;
    private String invoiceAmount;
    private String lat;
    private String lng;
    private int lockStatus;
    private String mobileChargeAddress;
    private String nickName;
    private String notPayOrderurl;
    private String orderBaseId;
    private String orderDetailId;
    private String orderId;
    private String orderNo;
    private String orderStatus;
    private String outlockId;
    private String paidOrderUrl;
    private String remarkId;
    private String reply;
    private String score;
    private boolean selfFlag;
    private boolean selfLikeFlag;
    private boolean send2CarFlag;
    private String startTime;
    private String stationId;
    private String stationName;
    private int status;
    private String statusDesc;
    private String subBizId;
    private String tagDisPlayName;
    private int type;
    private String userIdentity;
    private String userLikeTotal;
    private String userTotalElectricFee;
    private String userTotalPrice;
    private String userTotalServiceFee;
    private String videoInfo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExtOrderId() {
        return extOrderId;
    }

    public void setExtOrderId(String extOrderId) {
        this.extOrderId = extOrderId;
    }

    public String getHoldFee() {
        return holdFee;
    }

    public void setHoldFee(String holdFee) {
        this.holdFee = holdFee;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentCode() {
        return identCode;
    }

    public void setIdentCode(String identCode) {
        this.identCode = identCode;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getMobileChargeAddress() {
        return mobileChargeAddress;
    }

    public void setMobileChargeAddress(String mobileChargeAddress) {
        this.mobileChargeAddress = mobileChargeAddress;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNotPayOrderurl() {
        return notPayOrderurl;
    }

    public void setNotPayOrderurl(String notPayOrderurl) {
        this.notPayOrderurl = notPayOrderurl;
    }

    public String getOrderBaseId() {
        return orderBaseId;
    }

    public void setOrderBaseId(String orderBaseId) {
        this.orderBaseId = orderBaseId;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOutlockId() {
        return outlockId;
    }

    public void setOutlockId(String outlockId) {
        this.outlockId = outlockId;
    }

    public String getPaidOrderUrl() {
        return paidOrderUrl;
    }

    public void setPaidOrderUrl(String paidOrderUrl) {
        this.paidOrderUrl = paidOrderUrl;
    }

    public String getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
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

    public boolean isSend2CarFlag() {
        return send2CarFlag;
    }

    public void setSend2CarFlag(boolean send2CarFlag) {
        this.send2CarFlag = send2CarFlag;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getSubBizId() {
        return subBizId;
    }

    public void setSubBizId(String subBizId) {
        this.subBizId = subBizId;
    }

    public String getTagDisPlayName() {
        return tagDisPlayName;
    }

    public void setTagDisPlayName(String tagDisPlayName) {
        this.tagDisPlayName = tagDisPlayName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getUserLikeTotal() {
        return userLikeTotal;
    }

    public void setUserLikeTotal(String userLikeTotal) {
        this.userLikeTotal = userLikeTotal;
    }

    public String getUserTotalElectricFee() {
        return userTotalElectricFee;
    }

    public void setUserTotalElectricFee(String userTotalElectricFee) {
        this.userTotalElectricFee = userTotalElectricFee;
    }

    public String getUserTotalPrice() {
        return userTotalPrice;
    }

    public void setUserTotalPrice(String userTotalPrice) {
        this.userTotalPrice = userTotalPrice;
    }

    public String getUserTotalServiceFee() {
        return userTotalServiceFee;
    }

    public void setUserTotalServiceFee(String userTotalServiceFee) {
        this.userTotalServiceFee = userTotalServiceFee;
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    public static class Reply implements Serializable {
    }
}
