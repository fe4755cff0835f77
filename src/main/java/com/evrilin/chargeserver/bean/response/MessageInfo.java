/*
 * Message entry with content, type and order-related fields; the two-argument constructor fills
 * only content and type, leaving the others at their defaults.
 */
package com.evrilin.chargeserver.bean.response;

/**
 * 消息类
 */
public class MessageInfo {

    /**
     * Negative messageType value kept as a named constant, usable with the two-argument
     * constructor.
     */
    public static final int TYPE_LOCATION_PERMISSION = -10000;

    public String msgContent = "";//消息内容
    public String orderId = "";
    public int messageType;
    public int mobileChargeStatus;  //上门充电订单状态
    public String templateId = "";
    public String parkingId = "";
    public String parkingLocationUrl = "";

    public MessageInfo() {
    }

    public MessageInfo(String msgContent, int type) {
        this.msgContent = msgContent;
        this.messageType = type;
    }
}
