/*
 * Holds one selectable payment channel for display: its name, icon resource id, selection flag,
 * server-side id, method code, optional installment list and promotion link text. Each of the four
 * constructors fills a different subset of fields, and anything not passed stays null. The
 * PayMethod-based constructor copies the name and both promotion fields from the given PayMethod.
 * The method code is still taken from its own parameter. All fields stay mutable through setters
 * afterwards.
 */
package com.lanrotor.gpaysdk.service.models;

import java.util.List;

/**
 * Payment method.
 */
public class GPayChannel {
    private String channelName;
    private int iconId;
    private boolean selected;
    private int serverChannelId;
    private String payMethodCode;
    private List<Installment> installments;
    /**
     * Starts at 0 and changes only through setSelectedInstallment. No constructor sets it, and
     * nothing here checks it against the installments list size.
     */
    private int selectedInstallment = 0;
    private String promotionLinkDesc;
    private String promotionLink;

    /**
     * Leaves payMethodCode, installments and both promotion fields null.
     */
    public GPayChannel(int iconId, String channelName, boolean selected, int serverChannelId) {
        this.iconId = iconId;
        this.channelName = channelName;
        this.selected = selected;
        this.serverChannelId = serverChannelId;
    }

    public GPayChannel(int iconId, String channelName, boolean selected, int serverChannelId, String payMethodCode) {
        this.iconId = iconId;
        this.channelName = channelName;
        this.selected = selected;
        this.serverChannelId = serverChannelId;
        this.payMethodCode = payMethodCode;
    }

    /**
     * Stores the given list reference as is. Later changes to that list are seen through
     * getInstallments.
     */
    public GPayChannel(int iconId, String channelName, boolean selected, int serverChannelId, List<Installment> installments, String payMethodCode) {
        this.iconId = iconId;
        this.channelName = channelName;
        this.selected = selected;
        this.serverChannelId = serverChannelId;
        this.installments = installments;
        this.payMethodCode = payMethodCode;
    }

    /**
     * payMethod must not be null because its name is read at once. The promotion fields are read
     * directly, which works because both classes share a package. Note that payMethodCode comes
     * from the parameter, not from payMethod.getPayMethodCode(), so the two can differ.
     */
    public GPayChannel(int iconId, PayMethod payMethod, boolean selected, int serverChannelId, String payMethodCode) {
        this.iconId = iconId;
        this.channelName = payMethod.getPayMethodName();
        this.selected = selected;
        this.serverChannelId = serverChannelId;
        this.payMethodCode = payMethodCode;
        this.promotionLink = payMethod.promotionLink;
        this.promotionLinkDesc = payMethod.promotionLinkDesc;
    }

    /**
     * Get channel name.
     */
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * get icon id.
     */
    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    /**
     * test whether channels is selected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * get pay method id.
     */
    public int getServerChannelId() {
        return serverChannelId;
    }

    public String getPayMethodCode() {
        return payMethodCode;
    }


    public void setServerChannelId(int serverChannelId) {
        this.serverChannelId = serverChannelId;
    }

    /**
     * 获取分期支付方式
     *
     * @return 分期支付方式列表
     */
    public List<Installment> getInstallments() {
        // Null when the channel was built by a constructor without an installments argument and
        // setInstallments was never called.
        return installments;
    }

    public void setInstallments(List<Installment> installments) {
        this.installments = installments;
    }

    public int getSelectedInstallment() {
        return selectedInstallment;
    }

    public void setSelectedInstallment(int selectedInstallment) {
        this.selectedInstallment = selectedInstallment;
    }

    public String getPromotionLinkDesc() {
        return promotionLinkDesc;
    }

    public void setPromotionLinkDesc(String promotionLinkDesc) {
        this.promotionLinkDesc = promotionLinkDesc;
    }

    public String getPromotionLink() {
        return promotionLink;
    }

    public void setPromotionLink(String promotionLink) {
        this.promotionLink = promotionLink;
    }
}
