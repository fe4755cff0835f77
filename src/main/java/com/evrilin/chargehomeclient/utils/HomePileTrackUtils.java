/*
 * Sends analytics events through the Tracker builder. Each method builds an event from a
 * six-character code, sets a type string, attaches holderId and any page or button details as
 * extras, then calls track. The trackerButtonPressByType overloads use type "02" and every other
 * method uses "01". The public constants are codes that callers pass as the event argument, or
 * that the page and result methods use directly. Nothing is stored between calls.
 */
package com.evrilin.chargehomeclient.utils;

import android.text.TextUtils;

import com.evrilin.chargehomeclient.bean.response.HomePileBleTrackerResponse;
import com.evrilin.library.tracker.Tracker;
import com.normelio.basework.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;

public class HomePileTrackUtils {

    /**
     * Codes meant for the event argument of trackerButtonPressByType; the methods here accept any
     * string as the event.
     */
    public static final String TRACKER_INDEX_START_CHARGE_PRESS = "050101";
    public static final String TRACKER_INDEX_STOP_CHARGE_PRESS = "050102";
    public static final String TRACKER_INDEX_BLE_CONNECT_PRESS = "050103";
    public static final String TRACKER_INDEX_SETTING_BUTTON_PRESS = "050104";

    public static final String TRACKER_SETTING_AUTH_BUTTON_PRESS = "050201";
    public static final String TRACKER_SETTING_ACCOUNT_MANAGE_BUTTON_PRESS = "050202";
    public static final String TRACKER_SETTING_AUTO_AUTH_BUTTON_PRESS = "050203";
    public static final String TRACKER_SETTING_ABOUT_PILE_BUTTON_PRESS = "050204";
    public static final String TRACKER_SETTING_CHARGE_HISTORY_BUTTON_PRESS = "050205";
    public static final String TRACKER_SETTING_CARD_MANAGE_BUTTON_PRESS = "050206";
    public static final String TRACKER_SETTING_PILE_TEST_BUTTON_PRESS = "050207";
    public static final String TRACKER_SETTING_BLE_CONNECT_BUTTON_PRESS = "050208";
    public static final String TRACKER_SETTING_ADD_PILE_BUTTON_PRESS = "050209";

    public static final String TRACKER_ACCOUNT_SHARE_PILE_BUTTON_PRESS = "050301";
    public static final String TRACKER_ACCOUNT_SHARE_PILE_RIGHT_NOW_BUTTON_PRESS = "050302";

    public static final String TRACKER_CAR_ADD_VIN_ONE_BUTTON_PRESS = "050401";
    public static final String TRACKER_CAR_ADD_VIN_TWO_BUTTON_PRESS = "050402";

    public static final String TRACKER_TEST_START_TEST_BUTTON_PRESS = "050501";
    public static final String TRACKER_TEST_UPGRADE_VERSION_BUTTON_PRESS = "050502";

    /**
     * trackerAboutPage uses TRACKER_ABOUT_PAGE_EXPOSURE itself; the other two codes are left for
     * callers of trackerButtonPressByType.
     */
    public static final String TRACKER_ABOUT_PAGE_EXPOSURE = "050600";
    public static final String TRACKER_ABOUT_UPGRADE_VERSION_PRESS = "050601";
    public static final String TRACKER_ABOUT_CHECK_UPGRADE_PRESS = "050602";

    /**
     * trackerFmUpgradingPage uses TRACKER_FM_UPGRADING_PAGE_EXPOSURE itself; the start and cancel
     * codes are left for callers.
     */
    public static final String TRACKER_FM_UPGRADING_PAGE_EXPOSURE = "050800";
    public static final String TRACKER_FM_START_UPGRADE_PRESS = "050701";
    public static final String TRACKER_FM_CANCEL_UPGRADE_PRESS = "050702";


    /**
     * trackerBleSearchPage sends the page code and trackerBleSearchResult the result code; the
     * start code is left for callers.
     */
    public static final String TRACKER_BLE_SEARCH_PAGE_EXPOSURE = "050900";
    public static final String TRACKER_BLE_SEARCH_START_PRESS = "050901";
    public static final String TRACKER_BLE_SEARCH_RESULT_EXPOSURE = "050902";


    /**
     * 充电主页面上报
     *
     * @param holderId
     * @param holderName
     * @param networkStatus
     * @param holderStatus
     */
    public static void trackerChargePage(String holderId, String holderName, String networkStatus, String holderStatus) {
        // This event code is a literal, not one of the constants above. Each of the four arguments
        // becomes an extra under its own name.
        Tracker.build("050100")
                .type("01")
                .extra("holderId", holderId)
                .extra("holderName", holderName)
                .extra("networkStatus", networkStatus)
                .extra("holderStatus", holderStatus)
                .track();
    }

    public static void trackerButtonPressByType(String event, String holderId, String type) {
        // TextUtils.isEmpty is true for null or "". In that case the two-argument overload sends
        // the event with no type extra at all.
        if (TextUtils.isEmpty(type)) {
            trackerButtonPressByType(event, holderId);
        } else {
            Tracker.build(event)
                    .type("02")
                    .extra("holderId", holderId)
                    .extra("type", type)
                    .track();
        }
    }

    public static void trackerButtonPressByType(String event, String holderId, String type, boolean button) {
        // Same fallback as above, but the button flag is still sent, through the boolean overload
        // without type.
        if (TextUtils.isEmpty(type)) {
            trackerButtonPressByType(event, holderId, button);
        } else {
            Tracker.build(event)
                    .type("02")
                    .extra("holderId", holderId)
                    .extra("type", type)
                    .extra("button", button)
                    .track();
        }
    }

    /**
     * Smallest form: only the event code, type "02" and holderId.
     */
    public static void trackerButtonPressByType(String event, String holderId) {
        Tracker.build(event)
                .type("02")
                .extra("holderId", holderId)
                .track();
    }

    public static void trackerButtonPressByType(String event, String holderId, boolean button) {
        Tracker.build(event)
                .type("02")
                .extra("holderId", holderId)
                .extra("button", button)
                .track();
    }

    /**
     * isUpgrade goes in as an int extra, while the other methods pass strings or a boolean.
     */
    public static void trackerAboutPage(String holderId, String softwareVersion, int isUpgrade) {
        Tracker.build(TRACKER_ABOUT_PAGE_EXPOSURE)
                .type("01")
                .extra("holderId", holderId)
                .extra("softwareVersion", softwareVersion)
                .extra("isUpgrade", isUpgrade)
                .track();
    }

    public static void trackerFmUpgradingPage(String holderId, String preVersion, String newVersion, String status) {
        Tracker.build(TRACKER_FM_UPGRADING_PAGE_EXPOSURE)
                .type("01")
                .extra("holderId", holderId)
                .extra("preVersion", preVersion)
                .extra("newVersion", newVersion)
                .extra("status", status)
                .track();
    }

    public static void trackerBleSearchPage(String holderId) {
        Tracker.build(TRACKER_BLE_SEARCH_PAGE_EXPOSURE)
                .type("01")
                .extra("holderId", holderId)
                .track();
    }

    public static void trackerBleSearchResult(String holderId, List<HomePileBleTrackerResponse> resultList) {
        HashMap<String, Object> resultMap = new HashMap<>();
        // The whole list becomes one JSON string under the key "result" and is attached through
        // the map form of extra. The tracker therefore gets text, not the list objects.
        resultMap.put("result", JsonUtils.toJsonString(resultList));
        Tracker.build(TRACKER_BLE_SEARCH_RESULT_EXPOSURE)
                .type("01")
                .extra("holderId", holderId)
                .extra(resultMap)
                .track();
    }

}
