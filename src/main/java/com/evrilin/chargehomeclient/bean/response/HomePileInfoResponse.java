/*
 * Describes one charging pile as the client sees it: identity and naming, owner data, signal
 * strength, SIM and Bluetooth details, versions, remaining-day counts, and sync flags for several
 * areas, each paired with an update time. It implements Serializable and holds only mutable fields
 * with getters and setters, so any rule linking fields is up to callers. Defaults matter: dbm
 * starts at -52 and dbmLevel at 5, so by the note on dbmLevel an instance that was never populated
 * would not show the red ring.
 */
package com.evrilin.chargehomeclient.bean.response;

import java.io.Serializable;

public class HomePileInfoResponse implements Serializable {

    /**
     * 充电桩id
     */
    private long id;

    /**
     * 充电桩所属用户userId
     */
    private String userId;

    /**
     * 网络信号dbm
     */
    private int dbm = -52;

    /**
     * 小于5有红圈
     */
    private int dbmLevel = 5;

    /**
     * 充电桩编号
     */
    private String holderCode;

    /**
     * holderId is a string kept apart from the numeric id and from holderCode; nothing here
     * derives one from another, so each must be set on its own. HomeChargeStateResponse carries a
     * field of the same name.
     */
    private String holderId;

    /**
     * 桩自定义命名-给用户看
     */
    private String holderCustomName;

    /**
     * 自动锁锁电枪开关。默认打开，true表示打开，false表示关闭
     */
    private boolean buttonOpen;

    /**
     * 充电桩有效期剩余天数
     */
    private String protectRemainDays;

    /**
     * 充电桩流量不足剩余天数
     */
    private String flowDataRemainDays;

    /**
     * 电源类型 0BO电源，1直流source，2直流sink
     */
    private int devicePowerType;

    /**
     * 充电桩SIM卡号
     */
    private String simCardId;

    /**
     * 充电桩SIM卡ICCID
     */
    private String simCardNumber;

    /**
     * 蓝牙MAC地址 区分大小写
     */
    private String bluetoothAddress;

    /**
     * 用户手机号
     */
    private String mobile;

    /**
     * activeTime is a plain string with no format enforced; like the other time fields here it is
     * never parsed in this class.
     */
    private String activeTime;

    /**
     * 硬件版本号
     */
    private String hardwareVersion;

    /**
     * hardwareVersionFromBlue is stored apart from hardwareVersion, so two hardware version values
     * can coexist and differ; nothing here chooses between them.
     */
    private String hardwareVersionFromBlue;

    /**
     * 软件版本号
     */
    private String softwareVersion;

    /**
     * 桩绑定时的地址
     */
    private String bindAddress;

    /**
     * 用户手册链接
     */
    private String userManuelUrl;

    /**
     * owner is a flag kept separately from userId; setting one does not update the other.
     */
    private boolean owner;

    private String imgUrl;

    /**
     * 手机网络状态，0断网,1WI-FI，2流量，若是断网或者流量不充电，WIFI可以充电
     */
    private int networkStatus;

    /**
     * displayTop and the isChoose flag below both start false and change only through their
     * setters.
     */
    private boolean displayTop;

    /**
     * 用户是否点击了本桩
     */
    private boolean isChoose = false;

    /**
     * 卡片和绑定桩是否需要同步
     */
    private boolean cardNeedSync;

    /**
     * 卡片更新时间
     */
    private String cardUpdateTime;

    /**
     * 配置和绑定桩是否需要同步
     */
    private boolean settingNeedSync;

    /**
     * 配置更新时间
     */
    private String settingUpdateTime;

    /**
     * VIN和绑定桩是否需要同步
     */
    private boolean vinNeedSync;

    /**
     * VIN更新时间
     */
    private String vinUpdateTime;

    /**
     * 充电桩蓝牙名字是否需要同步
     */
    private boolean bleNameNeedSync;

    /**
     * 充电桩蓝牙名字更新时间
     */
    private String bleNameUpdateTime;

    /**
     * 是否同意用户协议，true:同意过，false:没同意过
     */
    private boolean agreeUserProtocol;

    /**
     * 插枪充电开关。默认打开，true表示打开，false表示关闭
     */
    private boolean plugChargeOpen;

    /**
     * 本地用来判断是否grid充电桩
     */
    private boolean authenticationOpen;

    /**
     * 是否隐藏桩灯官网按钮
     */
    private boolean hideButton;

    /**
     * 充电桩版本是否需要更新
     */
    private boolean softwareUpdate;


    /**
     * urlState is an int whose values are not described here; it starts at 0 and the setter
     * accepts any int.
     */
    private int urlState;

    /**
     * The address is returned exactly as stored; its field note says case matters, so compare it
     * without changing case.
     */
    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    /**
     * This getter returns the field whose note calls it the ICCID; the SIM card number is held in
     * simCardId.
     */
    public String getSimCardNumber() {
        return simCardNumber;
    }

    public void setSimCardNumber(String simCardNumber) {
        this.simCardNumber = simCardNumber;
    }

    public String getSimCardId() {
        return simCardId;
    }

    public void setSimCardId(String simCardId) {
        this.simCardId = simCardId;
    }

    public boolean isAuthenticationOpen() {
        return authenticationOpen;
    }

    public void setAuthenticationOpen(boolean authenticationOpen) {
        this.authenticationOpen = authenticationOpen;
    }

    public boolean isButtonOpen() {
        return buttonOpen;
    }

    public void setButtonOpen(boolean buttonOpen) {
        this.buttonOpen = buttonOpen;
    }

    /**
     * id is a primitive long, so a pile whose id was never set reports 0 rather than null.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * dbm and dbmLevel are stored separately; setting dbm does not recompute dbmLevel, so callers
     * must update both.
     */
    public int getDbm() {
        return dbm;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }

    public int getDbmLevel() {
        return dbmLevel;
    }

    public void setDbmLevel(int dbmLevel) {
        this.dbmLevel = dbmLevel;
    }

    public String getHolderId() {
        return holderId;
    }

    public void setHolderId(String holderId) {
        this.holderId = holderId;
    }

    public String getHolderCode() {
        return holderCode;
    }

    public void setHolderCode(String holderCode) {
        this.holderCode = holderCode;
    }

    public String getHolderCustomName() {
        return holderCustomName;
    }

    public void setHolderCustomName(String holderCustomName) {
        this.holderCustomName = holderCustomName;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * This field uses 0, 1 and 2 per its note, unlike the 0-4 signal range of the same-named field
     * in HomeChargeStateResponse, so the two values are not interchangeable.
     */
    public int getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public boolean isDisplayTop() {
        return displayTop;
    }

    public void setDisplayTop(boolean displayTop) {
        this.displayTop = displayTop;
    }

    /**
     * The accessors are isChoose and setChoose, so bean-style mapping sees this property as choose
     * while the field is isChoose.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getBindAddress() {
        return bindAddress;
    }

    public void setBindAddress(String bindAddress) {
        this.bindAddress = bindAddress;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public boolean isSoftwareUpdate() {
        return softwareUpdate;
    }

    public void setSoftwareUpdate(boolean softwareUpdate) {
        this.softwareUpdate = softwareUpdate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUrlState() {
        return urlState;
    }

    public void setUrlState(int urlState) {
        this.urlState = urlState;
    }

    /**
     * Each sync area (card, setting, VIN, bleName) has a NeedSync flag and an UpdateTime string
     * set independently; clearing a flag does not clear its time, so callers keep each pair
     * consistent.
     */
    public boolean isCardNeedSync() {
        return cardNeedSync;
    }


    public void setCardNeedSync(boolean cardNeedSync) {
        this.cardNeedSync = cardNeedSync;
    }

    public boolean isSettingNeedSync() {
        return settingNeedSync;
    }

    public void setSettingNeedSync(boolean settingNeedSync) {
        this.settingNeedSync = settingNeedSync;
    }

    public boolean isVinNeedSync() {
        return vinNeedSync;
    }

    public void setVinNeedSync(boolean vinNeedSync) {
        this.vinNeedSync = vinNeedSync;
    }

    public boolean isBleNameNeedSync() {
        return bleNameNeedSync;
    }

    public void setBleNameNeedSync(boolean bleNameNeedSync) {
        this.bleNameNeedSync = bleNameNeedSync;
    }

    public String getVinUpdateTime() {
        return vinUpdateTime;
    }

    public void setVinUpdateTime(String vinUpdateTime) {
        this.vinUpdateTime = vinUpdateTime;
    }

    public String getCardUpdateTime() {
        return cardUpdateTime;
    }

    public void setCardUpdateTime(String cardUpdateTime) {
        this.cardUpdateTime = cardUpdateTime;
    }

    public String getSettingUpdateTime() {
        return settingUpdateTime;
    }

    public void setSettingUpdateTime(String settingUpdateTime) {
        this.settingUpdateTime = settingUpdateTime;
    }

    public String getBleNameUpdateTime() {
        return bleNameUpdateTime;
    }

    public void setBleNameUpdateTime(String bleNameUpdateTime) {
        this.bleNameUpdateTime = bleNameUpdateTime;
    }

    /**
     * userManuelUrl keeps that spelling in both its getter and setter, so property-name mapping
     * uses userManuelUrl.
     */
    public String getUserManuelUrl() {
        return userManuelUrl;
    }

    public void setUserManuelUrl(String userManuelUrl) {
        this.userManuelUrl = userManuelUrl;
    }

    public boolean isAgreeUserProtocol() {
        return agreeUserProtocol;
    }

    public void setAgreeUserProtocol(boolean agreeUserProtocol) {
        this.agreeUserProtocol = agreeUserProtocol;
    }

    public boolean isPlugChargeOpen() {
        return plugChargeOpen;
    }

    public void setPlugChargeOpen(boolean plugChargeOpen) {
        this.plugChargeOpen = plugChargeOpen;
    }

    public String getHardwareVersionFromBlue() {
        return hardwareVersionFromBlue;
    }

    public void setHardwareVersionFromBlue(String hardwareVersionFromBlue) {
        this.hardwareVersionFromBlue = hardwareVersionFromBlue;
    }

    /**
     * Power type is an int code; the setter accepts any value, including ones outside the three
     * listed in the field note.
     */
    public int getDevicePowerType() {
        return devicePowerType;
    }

    public void setDevicePowerType(int devicePowerType) {
        this.devicePowerType = devicePowerType;
    }

    /**
     * Remaining-day counts are strings, not numbers, so they can hold any text and must be parsed
     * before any arithmetic.
     */
    public String getProtectRemainDays() {
        return protectRemainDays;
    }

    public void setProtectRemainDays(String protectRemainDays) {
        this.protectRemainDays = protectRemainDays;
    }

    public String getFlowDataRemainDays() {
        return flowDataRemainDays;
    }

    public void setFlowDataRemainDays(String flowDataRemainDays) {
        this.flowDataRemainDays = flowDataRemainDays;
    }

    public boolean isHideButton() {
        return hideButton;
    }

    public void setHideButton(boolean hideButton) {
        this.hideButton = hideButton;
    }
}
