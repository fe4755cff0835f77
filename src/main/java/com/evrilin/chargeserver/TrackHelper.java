/*
 * Static helpers that each send one tracking event through Tracker, keyed by a fixed event code.
 * The two expose methods request immediate reporting. The other methods share a pattern: a true
 * flag sends type "01" with reportNow(false), and a false flag sends type "02" with
 * reportNow(true). OrderMessagesAdapter passes true when a message page is created and false when
 * it is clicked. Some methods also attach one extra field.
 */
package com.evrilin.chargeserver;

import com.evrilin.library.tracker.Tracker;

/**
 * 帮我充电页面埋点
 */
public class TrackHelper {


    public static void exposeHome() {
        Tracker.buildExpose("030100").reportNow(true).track();
    }

    public static void trackMap(boolean when) {
        // For example, trackMap(true) sends code 030101 with type 01 and reportNow false, while
        // trackMap(false) sends the same code with type 02 and reportNow true.
        Tracker.build("030101").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackBack(boolean when) {
        Tracker.build("030102").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackModifyAddress(boolean when) {
        Tracker.build("030103").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackResetLocation(boolean when) {
        Tracker.build("030104").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackChargePackage(boolean when, String key) {
        // key is sent unchanged as the skuId extra.
        Tracker.build("030105").type(when ? "01" : "02").extra("skuId", key).reportNow(!when).track();
    }

    public static void trackMyLocation(boolean when) {
        Tracker.build("030106").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackChooseTime(boolean when) {
        Tracker.build("030107").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackSubscribe(boolean when) {
        Tracker.build("030108").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackMessage(boolean when) {
        Tracker.build("030109").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackClient(boolean when) {
        Tracker.build("030110").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackOrderList(boolean when) {
        Tracker.build("030111").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackVideo(boolean when) {
        Tracker.build("030112").type(when ? "01" : "02").reportNow(!when).track();
    }


    public static void exposeConfirmOrder() {
        Tracker.buildExpose("030300").reportNow(true).track();
    }

    public static void trackCarNumber(boolean when) {
        Tracker.build("030301").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackZeekrPoint(boolean when) {
        Tracker.build("030302").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackCoupon(boolean when) {
        Tracker.build("030303").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackPhoneNumber(boolean when, String key) {
        // The extra is named key here, unlike trackChargePackage, which sends its value as skuId.
        Tracker.build("030304").type(when ? "01" : "02").extra("key", key).reportNow(!when).track();
    }

    public static void trackRemark(boolean when, String key) {
        Tracker.build("030305").type(when ? "01" : "02").extra("key", key).reportNow(!when).track();
    }

    public static void trackSubmitOrder(boolean when) {
        Tracker.build("030306").type(when ? "01" : "02").reportNow(!when).track();
    }

    public static void trackPopBanner(boolean when, int bannerIndex) {
        // bannerIndex is sent as an int under sequence. Although declared after the 0303xx
        // methods, this method and trackBanner use codes in the 0301xx series.
        Tracker.build("030113").type(when ? "01" : "02").extra("sequence", bannerIndex).reportNow(!when).track();
    }

    public static void trackBanner(boolean when, int bannerIndex) {
        Tracker.build("030114").type(when ? "01" : "02").extra("sequence", bannerIndex).reportNow(!when).track();
    }
}
