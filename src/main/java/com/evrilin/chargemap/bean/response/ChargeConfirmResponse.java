/*
 * Carries a serializable snapshot of one charging connector and its station: identity and
 * location, prices and fee notes, the vehicle, a default payment setting, a rights balance,
 * parking lock state and agreement links. Seven static nested types hold the grouped parts, and
 * each implements Serializable so they can be written out with the outer object. Every accessor
 * stores or returns the raw value with no checks, copying or derivation, so a returned list is the
 * stored one and a caller's edits show here. With no serialVersionUID declared, the JVM derives
 * one from the class shape, so adding or removing fields changes it.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeConfirmResponse implements Serializable {
    /**
     * Elements are AgreementDTOList instances, each one name and URL pair. The V2 suffix is part
     * of the property name, so the getter and setter keep it.
     */
    private List<AgreementDTOList> agreementDTOListV2;
    /**
     * Read through isCaocao, so the JavaBeans property name is caocao. It defaults to false when
     * unset.
     */
    private boolean caocao;
    private CarInfoDTO carInfoDTO;
    /**
     * Price kept as a string. Nothing here parses it or compares it with the electric fee list.
     */
    private String channelTotalPrice;
    /**
     * Connector id and connector number are two separate strings, and nothing here derives one
     * from the other.
     */
    private String connectorId;
    private String connectorNo;
    /**
     * Int status code that reads 0 when unset. No constants in this class name its values.
     */
    private int connectorStatus;
    /**
     * Null when absent, so callers must check it before reading its open flag or setting type.
     */
    private DefaultPaySetting defaultPaySetting;
    /**
     * Holds a RightsDTO. The property name defaultRights comes from the accessor pair, not from
     * the type name.
     */
    private RightsDTO defaultRights;
    private String districtCode;
    /**
     * Stored as given and returned unchanged. It is null until set, so iterate it only after a
     * null check.
     */
    private List<ElectricFeeListBean> electricFeeList;
    /**
     * Like the other boolean fields here, this defaults to false when never set, so an absent
     * value and false read alike.
     */
    private boolean equipmentAuthState;
    private String equipmentNo;
    /**
     * The gwdd flag and its price message are set independently, so the message may be present or
     * null whatever the flag says.
     */
    private boolean gwddFlag;
    private String gwddPriceMessage;
    /**
     * Null when no hold-fee data was supplied. Its price and rule text are strings.
     */
    private HoldFeeVO holdFeeVO;
    private boolean marketingPriceFlag;
    /**
     * Kept as a string, so its units and format are whatever the producer sent. Nothing here
     * converts it.
     */
    private String outFeeElectric;
    private String parkingFeeInfo;
    /**
     * parkingLockFlag and parkingLockInfo are separate fields, so a true flag does not guarantee a
     * non-null info object. Check both.
     */
    private boolean parkingLockFlag;
    private ParkingLockInfo parkingLockInfo;
    /**
     * Top-level plate number, separate from carInfoDTO's plateNumber. Nothing here keeps the two
     * in step.
     */
    private String plateNumber;
    private boolean postPayFlag;
    private String providerNo;
    /**
     * Null unless supplied. It holds the low-balance flag, its tip text, and the remaining amount
     * as a string.
     */
    private RightsDeductInfo rightsDeductInfo;
    private String rightsTips;
    /**
     * The error message and the out-time are both strings with no parsing here, so any time value
     * must be parsed by whoever reads it.
     */
    private String startSocketErrorMessage;
    private String startSocketOutTime;
    private String stationId;
    /**
     * Coordinates are stored as strings, so converting them to numbers is left to the caller, and
     * a malformed value would fail only there.
     */
    private String stationLat;
    private String stationLng;
    private String stationName;
    /**
     * Int code that reads 0 when unset. Its valid values are not listed in this class.
     */
    private int stationType;
    private String statusLogoUrl;
    /**
     * Opaque string. No time parsing happens in this class.
     */
    private String timeFrame;
    /**
     * Plain URL string with no format checking.
     */
    private String url;

    public List<AgreementDTOList> getAgreementDTOListV2() {
        return agreementDTOListV2;
    }

    public void setAgreementDTOListV2(List<AgreementDTOList> agreementDTOListV2) {
        this.agreementDTOListV2 = agreementDTOListV2;
    }

    public boolean isCaocao() {
        return caocao;
    }

    public void setCaocao(boolean caocao) {
        this.caocao = caocao;
    }

    public CarInfoDTO getCarInfoDTO() {
        return carInfoDTO;
    }

    public void setCarInfoDTO(CarInfoDTO carInfoDTO) {
        this.carInfoDTO = carInfoDTO;
    }

    public String getChannelTotalPrice() {
        return channelTotalPrice;
    }

    public void setChannelTotalPrice(String channelTotalPrice) {
        this.channelTotalPrice = channelTotalPrice;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getConnectorNo() {
        return connectorNo;
    }

    public void setConnectorNo(String connectorNo) {
        this.connectorNo = connectorNo;
    }

    public int getConnectorStatus() {
        return connectorStatus;
    }

    public void setConnectorStatus(int connectorStatus) {
        this.connectorStatus = connectorStatus;
    }

    public DefaultPaySetting getDefaultPaySetting() {
        return defaultPaySetting;
    }

    public void setDefaultPaySetting(DefaultPaySetting defaultPaySetting) {
        this.defaultPaySetting = defaultPaySetting;
    }

    public RightsDTO getDefaultRights() {
        return defaultRights;
    }

    public void setDefaultRights(RightsDTO defaultRights) {
        this.defaultRights = defaultRights;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public List<ElectricFeeListBean> getElectricFeeList() {
        return electricFeeList;
    }

    public void setElectricFeeList(List<ElectricFeeListBean> electricFeeList) {
        this.electricFeeList = electricFeeList;
    }

    public boolean isEquipmentAuthState() {
        return equipmentAuthState;
    }

    public void setEquipmentAuthState(boolean equipmentAuthState) {
        this.equipmentAuthState = equipmentAuthState;
    }

    public String getEquipmentNo() {
        return equipmentNo;
    }

    public void setEquipmentNo(String equipmentNo) {
        this.equipmentNo = equipmentNo;
    }

    public boolean isGwddFlag() {
        return gwddFlag;
    }

    public void setGwddFlag(boolean gwddFlag) {
        this.gwddFlag = gwddFlag;
    }

    public String getGwddPriceMessage() {
        return gwddPriceMessage;
    }

    public void setGwddPriceMessage(String gwddPriceMessage) {
        this.gwddPriceMessage = gwddPriceMessage;
    }

    public HoldFeeVO getHoldFeeVO() {
        return holdFeeVO;
    }

    public void setHoldFeeVO(HoldFeeVO holdFeeVO) {
        this.holdFeeVO = holdFeeVO;
    }

    public boolean isMarketingPriceFlag() {
        return marketingPriceFlag;
    }

    public void setMarketingPriceFlag(boolean marketingPriceFlag) {
        this.marketingPriceFlag = marketingPriceFlag;
    }

    public String getOutFeeElectric() {
        return outFeeElectric;
    }

    public void setOutFeeElectric(String outFeeElectric) {
        this.outFeeElectric = outFeeElectric;
    }

    public String getParkingFeeInfo() {
        return parkingFeeInfo;
    }

    public void setParkingFeeInfo(String parkingFeeInfo) {
        this.parkingFeeInfo = parkingFeeInfo;
    }

    public boolean isParkingLockFlag() {
        return parkingLockFlag;
    }

    public void setParkingLockFlag(boolean parkingLockFlag) {
        this.parkingLockFlag = parkingLockFlag;
    }

    public ParkingLockInfo getParkingLockInfo() {
        return parkingLockInfo;
    }

    public void setParkingLockInfo(ParkingLockInfo parkingLockInfo) {
        this.parkingLockInfo = parkingLockInfo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public boolean isPostPayFlag() {
        return postPayFlag;
    }

    public void setPostPayFlag(boolean postPayFlag) {
        this.postPayFlag = postPayFlag;
    }

    public String getProviderNo() {
        return providerNo;
    }

    public void setProviderNo(String providerNo) {
        this.providerNo = providerNo;
    }

    public RightsDeductInfo getRightsDeductInfo() {
        return rightsDeductInfo;
    }

    public void setRightsDeductInfo(RightsDeductInfo rightsDeductInfo) {
        this.rightsDeductInfo = rightsDeductInfo;
    }

    public String getRightsTips() {
        return rightsTips;
    }

    public void setRightsTips(String rightsTips) {
        this.rightsTips = rightsTips;
    }

    public String getStartSocketErrorMessage() {
        return startSocketErrorMessage;
    }

    public void setStartSocketErrorMessage(String startSocketErrorMessage) {
        this.startSocketErrorMessage = startSocketErrorMessage;
    }

    public String getStartSocketOutTime() {
        return startSocketOutTime;
    }

    public void setStartSocketOutTime(String startSocketOutTime) {
        this.startSocketOutTime = startSocketOutTime;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationLat() {
        return stationLat;
    }

    public void setStationLat(String stationLat) {
        this.stationLat = stationLat;
    }

    public String getStationLng() {
        return stationLng;
    }

    public void setStationLng(String stationLng) {
        this.stationLng = stationLng;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public int getStationType() {
        return stationType;
    }

    public void setStationType(int stationType) {
        this.stationType = stationType;
    }

    public String getStatusLogoUrl() {
        return statusLogoUrl;
    }

    public void setStatusLogoUrl(String statusLogoUrl) {
        this.statusLogoUrl = statusLogoUrl;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Despite the List in its name, each instance is one element of agreementDTOListV2: a single
     * name and URL pair.
     */
    public static class AgreementDTOList implements Serializable {
        private String agreementName;
        private String agreementUrl;

        public String getAgreementName() {
            return agreementName;
        }

        public void setAgreementName(String agreementName) {
            this.agreementName = agreementName;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public void setAgreementUrl(String agreementUrl) {
            this.agreementUrl = agreementUrl;
        }
    }

    /**
     * Vehicle details. The boolean third reads false when unset and is exposed through isThird,
     * which gives the JavaBeans property name third.
     */
    public static class CarInfoDTO implements Serializable {
        private String id;
        private String plateNumber;
        private boolean third;
        private String vinCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public boolean isThird() {
            return third;
        }

        public void setThird(boolean third) {
            this.third = third;
        }

        public String getVinCode() {
            return vinCode;
        }

        public void setVinCode(String vinCode) {
            this.vinCode = vinCode;
        }
    }

    /**
     * Payment setting with an open flag, an int setting type that reads 0 when unset, and a
     * description string kept beside it. Nothing checks that the description matches the type.
     */
    public static class DefaultPaySetting implements Serializable {
        private boolean open;
        private int settingType;
        private String settingTypeDesc;

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public int getSettingType() {
            return settingType;
        }

        public void setSettingType(int settingType) {
            this.settingType = settingType;
        }

        public String getSettingTypeDesc() {
            return settingTypeDesc;
        }

        public void setSettingTypeDesc(String settingTypeDesc) {
            this.settingTypeDesc = settingTypeDesc;
        }
    }

    /**
     * Hold-fee details with a price and rule text stored as strings, plus a URL field.
     */
    public static class HoldFeeVO implements Serializable {
        /**
         * Named with two leading capitals, so JavaBeans introspection keeps the property name
         * QAUrl unchanged instead of lowering its first letter. Renaming the field or its
         * accessors alters that name.
         */
        private String QAUrl;
        private String holdFeePrice;
        private String holdRuleDesc;

        public String getQAUrl() {
            return QAUrl;
        }

        public void setQAUrl(String QAUrl) {
            this.QAUrl = QAUrl;
        }

        public String getHoldFeePrice() {
            return holdFeePrice;
        }

        public void setHoldFeePrice(String holdFeePrice) {
            this.holdFeePrice = holdFeePrice;
        }

        public String getHoldRuleDesc() {
            return holdRuleDesc;
        }

        public void setHoldRuleDesc(String holdRuleDesc) {
            this.holdRuleDesc = holdRuleDesc;
        }
    }

    /**
     * Lock state made of an ident code, an outside lock id, and an int front status with a
     * separate description string. The int reads 0 when unset, and nothing ties the description to
     * it.
     */
    public static class ParkingLockInfo implements Serializable {
        private String identCode;
        private int lockFrontStatus;
        private String lockFrontStatusDesc;
        private String outLockId;

        public String getIdentCode() {
            return identCode;
        }

        public void setIdentCode(String identCode) {
            this.identCode = identCode;
        }

        public int getLockFrontStatus() {
            return lockFrontStatus;
        }

        public void setLockFrontStatus(int lockFrontStatus) {
            this.lockFrontStatus = lockFrontStatus;
        }

        public String getLockFrontStatusDesc() {
            return lockFrontStatusDesc;
        }

        public void setLockFrontStatusDesc(String lockFrontStatusDesc) {
            this.lockFrontStatusDesc = lockFrontStatusDesc;
        }

        public String getOutLockId() {
            return outLockId;
        }

        public void setOutLockId(String outLockId) {
            this.outLockId = outLockId;
        }
    }

    /**
     * Rights account data with several amounts kept as strings, so totalAmount is not computed
     * from amount and amountThird here.
     */
    public static class RightsDTO implements Serializable {
        private String accountId;
        private String amount;
        private String amountThird;
        private String carNo;
        private String name;
        /**
         * Defaults to false when never set and is read through isOwn.
         */
        private boolean own;
        private String rightsLogoUrl;
        private String totalAmount;
        /**
         * This vin and CarInfoDTO's vinCode are separate fields, and nothing keeps them
         * consistent.
         */
        private String vin;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmountThird() {
            return amountThird;
        }

        public void setAmountThird(String amountThird) {
            this.amountThird = amountThird;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isOwn() {
            return own;
        }

        public void setOwn(boolean own) {
            this.own = own;
        }

        public String getRightsLogoUrl() {
            return rightsLogoUrl;
        }

        public void setRightsLogoUrl(String rightsLogoUrl) {
            this.rightsLogoUrl = rightsLogoUrl;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }

    /**
     * Balance details. lowFlag and lowTips are set separately, so tips may be present whatever the
     * flag holds, and remaining is a string that is not parsed here.
     */
    public static class RightsDeductInfo implements Serializable {
        private boolean lowFlag;
        private String lowTips;
        private String remaining;

        public boolean isLowFlag() {
            return lowFlag;
        }

        public void setLowFlag(boolean lowFlag) {
            this.lowFlag = lowFlag;
        }

        public String getLowTips() {
            return lowTips;
        }

        public void setLowTips(String lowTips) {
            this.lowTips = lowTips;
        }

        public String getRemaining() {
            return remaining;
        }

        public void setRemaining(String remaining) {
            this.remaining = remaining;
        }
    }
}
