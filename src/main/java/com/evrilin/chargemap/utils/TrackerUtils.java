package com.evrilin.chargemap.utils;

import com.evrilin.common.utils.HHLog;
import com.evrilin.library.tracker.Tracker;

import java.util.HashMap;
import java.util.List;

/**
 * Static helpers that each send one Tracker event. The first argument is the event code, type "01"
 * means exposure and "02" means click, and each extra key is sent under the exact string given.
 */
public class TrackerUtils {

    /**
     * 地图首页上报
     *
     * @param userPosition   用户位置
     * @param centerPosition 图标中心位置
     * @param centerName     图标中心点名称
     * @param mapLevel       图标级别
     */
    public static void trackerMapPage(String userPosition, String centerPosition, String centerName,
                                      int mapLevel) {
        // location, focus, focusAddress and mapLevel are reused as key names by most map events
        // below. Keep them identical across methods.
        Tracker.build("010100") // 事件下上报编码
                .type("01") // 事件类型 01 曝光 02 点击
                .extra("location", userPosition) // 用户位置
                .extra("focus", centerPosition) // 地图中心位置
                .extra("focusAddress", centerName) // 中心点名称
                .extra("mapLevel", mapLevel) // 地图聚合级别
                .track();
    }

    /**
     * 地图气泡点击上报
     *
     * @param userPosition   用户位置
     * @param centerPosition 图标中心位置
     * @param centerName     图标中心名称
     * @param mapLevel       图标级别
     */
    public static void trackerMapBubbleClick(String userPosition, String centerPosition, String centerName,
                                             int mapLevel, String chargeList, String clickPosition) {
        // Here stationList is sent as one String, while the list events below send it as
        // List<String>.
        Tracker.build("010101").type("02")
                .extra("location", userPosition)
                .extra("focus", centerPosition)
                .extra("focusAddress", centerName)
                .extra("mapLevel", mapLevel)
                .extra("stationList", chargeList)
                .extra("bubbleLocation", clickPosition) // 地图气泡位置
                .track();
    }

    /**
     * 地图导航按钮上报
     *
     * @param eventId
     * @param userPosition
     * @param centerPosition
     * @param centerName
     * @param mapLevel
     */
    public static void trackerMapNavClick(String eventId, String userPosition, String centerPosition, String centerName, int mapLevel) {

        // The caller supplies the event code, unlike the fixed codes elsewhere, so each nav button
        // can report under its own id.
        Tracker.build(eventId).type("02")
                .extra("location", userPosition)
                .extra("focus", centerPosition)
                .extra("focusAddress", centerName)
                .extra("mapLevel", mapLevel).track();
    }

    /**
     * 地图扫码点击上报
     *
     * @param userPosition
     * @param centerPosition
     * @param centerName
     * @param mapLevel
     */
    public static void trackerScanClick(String userPosition, String centerPosition, String centerName,
                                        int mapLevel, int locationPos, String stationId) {
        Tracker.build("010113")
                .type("02")
                .extra("location", userPosition)
                .extra("focus", centerPosition)
                .extra("focusAddress", centerName)
                .extra("mapLevel", mapLevel)
                .extra("locationPos", locationPos) // 点击位置编号
                .extra("stationId", stationId) // 充电站id
                .track();
    }

    /**
     * 地图移动点击上报
     *
     * @param userPosition       用户位置
     * @param preCenterPosition  上一位置
     * @param nowCenterPosition  现在位置
     * @param nowCenterName      现在位置名称
     * @param mapLevel           地图级别
     */
    public static void trackerMapMoveClick(String userPosition, String preCenterPosition, String nowCenterPosition,
                                           String nowCenterName, int mapLevel) {
        // preFocus carries the centre before the move, and focus carries the centre after it.
        Tracker.build("010122").type("02")
                .extra("location", userPosition)
                .extra("preFocus", preCenterPosition) // 地图上一位置
                .extra("focus", nowCenterPosition) // 地图中心位置
                .extra("focusAddress", nowCenterName) // 中心位置名称
                .extra("mapLevel", mapLevel)
                .track();
    }

    /**
     * 充电站列表点击上报
     *
     * @param isListMode
     * @param userPosition
     * @param centerPosition
     * @param centerName
     * @param mapLevel
     * @param stationId
     * @param stationList
     * @param sortName
     * @param clickPos
     * @param saleState
     */
    public static void trackerCSListClick(boolean isListMode, String userPosition, String centerPosition,
                                          String centerName, int mapLevel, String stationId, List<String> stationList,
                                          String sortName, int clickPos, String saleState) {
        // Type depends on the mode: list mode reports as exposure "01", otherwise as click "02".
        // clickPos is sent under "index" and saleState under "network".
        Tracker.build("010123").type(isListMode ? "01" : "02")
                .extra("location", userPosition) // 用户位置
                .extra("focus", centerPosition) // 地图中心位置
                .extra("focusAddress", centerName) // 地图中心位置名称
                .extra("mapLevel", mapLevel) // 地图级别
                .extra("stationId", stationId) // 充电站id
                .extra("stationList", stationList) // 列表中所有充电站id
                .extra("sortType", sortName) // 序列类型
                .extra("index", clickPos)
                .extra("network", saleState) // 运营商
                .track();
    }

    /**
     * 地图筛选确认按钮点击后上报
     *
     * @param userPos
     * @param focusPos
     * @param focusName
     * @param mapLevel
     * @param filterCondition
     */
    public static void trackerFilterSureClick(String userPos, String focusPos, String focusName, int mapLevel, String filterCondition) {
        Tracker.build("010125").type("02")
                .extra("location", userPos) // 用户位置
                .extra("focus", focusPos) // 地图中心位置
                .extra("focusAddress", focusName) // 地图中心位置名称
                .extra("mapLevel", mapLevel) // 地图级别
                .extra("condition", filterCondition) // 筛选条件
                .track();
    }

    /**
     * 地图卡片滑动上报
     *
     * @param isListMode
     * @param userPosition
     * @param centerPosition
     * @param centerName
     * @param mapLevel
     * @param stationId
     * @param stationList
     * @param slidePage
     * @param clickPos
     * @param saleState
     */
    public static void trackerCardScroller(boolean isListMode, String userPosition, String centerPosition,
                                            String centerName, int mapLevel, String stationId, List<String> stationList,
                                            int slidePage, int clickPos, String saleState) {
        // Same type switch as trackerCSListClick. Note the key is the lowercase "pageslide".
        Tracker.build("010126").type(isListMode ? "01" : "02")
                .extra("location", userPosition) // 用户位置
                .extra("focus", centerPosition) // 地图中心位置
                .extra("focusAddress", centerName) // 地图中心位置名称
                .extra("mapLevel", mapLevel) // 地图级别
                .extra("stationId", stationId) // 卡片所在位置充电站id
                .extra("stationList", stationList) // 列表中所有充电站id
                .extra("pageslide",slidePage) // 页码
                .extra("index", clickPos) // 充电站位置
                .extra("network", saleState) // 运营商
                .track();
    }

    /**
     * 地图充电站序列点击上报
     * @param userPosition 用户位置
     * @param centerPosition 中心点位置
     * @param centerName 中心点名称
     * @param mapLevel 级别
     * @param sortType 序列
     */
    public static void trackerCSSortClick(String userPosition, String centerPosition,
                                          String centerName, int mapLevel, String sortType) {
        Tracker.build("010124").type("02")
                .extra("location", userPosition) // 用户位置
                .extra("focus", centerPosition) // 地图中心位置
                .extra("focusAddress", centerName) // 地图中心位置名称
                .extra("mapLevel", mapLevel) // 地图级别
                .extra("sortType", sortType).track(); // 序列类型
    }

    /**
     * 地图充电站列表查看按钮点击上报
     * @param userPosition 用户位置
     * @param centerPosition 中心点位置
     * @param centerName 中心点名称
     * @param mapLevel 级别
     * @param stationList 充电站列表
     * @param sortType 序列类型
     */
    public static void trackerCSListDataReport(String userPosition, String centerPosition, String centerName,
                                               int mapLevel, List<String> stationList, String sortType) {
        // Sent as a click "02" even though the method name says data report.
        Tracker.build("010128").type("02")
                .extra("location", userPosition) // 用户位置
                .extra("focus", centerPosition) // 地图中心位置
                .extra("focusAddress", centerName) // 地图中心位置名称
                .extra("mapLevel", mapLevel) // 地图级别
                .extra("stationList", stationList) // 列表中所有充电站id
                .extra("sortType", sortType) // 序列
                .track();
    }

    /**
     * 地图底部导航条点击上报
     * @param userPosition 用户位置
     * @param centerPosition 中心点位置
     * @param centerName 中心点名称
     * @param navName 页面名称
     * @param stationId 充电站id
     */
    public static void trackerNavClick(String userPosition, String centerPosition, String centerName,
                                       String navName, String stationId) {
        // Unlike the other map events, this one sends no mapLevel.
        Tracker.build("010129").type("02")
                .extra("location", userPosition) // 用户位置
                .extra("focus", centerPosition) // 地图中心位置
                .extra("focusAddress", centerName) // 地图中心位置名称
                .extra("posType", navName) // 页面
                .extra("stationId", stationId) // 充电站id
                .track();
    }

    /**
     * Banner and popup helpers take the event code as tag. Expose sends "01" and click sends "02".
     * Banner events use key "bannerCode" and popup events use "popupCode".
     */
    public static void trackBannerExpose(String bannerCode, String tag) {
        Tracker.build(tag).type("01").extra("bannerCode", bannerCode).track();
    }

    public static void trackBannerClick(String bannerCode, String tag) {
        Tracker.build(tag).type("02").extra("bannerCode", bannerCode).track();
    }

    public static void trackPopupExpose(String popupCode, String tag) {
        Tracker.build(tag).type("01").extra("popupCode", popupCode).track();
    }

    public static void trackPopupClick(String popupCode, String tag) {
        Tracker.build(tag).type("02").extra("popupCode", popupCode).track();
    }

    /**
     * 页面按钮点击
     *
     * @param tag 点击事件id
     */
    public static void normalClick(String tag) {
        // Logs every reported id at error level before sending it.
        HHLog.e("zqx", "上报id====" + tag);
        Tracker.click(tag);
    }

    /**
     * 路线规划字段上报
     *
     * @param userPosition        用户位置
     * @param startPosition       起始位置
     * @param endPosition         终点位置
     * @param estimateTime        预估时间
     * @param totalDistance       总距离
     * @param totalChargeCount    总充电次数
     * @param totalChargeDuration 总充电时间
     * @param powerLevel          电量不足的等级
     */
    public static void trackerRoutePlan(String userPosition, String startPosition,
                                        String endPosition, String estimateTime,
                                        String totalDistance,
                                        long totalChargeCount,
                                        String totalChargeDuration,
                                        int powerLevel) {
        // Key names differ from parameter names: totalChargeDuration goes under
        // "totalCharingAmount", and powerLevel goes under "routeCount". Change keys and parameters
        // separately.
        Tracker.build("010802").type("02")
                .extra("userLocation", userPosition)
                .extra("originLocation", startPosition)
                .extra("destinationLocation", endPosition)
                .extra("duration", estimateTime)
                .extra("distance", totalDistance)
                .extra("totalChargingTimes", totalChargeCount)
                .extra("totalCharingAmount", totalChargeDuration)
                .extra("routeCount", powerLevel)
                .track();
    }


    /**
     * eventId对应所有参数上报
     * @param params 参数集合
     * @param eventId 事件id
     */
    public static void trackerNormalClick(HashMap<String, Object> params, String eventId) {
        // Every map entry becomes an extra, and type is always "02" whatever the event.
        Tracker.build(eventId).type("02").extra(params).track();
    }



}
