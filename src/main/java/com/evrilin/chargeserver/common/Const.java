/*
 * Gathers constants for the charge module: socket event and source names, H5 page paths in one
 * nested interface, map defaults and lookup keys in another, and discount type codes. The class is
 * final and its constructor throws, so these values are reached only through static access.
 */
package com.evrilin.chargeserver.common;

public final class Const {

    public static String SOCKET_EVENT = "changeOrderStatus";
    public static String SOCKET_SOURCE = "mobileCharge";

    public static String USER_PROTOCOL_TITLE = "";

    /**
     * Members of a nested interface are implicitly public, static and final; the pay and payed
     * order paths end in an orderId query key, so callers append the order id to get a full path.
     */
    public interface H5{

        /**
         * 选择地址
         */
        String CHOOSE_ADDRESS_URL = "pages/form/chooseConcat/index";
        /**
         * 车辆管理
         */
        String CHOOSE_CAR_MANAGER = "carMang/carList";
        /**
         * 添加备注
         */
        String CHOOSE_REMARK_URL = "pages/form/chooseRemark/index";
        /**
         * 请求订单详情页面
         */
        String ORDER_DETAIL_URL = "pages/mobileMap/mobileMapOrder/index";
        /**
         * H5-去支付
         */
        String ORDER_NO_PAY_URL = "pages/mobileMap/payDetail/index?orderId=";
        /**
         * H5-开始充电
         */
        String ORDER_PAYED_URL = "pages/mobileMap/mobileMapOrderDetail/index?orderId=";

        /**
         * H5-预支付
         */
        String PAY_DETAIL_URL = "pages/mobileMap/payDetail/index";
    }

    /**
     * The three marker levels are the distinct ints 1, 2 and 3.
     */
    public interface Map{
        double LAT_VALUE = 39.909604;
        double LON_VALUE = 116.397228;
        int MARKER_LEVEL_ONE = 1;
        int MARKER_LEVEL_TWO = 2;
        int MARKER_LEVEL_THREE = 3;
        float NORMAL_ZOOM_LEVEL = 15.0f;
        String KEY_LAT = "key_lat";
        String KEY_CITY = "key_city";
        String KEY_LON = "key_lon";
        String KEY_SEARCH_TYPE = "key_search_type";
        String KEY_FEE_LIST = "key_fee_list";

        /**
         * 百度地图包名
         */
        String BAIDU_MAP_PKG_NAME = "com.baidu.BaiduMap";

        /**
         * 高德地图包名
         */
        String GAODE_MAP_PKG_NAME = "com.autonavi.minimap";

        /**
         * 腾讯地图包名
         */
        String TENCENT_MAP_PKG_NAME = "com.tencent.map";

    }

    public static final String DISCOUNT_TYPE_COUPON = "COUPON";
    public static final String DISCOUNT_TYPE_CASH = "CASH";
    public static final String DISCOUNT_TYPE_ZEEKR = "ZEEKER";
    /**
     * Throwing AssertionError blocks instantiation even through reflection, as the body runs on
     * every construction.
     */
    private Const(){
        throw new AssertionError();
    }

}
