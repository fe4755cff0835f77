/*
 * Sends charge-map navigation requests to pages and actions through Meepo. Most public static
 * methods attach their arguments as named params to one of the route keys declared below, then
 * navigate. Three methods take an Entry instead and read their inputs from its params: one sets
 * the shared HHChargeApi hide-view flag, one starts a scan, and one checks lock authorization
 * before opening the lock list at the user's location. The navigation dialog method does not use
 * Meepo and shows a NavigationMapDialog directly. The class keeps no state between calls.
 */
package com.evrilin.chargemap.manage;

import android.content.Context;

import com.evrilin.chargemap.callback.LocationResultCallback;
import com.evrilin.chargemap.model.LockModel;
import com.evrilin.chargemap.utils.ScanUtils;
import com.evrilin.common.dialog.NavigationMapDialog;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.library.meepo.client.Entry;

/**
 * 封装对外的Meepo
 */

public class ChargeMapMeepoManager {

    /**
     * Keys under "page/" are opened with build and navigate, and so are both pay-show "action/"
     * keys. Only the destroy key is fired through Meepo.action.
     */
    private final static String KEY_MEEPO_PAGE_CHARGE
            = "hh_energy://page/charge/chargingPageInternal"; //充电页面

    private final static String KEY_MEEPO_PAGE_ADD_COMMENT
            = "hh_energy://page/chargeMap/addCommentPage"; //评论页面

    private final static String KEY_MEEPO_ACTION_PAY_DIALOG_SHOW
            = "hh_energy://action/pay/show"; //显示打开结账页面

    private final static String KEY_MEEPO_ACTION_PAY_DIALOG_DESTROY
            = "hh_energy://action/pay/destroy"; //关闭结账页面

    private final static String KEY_MEEPO_PAGE_ORDER_DETAIL
            = "hh_energy://page/chargeMap/orderDetailPage"; //我的订单详情

    private final static String KEY_MEEPO_PAGE_CHARGE_CONFIRM
            = "hh_energy://page/chargeMap/chargeConfirmPage"; //扫码加枪确认页面

    private final static String KEY_MEEPO_PAGE_ORDER_LIST
            = "hh_energy://page/chargeMap/orderListPage"; //订单列表页面

    private final static String KEY_MEEPO_PAGE_PLUG_PAY
            = "hh_energy://page/chargeMap/plugPayPage"; //插电付

    private final static String KEY_MEEPO_PAGE_RIGHTS_AND_BENEFITS
            = "hh_energy://page/chargeMap/rightsAndBenefits"; //权益条款页面

    private final static String KEY_MEEPO_PAGE_PARKING_CHARGE_ORDER_DETAIL
            = "hh_energy://page/chargeMap/parkingChargeOrderDetail"; //停车续费订单详情

    private final static String KEY_MEEPO_ACTION_PAY_DIALOG_PARKING_CHARGE_SHOW
            = "hh_energy://action/pay/parkingChargeShow"; //显示停车续费结账页面

    /**
     * Reads the boolean "isHideView" from the entry's params and stores it on the HHChargeApi
     * singleton, so any later call to HHChargeApi.isHideView sees the new value. The context is
     * not used.
     */
    public static void isHideView(Context context, Entry entry){
        HHChargeApi.buildSdk()
                .setHideView(entry.params.getBoolean("isHideView"));
    }

    /**
     * Passes false and the entry's int "fromType" to ScanUtils.goToScan, so the entry must carry
     * an int under exactly that name.
     */
    public static void startScan(Context context, Entry entry) {
        new ScanUtils().goToScan(context,  false,
                entry.params.getInt("fromType"));
    }

    /**
     * Runs LockModel.checkLockAuth with an empty first string, the station id and the station
     * coordinates taken from the entry. The lock list opens only from the callback's
     * onUserLocation, so navigation waits for that callback.
     */
    public static void goOpenLock(Context context, Entry entry) {
        LockModel lockModel = new LockModel();
        String stationId = entry.params.getString("stationId");
        lockModel.checkLockAuth(context,
                "",
                stationId,
                entry.params.getDouble("stationLat"),
                entry.params.getDouble("stationLng"),
                new LocationResultCallback() {
            @Override
            public void onUserLocation(double lat, double lon) {
                // The lat and lng sent here are the position handed to the callback, not the
                // station coordinates. stationId is captured from the enclosing method, which is
                // why it was read into a local first.
                Meepo.build(context, "hh_energy://page/chargeMap/lockList")
                        .param("stationId", stationId)
                        .param("lat", lat)
                        .param("lng", lon)
                        .param("isFromZeekrScan", true)
                        .navigate();
            }

            // Nothing happens here, so the caller's screen stays open.
            @Override
            public void onFinishActivity() {

            }
        });
    }

    /**
     * Opens the order list with no params.
     */
    public static void showOrderListPage(Context context) {
        Meepo.build(context, KEY_MEEPO_PAGE_ORDER_LIST)
                .navigate();
    }
    /**
     * 显示充电页面
     *
     * @param context
     * @param orderId
     */
    public static void showChargePage(Context context, String orderId,
                                      String orderNo, String stationName, String stationId) {
        // The page receives orderId under "orderDetailId" and orderNo under "orderBaseId". The
        // overload below sends the same four keys, so both must keep these names in step with the
        // page.
        Meepo.build(context, KEY_MEEPO_PAGE_CHARGE)
                .param("orderDetailId", orderId)
                .param("orderBaseId", orderNo)
                .param("stationName", stationName)
                .param("stationId", stationId)
                .navigate();
    }

    /**
     * 显示充电页面
     *
     * @param context
     * @param orderId
     */
    public static void showChargePage(Context context, String orderId,
                                      String orderNo, String stationName, String stationId
    ,String carPlateNo,String carVinCode) {
        // Sends the same keys as the four-argument form, plus "carPlateNo" and "carVinCode".
        Meepo.build(context, KEY_MEEPO_PAGE_CHARGE)
                .param("orderDetailId", orderId)
                .param("orderBaseId", orderNo)
                .param("stationName", stationName)
                .param("stationId", stationId)
                .param("carPlateNo",carPlateNo)
                .param("carVinCode",carVinCode)
                .navigate();
    }

    /**
     * 显示添加评论页面
     *
     * @param context
     * @param orderId
     */
    public static void showAddCommentPage(Context context, String orderId,
                                          String stationName, String stationId, int requestCode,boolean isShowAsDialog) {
        // This is the only route in the class that also sets a requestCode, using the caller's
        // value. "isShowAsDialog" is passed through unchanged.
        Meepo.build(context, KEY_MEEPO_PAGE_ADD_COMMENT)
                .param("orderDetailId", orderId)
                .param("stationName", stationName)
                .param("stationId", stationId)
                .param("isShowAsDialog",isShowAsDialog)
                .requestCode(requestCode)
                .navigate();
    }

    /**
     * 显示订单详情页面
     *
     * @param context
     * @param orderId
     */
    public static void showOrderDetailPage(Context context, String orderId,
                                           String orderNo) {
        // Uses the same id mapping as the charge page: orderId becomes "orderDetailId" and orderNo
        // becomes "orderBaseId".
        Meepo.build(context, KEY_MEEPO_PAGE_ORDER_DETAIL)
                .param("orderDetailId", orderId)
                .param("orderBaseId", orderNo)
                .navigate();
    }


    /**
     * 显示结算弹窗
     *
     * @param context
     * @param orderDetailId 订单详情id
     * @param payAmount 订单金额
     * @param payWay 支付方式
     * @param isPrepaid 是否为预支付 true预支付 false后支付
     * @param payRights 已抵扣服务
     * @param couponId 权益券id
     * @param rightsAccountId 权益账户id
     */
    public static void showPayDialog(Context context, String orderDetailId, String payAmount,
                                     String payWay, boolean isPrepaid, String payRights, String couponId,
                                     String rightsAccountId){

        // All values pass through as given. payAmount goes out as text, not a number, and
        // isPrepaid is the only boolean param.
        Meepo.build(context, KEY_MEEPO_ACTION_PAY_DIALOG_SHOW)
                .param("orderDetailId", orderDetailId)
                .param("payAmount", payAmount)
                .param("payWay", payWay)
                .param("isPrepaid", isPrepaid)
                .param("payRights", payRights)
                .param("couponId", couponId)
                .param("rightsAccountId", rightsAccountId)
                .navigate();

    }


    /**
     * 显示停车续费结算弹窗
     *
     * @param context
     * @param orderDetailId 订单详情id
     * @param payAmount 订单金额
     * @param payWay 支付方式
     */
    public static void showPayDialog(Context context, String orderDetailId, String payAmount,
                                     String payWay){

        // This overload uses the parking-charge show key, not the general one, so the overload
        // called decides which dialog appears. It sends only id, amount and pay way.
        Meepo.build(context,KEY_MEEPO_ACTION_PAY_DIALOG_PARKING_CHARGE_SHOW)
                .param("orderDetailId", orderDetailId)
                .param("payAmount", payAmount)
                .param("payWay", payWay)
                .navigate();

    }

    /**
     * 销毁结算弹窗页面
     */
    public static void destroyPayDialog(Context context){

        // Fires the destroy key with no params, so no particular order or dialog is named.
        Meepo.action(context, KEY_MEEPO_ACTION_PAY_DIALOG_DESTROY);

    }


    /**
     * 扫描充电桩之后显示充电确认页面
     *
     * @param context
     * @param qrCode
     * @param pileInfo
     */
    public static void showChargeConfirmPage(Context context, String qrCode, String pileInfo) {

        // qrCode and pileInfo are forwarded as raw strings.
        Meepo.build(context, KEY_MEEPO_PAGE_CHARGE_CONFIRM)
                .param("qrCode", qrCode)
                .param("pileInfo", pileInfo)
                .navigate();

    }



    /**
     * 显示插电付页面
     *
     * @param context
     * @param vin
     */
    public static void showPlugPayPage(Context context, String vin) {

        // The VIN is sent under "vinCode", not "vin".
        Meepo.build(context, KEY_MEEPO_PAGE_PLUG_PAY)
                .param("vinCode", vin)
                .navigate();

    }

    /**
     * 跳转到权益条款页面
     *
     * @param context
     */
    public static void showRightsAndBenefits(Context context) {
        // Opens the rights page with no params.
        Meepo.build(context, KEY_MEEPO_PAGE_RIGHTS_AND_BENEFITS)
                .navigate();
    }

    /**
     * 导航显示
     *
     * @param context
     */
    public static void showNavigationMapDialog(Context context, double startLat,
                                               double startLng, String startName,
                                               double endLat, double endLng,
                                               String endName, boolean sendToCarShow) {
        // The send-to-car option and the navigation points are set on the dialog before show() is
        // called. The destination name is passed to both setup calls.
        NavigationMapDialog navigationMapDialog = new NavigationMapDialog(context);
        navigationMapDialog.showSendToCar(sendToCarShow,endName);
        navigationMapDialog.initNavigationInfo(startLat,startLng,startName,endLat,endLng,endName);
        navigationMapDialog.show();
    }

    /**
     * 显示停车续费订单详情页面
     *
     * @param context
     * @param orderId
     */
    public static void showParkingChargeOrderDetailPage(Context context, String orderId) {
        // The id is sent under "orderId", unlike the other order pages, which use "orderDetailId".
        Meepo.build(context, KEY_MEEPO_PAGE_PARKING_CHARGE_ORDER_DETAIL)
                .param("orderId", orderId)
                .navigate();
    }

}
