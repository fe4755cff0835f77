/*
 * Holds one snapshot of an electric vehicle's energy state as a serializable bean: battery level
 * and ranges, charging and discharging readings, lid, heating and panel statuses, plus numeric
 * status codes declared as constants. Most accessors copy one field with no checks, and many
 * readings stay as raw strings. Logic lives in three places: the static isNormal test on a charge
 * status code, getChargeLevel, which truncates the stored float, and getStateOfCharge, which reads
 * chargeSts and may rewrite the stored level, so chargeSts must be set before the level is read.
 * toString reads fields directly and shows stored values, not getter results.
 */
package com.jallatec.open.http.entity;

import java.io.Serializable;

/**
 * Default Java serialization writes every instance field, so serializing succeeds only if the
 * object held in bt is serializable too; otherwise ObjectOutputStream throws
 * NotSerializableException. A null bt serializes without trouble.
 */
public class ElectricVehicleStatus implements Serializable {

    /**
     * STATUS_DEFAULT and STATUS_NOT_APPOINT are both 0, and numbers repeat across the groups below
     * (1 is both STATUS_APPOINTING and STATUS_CHARGING, 2 both STATUS_APPOINT_FINISH and
     * STATUS_CHARGE_COMPLETE), so a code only has meaning together with the field it came from;
     * comparing against the wrong group still compiles and can still match.
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_NOT_APPOINT = 0;
    public static final int STATUS_APPOINTING = 1;
    public static final int STATUS_APPOINT_FINISH = 2;

    /**
     * Of this group, isNormal tests STATUS_CHARGING, while getStateOfCharge tests the literal 1,
     * which currently equals STATUS_CHARGING; changing this constant's value would alter isNormal
     * but not that getter.
     */
    public static final int STATUS_CHARGING = 1;
    public static final int STATUS_CHARGE_COMPLETE = 2;
    public static final int STATUS_CHARGE_FAULT = 3;
    public static final int STATUS_HEATING = 4;

    /**
     * These continue the charge-status numbering; isNormal treats STATUS_WAITING like
     * STATUS_CHARGING, while STATUS_FAIL_SILENT, like the fault and heating codes, counts as
     * normal there.
     */
    public static final int STATUS_FAIL_SILENT = 5;
    public static final int STATUS_WAITING = 6;

    /**
     * Connection codes run 0 to 3 and then jump to 7, so a value of 4, 5 or 6 matches no constant
     * here. No code in this class reads any of these connection constants.
     */
    public static final int NON_CONNECT = 0;
    public static final int LOCK_UP_STATE_FAUILUER = 1;
    public static final int POW_AVAILABLE_NOT_ACTIVE = 2;
    public static final int CONNECT_AND_POWER = 3;
    public static final int CP_SIGNAL_FAUILURE = 7;
    /**
     * Has the same value as NON_CONNECT, so either name tests the same 0.
     */
    public static final int CHARGER_CONNECTION_STATUS_DISCONNECTED = 0;


    /**
     * 电量 %
     */
    private Integer stateOfCharge;

    /**
     * 是否充电
     */
    private boolean isCharging;

    /**
     * 是否连接充电枪
     */
    private boolean isPluggedIn;

    /**
     * Stored as a float but exposed by getChargeLevel as a truncated integer, while toString
     * prints the full float; for 87.9 the getter gives 87 and toString shows 87.9.
     */
    private Float chargeLevel;
    /**
     * Boxed numeric fields stay null until their setter runs, and their getters hand null back
     * unchanged, so callers that unbox them must check for null first.
     */
    private Integer timeToFullyCharged;
    private Integer statusOfChargerConnection;
    /**
     * chargeSts is the one field here that other logic reads: getStateOfCharge tests it before
     * returning the level. bookChargeSts is only stored and returned.
     */
    private Integer chargeSts;
    private Integer bookChargeSts;
    private Integer distanceToEmptyOnBatteryOnly;
    private Integer ems48VSOC;
    private Integer emsHVRBSError;
    private Integer emsRBSModeDisplay;
    private Integer emsOVPActive;
    private Integer ems48vPackTemp1;
    private Integer ems48vPackTemp2;
    private Integer emsBMSLBuildSwVersion;
    private Integer emsCBRemainingLife;

    /**
     * Returned exactly as stored, unlike chargeLevel, which is also a Float but is truncated on
     * the way out.
     */
    private Float averPowerConsumption;
    /**
     * The readings from here on are held as strings with no parsing, trimming or range check;
     * whatever text the setter receives, null included, is what the getter and toString give back.
     */
    private String dcChargeUAct;
    private String indPowerConsumption;
    private String dcDcActvd;
    private String ems48VDisSOC;
    private String dcChargeIAct;
    private String chargeIAct;
    private String chargeUAct;
    private String wptObjt;
    private String wptFineAlignt;
    private String wptActived;
    private String wptChargeIAct;
    private String wptChargeUAct;
    private String wptChargeSts;
    private String dcDcConnectStatus;
    private String dcChargeSts;
    private String disChargeConnectStatus;
    private String disChargeIAct;
    private String disChargeUAct;
    private String disChargeSts;
    private String chargeLidStatus;
    private String chargeLidFrontStatus;
    private String chargeLidRearStatus;
    /**
     * Each of these two fields is written by two setters: setAcChargeLidStatus and
     * setChargeLidAcStatus both set chargeLidAcStatus, and setDcOrAcDcChargeLidStatus and
     * setChargeLidDcAcStatus both set chargeLidDcAcStatus, so whichever call comes last wins.
     */
    private String chargeLidAcStatus;
    private String chargeLidDcAcStatus;

    private Integer distanceToEmptyOnBattery20Soc;
    private Integer distanceToEmptyOnBattery100Soc;
    private Integer chargerState;
    private String timeToTargetDisCharged;
    private String timeToPulseHeated;
    private String pulseHeatStatus;
    private String pulseHeatTempActive;
    private String pulseHeatCycleActive;
    private String hvMinTemp;
    private String realDisChgPwr;
    private String disChgConnectStatus;
    private String disChgACDerate;
    private String disChgModel;
    private String disChgDteodometerFeed;
    private String averTraPowerConsumption;
    private String bmshChgConnState;

    private String disChargeDegree;
    private String disChargePower;
    /**
     * Held and serialized as is; toString includes it through string concatenation, which prints
     * null when it is unset.
     */
    private Bt bt;
    private String dcDisChrgStatus;
    private String acDisChrgStatus;
    private String frontPanelDisChrgStatus;
    private String midPanelDisChrgStatus;
    private String rearPanelDisChrgStatus;
    private String mmiSceneModeReq;
    private String campModSocLowRmn;
    private String campingModeActive;
    private String mmiPwrcnsavg50;
    private String mmiPwrcnsavg100;
    private String mmiPwrcnsavgtabsts;
    private String hoodAjarStatus;

    private String chargeLEDCtrl;

    private String onBdChrgrCpline;

    private String dcDisChgVoltageState;

    private String dcDisChgPower;

    private String acDisChgPower;

    private String acDisChgVoltageState;

    /**
     * Returns false only when the code is STATUS_CHARGING (1) or STATUS_WAITING (6); null, fault,
     * heating and unknown values all return true. The null test short-circuits before the Integer
     * is unboxed for the comparisons, so null never throws. Example: 6 gives false, 3 gives true,
     * null gives true.
     */
    public static boolean isNormal(Integer chargeSts){
        return chargeSts == null || (chargeSts != STATUS_CHARGING && chargeSts != STATUS_WAITING);
    }

    public String getAcDisChgPower() {
        return acDisChgPower;
    }

    public String getAcDisChgVoltageState() {
        return acDisChgVoltageState;
    }

    public String getAcDisChrgStatus() {
        return acDisChrgStatus;
    }

    public Float getAverPowerConsumption() {
        return averPowerConsumption;
    }

    public String getAverTraPowerConsumption() {
        return averTraPowerConsumption;
    }

    public String getBmshChgConnState() {
        return bmshChgConnState;
    }

    public Integer getBookChargeSts() {
        return bookChargeSts;
    }

    public Bt getBt() {
        return bt;
    }

    public String getCampModSocLowRmn() {
        return campModSocLowRmn;
    }

    public String getCampingModeActive() {
        return campingModeActive;
    }

    public String getChargeIAct() {
        return chargeIAct;
    }

    public String getChargeLEDCtrl() {
        return chargeLEDCtrl;
    }

    /**
     * Truncates toward zero through intValue rather than rounding: 99.6 gives 99 and -0.5 gives 0;
     * a null field stays null instead of failing on unboxing.
     */
    public Integer getChargeLevel() {
        return chargeLevel != null ? chargeLevel.intValue() : null;
    }

    public String getChargeLidAcStatus() {
        return chargeLidAcStatus;
    }

    public String getChargeLidDcAcStatus() {
        return chargeLidDcAcStatus;
    }

    public String getChargeLidFrontStatus() {
        return chargeLidFrontStatus;
    }

    public String getChargeLidRearStatus() {
        return chargeLidRearStatus;
    }

    public String getChargeLidStatus() {
        return chargeLidStatus;
    }

    public Integer getChargeSts() {
        return chargeSts;
    }

    public String getChargeUAct() {
        return chargeUAct;
    }

    public Integer getChargerState() {
        return chargerState;
    }

    public String getDcChargeIAct() {
        return dcChargeIAct;
    }

    public String getDcChargeSts() {
        return dcChargeSts;
    }

    public String getDcChargeUAct() {
        return dcChargeUAct;
    }

    public String getDcDcActvd() {
        return dcDcActvd;
    }

    public String getDcDcConnectStatus() {
        return dcDcConnectStatus;
    }

    public String getDcDisChgPower() {
        return dcDisChgPower;
    }

    public String getDcDisChgVoltageState() {
        return dcDisChgVoltageState;
    }

    public String getDcDisChrgStatus() {
        return dcDisChrgStatus;
    }

    public String getDisChargeConnectStatus() {
        return disChargeConnectStatus;
    }

    public String getDisChargeDegree() {
        return disChargeDegree;
    }

    public String getDisChargeIAct() {
        return disChargeIAct;
    }

    public String getDisChargePower() {
        return disChargePower;
    }

    public String getDisChargeSts() {
        return disChargeSts;
    }

    public String getDisChargeUAct() {
        return disChargeUAct;
    }

    public String getDisChgACDerate() {
        return disChgACDerate;
    }

    public String getDisChgConnectStatus() {
        return disChgConnectStatus;
    }

    public String getDisChgDteodometerFeed() {
        return disChgDteodometerFeed;
    }

    public String getDisChgModel() {
        return disChgModel;
    }

    public Integer getDistanceToEmptyOnBattery100Soc() {
        return distanceToEmptyOnBattery100Soc;
    }

    public Integer getDistanceToEmptyOnBattery20Soc() {
        return distanceToEmptyOnBattery20Soc;
    }

    public Integer getDistanceToEmptyOnBatteryOnly() {
        return distanceToEmptyOnBatteryOnly;
    }

    public String getEms48VDisSOC() {
        return ems48VDisSOC;
    }

    public Integer getEms48VSOC() {
        return ems48VSOC;
    }

    public Integer getEms48vPackTemp1() {
        return ems48vPackTemp1;
    }

    public Integer getEms48vPackTemp2() {
        return ems48vPackTemp2;
    }

    public Integer getEmsBMSLBuildSwVersion() {
        return emsBMSLBuildSwVersion;
    }

    public Integer getEmsCBRemainingLife() {
        return emsCBRemainingLife;
    }

    public Integer getEmsHVRBSError() {
        return emsHVRBSError;
    }

    public Integer getEmsOVPActive() {
        return emsOVPActive;
    }

    public Integer getEmsRBSModeDisplay() {
        return emsRBSModeDisplay;
    }

    public String getFrontPanelDisChrgStatus() {
        return frontPanelDisChrgStatus;
    }

    public String getHoodAjarStatus() {
        return hoodAjarStatus;
    }

    public String getHvMinTemp() {
        return hvMinTemp;
    }

    public String getIndPowerConsumption() {
        return indPowerConsumption;
    }

    public String getMidPanelDisChrgStatus() {
        return midPanelDisChrgStatus;
    }

    public String getMmiPwrcnsavg100() {
        return mmiPwrcnsavg100;
    }

    public String getMmiPwrcnsavg50() {
        return mmiPwrcnsavg50;
    }

    public String getMmiPwrcnsavgtabsts() {
        return mmiPwrcnsavgtabsts;
    }

    public String getMmiSceneModeReq() {
        return mmiSceneModeReq;
    }

    public String getOnBdChrgrCpline() {
        return onBdChrgrCpline;
    }




    public String getPulseHeatCycleActive() {
        return pulseHeatCycleActive;
    }

    public String getPulseHeatStatus() {
        return pulseHeatStatus;
    }

    public String getPulseHeatTempActive() {
        return pulseHeatTempActive;
    }

    public String getRealDisChgPwr() {
        return realDisChgPwr;
    }

    public String getRearPanelDisChrgStatus() {
        return rearPanelDisChrgStatus;
    }

    /**
     * Has a side effect: when chargeSts is 1 and the stored level is exactly 0, it overwrites the
     * field with 6, so later reads and toString also see 6 even if chargeSts changes afterwards.
     * Null checks come first so neither unboxing can throw. Example: chargeSts 1 with level 0
     * returns 6; chargeSts 2 with level 0 returns 0; chargeSts 1 with level 40 returns 40.
     */
    public Integer getStateOfCharge() {
        if (chargeSts != null && chargeSts == 1 && stateOfCharge != null && stateOfCharge == 0) {
            // 充电中且 SOC 当前状态是 0%， 设定 SOC 初始化为 6%
            stateOfCharge = 6;
        }
        // Returns the field itself, so once rewritten, 6 is what every caller gets until a setter
        // replaces it.
        return stateOfCharge;
    }

    public Integer getStatusOfChargerConnection() {
        return statusOfChargerConnection;
    }

    public Integer getTimeToFullyCharged() {
        return timeToFullyCharged;
    }

    public String getTimeToPulseHeated() {
        return timeToPulseHeated;
    }

    public String getTimeToTargetDisCharged() {
        return timeToTargetDisCharged;
    }

    public String getWptActived() {
        return wptActived;
    }

    public String getWptChargeIAct() {
        return wptChargeIAct;
    }

    public String getWptChargeSts() {
        return wptChargeSts;
    }

    public String getWptChargeUAct() {
        return wptChargeUAct;
    }

    public String getWptFineAlignt() {
        return wptFineAlignt;
    }

    public String getWptObjt() {
        return wptObjt;
    }

    /**
     * isCharging and isIsCharging read the same primitive flag, so an instance whose setters were
     * never called reports false, never null, through either name.
     */
    public boolean isCharging() {
        return isCharging;
    }

    public boolean isIsCharging() {
        return isCharging;
    }

    /**
     * Reads the same flag as isPluggedIn below; the two names cannot disagree because only one
     * field backs them.
     */
    public boolean isIsPluggedIn() {
        return isPluggedIn;
    }

    public boolean isPluggedIn() {
        return isPluggedIn;
    }

    /**
     * Writes the same field as setChargeLidAcStatus further down; no separate field stands behind
     * this name.
     */
    public void setAcChargeLidStatus(String chargeLidAcStatus) {
        this.chargeLidAcStatus = chargeLidAcStatus;
    }

    public void setAcDisChgPower(String acDisChgPower) {
        this.acDisChgPower = acDisChgPower;
    }

    public void setAcDisChgVoltageState(String acDisChgVoltageState) {
        this.acDisChgVoltageState = acDisChgVoltageState;
    }

    public void setAcDisChrgStatus(String acDisChrgStatus) {
        this.acDisChrgStatus = acDisChrgStatus;
    }

    public void setAverPowerConsumption(Float averPowerConsumption) {
        this.averPowerConsumption = averPowerConsumption;
    }

    public void setAverTraPowerConsumption(String averTraPowerConsumption) {
        this.averTraPowerConsumption = averTraPowerConsumption;
    }

    public void setBmshChgConnState(String bmshChgConnState) {
        this.bmshChgConnState = bmshChgConnState;
    }

    public void setBookChargeSts(Integer bookChargeSts) {
        this.bookChargeSts = bookChargeSts;
    }

    public void setBt(Bt bt) {
        this.bt = bt;
    }

    public void setCampModSocLowRmn(String campModSocLowRmn) {
        this.campModSocLowRmn = campModSocLowRmn;
    }

    public void setCampingModeActive(String campingModeActive) {
        this.campingModeActive = campingModeActive;
    }

    public void setChargeIAct(String chargeIAct) {
        this.chargeIAct = chargeIAct;
    }

    public void setChargeLEDCtrl(String chargeLEDCtrl) {
        this.chargeLEDCtrl = chargeLEDCtrl;
    }

    /**
     * Accepts null, in which case getChargeLevel returns null; any float, including values above
     * 100 or below 0, is kept without a check.
     */
    public void setChargeLevel(Float chargeLevel) {
        this.chargeLevel = chargeLevel;
    }

    public void setChargeLidAcStatus(String chargeLidAcStatus) {
        this.chargeLidAcStatus = chargeLidAcStatus;
    }

    public void setChargeLidDcAcStatus(String chargeLidDcAcStatus) {
        this.chargeLidDcAcStatus = chargeLidDcAcStatus;
    }

    public void setChargeLidFrontStatus(String chargeLidFrontStatus) {
        this.chargeLidFrontStatus = chargeLidFrontStatus;
    }

    public void setChargeLidRearStatus(String chargeLidRearStatus) {
        this.chargeLidRearStatus = chargeLidRearStatus;
    }

    public void setChargeLidStatus(String chargeLidStatus) {
        this.chargeLidStatus = chargeLidStatus;
    }

    /**
     * getStateOfCharge reads this at call time, so set it before the level is read; setting it to
     * 1 after a level of 0 was stored makes the next read return 6, while moving it away from 1
     * later does not undo an earlier rewrite.
     */
    public void setChargeSts(Integer chargeSts) {
        this.chargeSts = chargeSts;
    }

    public void setChargeUAct(String chargeUAct) {
        this.chargeUAct = chargeUAct;
    }

    public void setChargerState(Integer chargerState) {
        this.chargerState = chargerState;
    }

    /**
     * Sets the same flag as setIsCharging; either may be used and the later call decides the
     * value.
     */
    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public void setDcChargeIAct(String dcChargeIAct) {
        this.dcChargeIAct = dcChargeIAct;
    }

    public void setDcChargeSts(String dcChargeSts) {
        this.dcChargeSts = dcChargeSts;
    }

    public void setDcChargeUAct(String dcChargeUAct) {
        this.dcChargeUAct = dcChargeUAct;
    }

    public void setDcDcActvd(String dcDcActvd) {
        this.dcDcActvd = dcDcActvd;
    }

    public void setDcDcConnectStatus(String dcDcConnectStatus) {
        this.dcDcConnectStatus = dcDcConnectStatus;
    }

    public void setDcDisChgPower(String dcDisChgPower) {
        this.dcDisChgPower = dcDisChgPower;
    }

    public void setDcDisChgVoltageState(String dcDisChgVoltageState) {
        this.dcDisChgVoltageState = dcDisChgVoltageState;
    }

    public void setDcDisChrgStatus(String dcDisChrgStatus) {
        this.dcDisChrgStatus = dcDisChrgStatus;
    }

    /**
     * Whatever its parameter is called, this writes chargeLidDcAcStatus, not chargeLidAcStatus,
     * exactly as setChargeLidDcAcStatus does.
     */
    public void setDcOrAcDcChargeLidStatus(String chargeLidAcStatus) {
        this.chargeLidDcAcStatus = chargeLidAcStatus;
    }

    public void setDisChargeConnectStatus(String disChargeConnectStatus) {
        this.disChargeConnectStatus = disChargeConnectStatus;
    }

    public void setDisChargeDegree(String disChargeDegree) {
        this.disChargeDegree = disChargeDegree;
    }

    public void setDisChargeIAct(String disChargeIAct) {
        this.disChargeIAct = disChargeIAct;
    }

    public void setDisChargePower(String disChargePower) {
        this.disChargePower = disChargePower;
    }

    public void setDisChargeSts(String disChargeSts) {
        this.disChargeSts = disChargeSts;
    }

    public void setDisChargeUAct(String disChargeUAct) {
        this.disChargeUAct = disChargeUAct;
    }

    public void setDisChgACDerate(String disChgACDerate) {
        this.disChgACDerate = disChgACDerate;
    }

    public void setDisChgConnectStatus(String disChgConnectStatus) {
        this.disChgConnectStatus = disChgConnectStatus;
    }

    public void setDisChgDteodometerFeed(String disChgDteodometerFeed) {
        this.disChgDteodometerFeed = disChgDteodometerFeed;
    }

    public void setDisChgModel(String disChgModel) {
        this.disChgModel = disChgModel;
    }

    public void setDistanceToEmptyOnBattery100Soc(Integer distanceToEmptyOnBattery100Soc) {
        this.distanceToEmptyOnBattery100Soc = distanceToEmptyOnBattery100Soc;
    }

    public void setDistanceToEmptyOnBattery20Soc(Integer distanceToEmptyOnBattery20Soc) {
        this.distanceToEmptyOnBattery20Soc = distanceToEmptyOnBattery20Soc;
    }

    public void setDistanceToEmptyOnBatteryOnly(Integer distanceToEmptyOnBatteryOnly) {
        this.distanceToEmptyOnBatteryOnly = distanceToEmptyOnBatteryOnly;
    }

    public void setEms48VDisSOC(String ems48VDisSOC) {
        this.ems48VDisSOC = ems48VDisSOC;
    }

    public void setEms48VSOC(Integer ems48VSOC) {
        this.ems48VSOC = ems48VSOC;
    }

    public void setEms48vPackTemp1(Integer ems48vPackTemp1) {
        this.ems48vPackTemp1 = ems48vPackTemp1;
    }

    public void setEms48vPackTemp2(Integer ems48vPackTemp2) {
        this.ems48vPackTemp2 = ems48vPackTemp2;
    }

    public void setEmsBMSLBuildSwVersion(Integer emsBMSLBuildSwVersion) {
        this.emsBMSLBuildSwVersion = emsBMSLBuildSwVersion;
    }


    public void setEmsCBRemainingLife(Integer emsCBRemainingLife) {
        this.emsCBRemainingLife = emsCBRemainingLife;
    }

    public void setEmsHVRBSError(Integer emsHVRBSError) {
        this.emsHVRBSError = emsHVRBSError;
    }

    public void setEmsOVPActive(Integer emsOVPActive) {
        this.emsOVPActive = emsOVPActive;
    }

    public void setEmsRBSModeDisplay(Integer emsRBSModeDisplay) {
        this.emsRBSModeDisplay = emsRBSModeDisplay;
    }

    public void setFrontPanelDisChrgStatus(String frontPanelDisChrgStatus) {
        this.frontPanelDisChrgStatus = frontPanelDisChrgStatus;
    }

    public void setHoodAjarStatus(String hoodAjarStatus) {
        this.hoodAjarStatus = hoodAjarStatus;
    }

    public void setHvMinTemp(String hvMinTemp) {
        this.hvMinTemp = hvMinTemp;
    }

    public void setIndPowerConsumption(String indPowerConsumption) {
        this.indPowerConsumption = indPowerConsumption;
    }

    /**
     * Same flag as setCharging, so the two setters overwrite each other.
     */
    public void setIsCharging(boolean isCharging) {
        this.isCharging = isCharging;
    }

    /**
     * Writes the same flag as setPluggedIn below, so the later of the two calls decides the value.
     */
    public void setIsPluggedIn(boolean isPluggedIn) {
        this.isPluggedIn = isPluggedIn;
    }

    public void setMidPanelDisChrgStatus(String midPanelDisChrgStatus) {
        this.midPanelDisChrgStatus = midPanelDisChrgStatus;
    }

    public void setMmiPwrcnsavg100(String mmiPwrcnsavg100) {
        this.mmiPwrcnsavg100 = mmiPwrcnsavg100;
    }

    public void setMmiPwrcnsavg50(String mmiPwrcnsavg50) {
        this.mmiPwrcnsavg50 = mmiPwrcnsavg50;
    }

    public void setMmiPwrcnsavgtabsts(String mmiPwrcnsavgtabsts) {
        this.mmiPwrcnsavgtabsts = mmiPwrcnsavgtabsts;
    }

    public void setMmiSceneModeReq(String mmiSceneModeReq) {
        this.mmiSceneModeReq = mmiSceneModeReq;
    }

    public void setOnBdChrgrCpline(String onBdChrgrCpline) {
        this.onBdChrgrCpline = onBdChrgrCpline;
    }

    public void setPluggedIn(boolean pluggedIn) {
        this.isPluggedIn = pluggedIn;
    }

    public void setPulseHeatCycleActive(String pulseHeatCycleActive) {
        this.pulseHeatCycleActive = pulseHeatCycleActive;
    }

    public void setPulseHeatStatus(String pulseHeatStatus) {
        this.pulseHeatStatus = pulseHeatStatus;
    }

    public void setPulseHeatTempActive(String pulseHeatTempActive) {
        this.pulseHeatTempActive = pulseHeatTempActive;
    }

    public void setRealDisChgPwr(String realDisChgPwr) {
        this.realDisChgPwr = realDisChgPwr;
    }

    public void setRearPanelDisChrgStatus(String rearPanelDisChrgStatus) {
        this.rearPanelDisChrgStatus = rearPanelDisChrgStatus;
    }

    /**
     * Stores the value as given, null included; a 0 stored here after getStateOfCharge had
     * rewritten the field to 6 stays 0 until the next read with chargeSts at 1.
     */
    public void setStateOfCharge(Integer stateOfCharge) {
        this.stateOfCharge = stateOfCharge;
    }

    public void setStatusOfChargerConnection(Integer statusOfChargerConnection) {
        this.statusOfChargerConnection = statusOfChargerConnection;
    }

    public void setTimeToFullyCharged(Integer timeToFullyCharged) {
        this.timeToFullyCharged = timeToFullyCharged;
    }

    public void setTimeToPulseHeated(String timeToPulseHeated) {
        this.timeToPulseHeated = timeToPulseHeated;
    }

    public void setTimeToTargetDisCharged(String timeToTargetDisCharged) {
        this.timeToTargetDisCharged = timeToTargetDisCharged;
    }

    public void setWptActived(String wptActived) {
        this.wptActived = wptActived;
    }

    public void setWptChargeIAct(String wptChargeIAct) {
        this.wptChargeIAct = wptChargeIAct;
    }

    public void setWptChargeSts(String wptChargeSts) {
        this.wptChargeSts = wptChargeSts;
    }

    public void setWptChargeUAct(String wptChargeUAct) {
        this.wptChargeUAct = wptChargeUAct;
    }

    public void setWptFineAlignt(String wptFineAlignt) {
        this.wptFineAlignt = wptFineAlignt;
    }

    public void setWptObjt(String wptObjt) {
        this.wptObjt = wptObjt;
    }

    /**
     * Reads every field directly instead of through getters, so stateOfCharge shows 0 rather than
     * 6 until getStateOfCharge has run, and chargeLevel shows the untruncated float.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes while numbers, booleans and bt are not, and
        // any null field prints as the word null through concatenation.
        return "ElectricVehicleStatus{" + "isCharging=" + isCharging + ", isPluggedIn=" + isPluggedIn + ", stateOfCharge=" + stateOfCharge + ", chargeLevel=" + chargeLevel + ", timeToFullyCharged=" + timeToFullyCharged + ", statusOfChargerConnection=" + statusOfChargerConnection + ", chargeSts=" + chargeSts + ", bookChargeSts=" + bookChargeSts + ", distanceToEmptyOnBatteryOnly=" + distanceToEmptyOnBatteryOnly + ", ems48VSOC=" + ems48VSOC + ", emsHVRBSError=" + emsHVRBSError + ", emsRBSModeDisplay=" + emsRBSModeDisplay + ", emsOVPActive=" + emsOVPActive + ", ems48vPackTemp1=" + ems48vPackTemp1 + ", ems48vPackTemp2=" + ems48vPackTemp2 + ", emsBMSLBuildSwVersion=" + emsBMSLBuildSwVersion + ", emsCBRemainingLife=" + emsCBRemainingLife + ", averPowerConsumption=" + averPowerConsumption + ", dcChargeUAct='" + dcChargeUAct + '\'' + ", indPowerConsumption='" + indPowerConsumption + '\'' + ", dcDcActvd='" + dcDcActvd + '\'' + ", ems48VDisSOC='" + ems48VDisSOC + '\'' + ", dcChargeIAct='" + dcChargeIAct + '\'' + ", chargeIAct='" + chargeIAct + '\'' + ", chargeUAct='" + chargeUAct + '\'' + ", wptObjt='" + wptObjt + '\'' + ", wptFineAlignt='" + wptFineAlignt + '\'' + ", wptActived='" + wptActived + '\'' + ", wptChargeIAct='" + wptChargeIAct + '\'' + ", wptChargeUAct='" + wptChargeUAct + '\'' + ", wptChargeSts='" + wptChargeSts + '\'' + ", dcDcConnectStatus='" + dcDcConnectStatus + '\'' + ", dcChargeSts='" + dcChargeSts + '\'' + ", disChargeConnectStatus='" + disChargeConnectStatus + '\'' + ", disChargeIAct='" + disChargeIAct + '\'' + ", disChargeUAct='" + disChargeUAct + '\'' + ", disChargeSts='" + disChargeSts + '\'' + ", chargeLidStatus='" + chargeLidStatus + '\'' + ", chargeLidFrontStatus='" + chargeLidFrontStatus + '\'' + ", chargeLidRearStatus='" + chargeLidRearStatus + '\'' + ", timeToTargetDisCharged='" + timeToTargetDisCharged + '\'' + ", chargeLidAcStatus='" + chargeLidAcStatus + '\'' + ", chargeLidDcAcStatus='" + chargeLidDcAcStatus + '\'' + ", distanceToEmptyOnBattery20Soc=" + distanceToEmptyOnBattery20Soc + ", distanceToEmptyOnBattery100Soc=" + distanceToEmptyOnBattery100Soc + ", chargerState=" + chargerState + ", timeToPulseHeated='" + timeToPulseHeated + '\'' + ", pulseHeatStatus='" + pulseHeatStatus + '\'' + ", pulseHeatTempActive='" + pulseHeatTempActive + '\'' + ", pulseHeatCycleActive='" + pulseHeatCycleActive + '\'' + ", hvMinTemp='" + hvMinTemp + '\'' + ", realDisChgPwr='" + realDisChgPwr + '\'' + ", disChgConnectStatus='" + disChgConnectStatus + '\'' + ", disChgACDerate='" + disChgACDerate + '\'' + ", disChgModel='" + disChgModel + '\'' + ", disChgDteodometerFeed='" + disChgDteodometerFeed + '\'' + ", averTraPowerConsumption='" + averTraPowerConsumption + '\'' + ", bmshChgConnState='" + bmshChgConnState + '\'' + ", disChargeDegree='" + disChargeDegree + '\'' + ", disChargePower='" + disChargePower + '\'' + ", bt=" + bt + ", dcDisChrgStatus='" + dcDisChrgStatus + '\'' + ", acDisChrgStatus='" + acDisChrgStatus + '\'' + ", frontPanelDisChrgStatus='" + frontPanelDisChrgStatus + '\'' + ", midPanelDisChrgStatus='" + midPanelDisChrgStatus + '\'' + ", rearPanelDisChrgStatus='" + rearPanelDisChrgStatus + '\'' + ", mmiSceneModeReq='" + mmiSceneModeReq + '\'' + ", campModSocLowRmn='" + campModSocLowRmn + '\'' + ", campingModeActive='" + campingModeActive + '\'' + ", mmiPwrcnsavg50='" + mmiPwrcnsavg50 + '\'' + ", mmiPwrcnsavg100='" + mmiPwrcnsavg100 + '\'' + ", mmiPwrcnsavgtabsts='" + mmiPwrcnsavgtabsts + '\'' + ", hoodAjarStatus='" + hoodAjarStatus + '\'' + ", chargeLEDCtrl='" + chargeLEDCtrl + '\'' + ", onBdChrgrCpline='" + onBdChrgrCpline + '\'' + ", dcDisChgVoltageState='" + dcDisChgVoltageState + '\'' + ", dcDisChgPower='" + dcDisChgPower + '\'' + ", acDisChgVoltageState='" + acDisChgVoltageState + '\'' + ", onBdChrgrCpline='" + onBdChrgrCpline + '\'' + '}';
    }

}
