/*
 * Declares the client-side contract for the charging map's HTTP endpoints. The covered areas are
 * station search and detail, charging start and state, orders and payment status, comments,
 * parking discounts and locks, feedback, user preference settings, pre-authorization settings, and
 * route planning. Each method binds a server path to a response bean, and the interface holds no
 * state apart from two string constants. Some calls chain: the LockOpenResponse returned by
 * goOpenLock is the same type that getOpenLockStatus takes as its body, so a status query follows
 * an unlock request. getFilterData and getSortData post to one path but read the reply as
 * different bean types, so the caller's choice of method decides the decoding.
 */
package com.evrilin.chargemap.api;

import com.evrilin.chargemap.bean.ActivityInfo;
import com.evrilin.chargemap.bean.AfterPaySignBean;
import com.evrilin.charge.bean.FeedbackContactorBean;
import com.evrilin.chargemap.bean.FeedbackTagListBean;
import com.evrilin.chargemap.bean.ParkingChargeOrderDetailBean;
import com.evrilin.chargemap.bean.ParkingChargeOrderSuccessBean;
import com.evrilin.chargemap.bean.ParkingLockBean;
import com.evrilin.chargemap.bean.PayRightsListBean;
import com.evrilin.chargemap.bean.PaySettingBean;
import com.evrilin.chargemap.bean.RoutePlanDetailBean;
import com.evrilin.chargemap.bean.SortResult;
import com.evrilin.chargemap.bean.StartElectricQuantityBean;
import com.evrilin.chargemap.bean.TryCalculateBean;
import com.evrilin.chargemap.bean.request.AddEvaluateRequest;
import com.evrilin.chargemap.bean.request.BaseListRequest;
import com.evrilin.chargemap.bean.request.BillConsumerListRequest;
import com.evrilin.chargemap.bean.request.CanCommentRequest;
import com.evrilin.chargemap.bean.request.ChargeConfirmRequest;
import com.evrilin.chargemap.bean.request.CommentLikeRequest;
import com.evrilin.chargemap.bean.request.CommentListRequest;
import com.evrilin.chargemap.bean.request.LockListRequest;
import com.evrilin.chargemap.bean.request.LockOpenRequest;
import com.evrilin.chargemap.bean.request.OrderDetailRequest;
import com.evrilin.chargemap.bean.request.OrderListRequestChargeMap;
import com.evrilin.chargemap.bean.request.PreferenceSetRequest;
import com.evrilin.chargemap.bean.request.PrepaidPreRequest;
import com.evrilin.chargemap.bean.request.RoutePlanRequest;
import com.evrilin.chargemap.bean.request.SearchMapRequest;
import com.evrilin.chargemap.bean.request.StartChargeRequest;
import com.evrilin.chargemap.bean.request.TerminalInfoRequest;
import com.evrilin.chargemap.bean.response.ActivityDialogInfoResponse;
import com.evrilin.chargemap.bean.response.BannerInfoResponse;
import com.evrilin.chargemap.bean.response.BillConsumerListResponse;
import com.evrilin.chargemap.bean.response.CanChargeResponse;
import com.evrilin.chargemap.bean.response.ChargeConfirmResponse;
import com.evrilin.chargemap.bean.response.ChargePileResponse;
import com.evrilin.chargemap.bean.response.ChargeStateResponse;
import com.evrilin.chargemap.bean.response.ChargeStationDetailResponse;
import com.evrilin.chargemap.bean.response.ChargeStationListResponse;
import com.evrilin.chargemap.bean.response.ChargeStationRecommendResponse;
import com.evrilin.chargemap.bean.response.CheckPlugPayEntranceResponse;
import com.evrilin.chargemap.bean.response.CommentLabelResponse;
import com.evrilin.chargemap.bean.response.CommentListResponse;
import com.evrilin.chargemap.bean.response.CommentRadarResponse;
import com.evrilin.chargemap.bean.response.EvaluateRemarkResponse;
import com.evrilin.chargemap.bean.response.FunctionCenterListResponse;
import com.evrilin.chargemap.bean.response.LockListResponse;
import com.evrilin.chargemap.bean.response.LockOpenResponse;
import com.evrilin.chargemap.bean.response.LockOpenStatusResponse;
import com.evrilin.chargemap.bean.response.MessageCenterResponse;
import com.evrilin.chargemap.bean.response.OrderDetailResponse;
import com.evrilin.chargemap.bean.response.OrderListResponse;
import com.evrilin.chargemap.bean.response.OrderPaySuccessResponse;
import com.evrilin.chargemap.bean.response.ParkingDiscountConfigResponse;
import com.evrilin.chargemap.bean.response.ParkingDiscountResultResponse;
import com.evrilin.chargemap.bean.response.PayFreezeBean;
import com.evrilin.chargemap.bean.response.PayResultResponse;
import com.evrilin.chargemap.bean.response.PreferenceSetResponse;
import com.evrilin.chargemap.bean.response.PrepaidInfoResponse;
import com.evrilin.chargemap.bean.response.PrepaidPreResponse;
import com.evrilin.chargemap.bean.response.RightsAndBenefitsListResponse;
import com.evrilin.chargemap.bean.response.RoutePlanResponse;
import com.evrilin.chargemap.bean.response.SearchMapResponse;
import com.evrilin.chargemap.bean.response.StartChargeResponse;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import com.evrilin.chargemap.bean.response.TerminalInfoResponse;
import com.evrilin.chargemap.bean.screen.ScreenBeanResponse;
import com.evrilin.chargemap.plug_pay.PlugPayInfo;
import com.evrilin.chargemap.plug_pay.car.CarInfo;
import com.evrilin.chargemap.plug_pay.channel.PlugPayAuthInfo;
import com.evrilin.chargemap.plug_pay.channel.PlugPaySettingItemInfo;
import com.evrilin.library.energyhttp.annotation.Body;
import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.annotation.Get;
import com.evrilin.library.energyhttp.annotation.Param;
import com.evrilin.library.energyhttp.annotation.ParamMap;
import com.evrilin.library.energyhttp.annotation.Post;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.library.energyhttp.core.standard.SourceCaller;
import com.evrilin.module.http.config.DefaultHttpFactory;
import com.evrilin.module.http.encrypt.Encrypt;

import java.util.HashMap;
import java.util.List;

@Client(DefaultHttpFactory.class)
public interface ChargeMapApi {

    // 查询可充电网点信息
    @Post("evrilin-charge/V1.2/map/station/recommend")
    @Encrypt
    DataCaller<SearchMapResponse> getRecommendList(@ParamMap HashMap<String, Object> params);

    // 查询充电站信息
    @Post("evrilin-charge/V1.1/map/station/detail")
    @Encrypt
    DataCaller<ChargeStationDetailResponse> getStationDetail(@Param("stationId") String stationId);

    // 起始电量
    @Post("evrilin-charge/v20/map/tsp/person/preference")
    DataCaller<StartElectricQuantityBean> requestStartEq();

    // 开始充电
    @Post("evrilin-charge/charging/start")
    DataCaller<StartChargeResponse> requestStartCharge(@Body StartChargeRequest request);

    // 查询充电中的订单
    @Post("evrilin-charge/charging/V1.1/order/detail")
    DataCaller<ChargeStateResponse> getQueryChargeState(@ParamMap HashMap<String, Object> params);

    // 查询订单列表
    @Post("evrilin-mobile-charge/reserve/order/sdk/list")
    DataCaller<OrderListResponse> requestOrderListData(@ParamMap HashMap<String, Object> params);

    // 查询充电订单列表
    @Post("evrilin-charge/client/order/list")
    @Encrypt
    DataCaller<OrderListResponse> requestOrderListDataChargeMap(@Body OrderListRequestChargeMap request);

    // 查询订单详情
    @Post("evrilin-charge/client/order/detail/v2")
    DataCaller<OrderDetailResponse> getOrderDetail(@Body OrderDetailRequest request);

    // 查询支付状态
    @Post("evrilin-charge/payment/pay/queryPayResult")
    DataCaller<PayResultResponse> getPayStatusData(@ParamMap HashMap<String, Object> params);

    //换电查询支付状态
    @Post("evrilin-base-front/pay/queryPayResult")
    DataCaller<PayResultResponse> getPayStatus(@Param("orderId") String orderNo);

    // 查询商品订单状态
    @Post("evrilin-sell/order/pay/payDetail")
    DataCaller<ParkingChargeOrderSuccessBean> getPayDetail(@Param("orderNo") String orderNo);

    // 取电枪信息
    @Post("evrilin-charge/charging/get/pileInfo/scan/v2")
    DataCaller<ChargePileResponse> getPileConnectorList(@Param("qrCode") String qrCode);

    // 取电枪信息
    @Post("evrilin-charge/charging/get/pileInfo/entry")
    DataCaller<List<ChargePileResponse>> requestChargePile(@ParamMap HashMap<String, Object> params);

    // 检查是否可充电
    @Post("evrilin-charge/order/can/charge")
    DataCaller<CanChargeResponse> requestCanBillResult();

    // 检查是否可扫码充电
    @Post("evrilin-charge/client/order/can/charge/v2")
    DataCaller<CanChargeResponse> getCanScanCharge();

    // 查询预付信息
    @Post("evrilin-charge/payment/get/prePay/info")
    DataCaller<PrepaidInfoResponse> requestPrepaid();

    // 获取预授权成功的订单号
    @Post("evrilin-charge/charging/ready/pre")
    DataCaller<PrepaidPreResponse> requestPrepaidPreSuccess(@Body PrepaidPreRequest request);

    // 获取用户可用车辆列表
    @Post("evrilin-charge/plugCharger/vehicle/list")
    DataCaller<List<CarInfo>> getCarList();

    // 获取充站电价
    @Post("evrilin-charge/charging/get/prepare/info/v3")
    DataCaller<ChargeConfirmResponse> getChargeConfirmInfo(@Body ChargeConfirmRequest request);

    // 添加评价
    @Post("evrilin-charge/remark/add")
    SourceCaller addEvaluate(@Body AddEvaluateRequest commentDataRequest);

    // 查询评价标签
    @Post("evrilin-charge/remark/v2/tagList")
    DataCaller<List<EvaluateRemarkResponse>> getEvaluateRemark();

    // 查询评论标签集合
    @Post("evrilin-charge/remark/tag/statistic")
    DataCaller<List<CommentLabelResponse>> requestCommentLabelData(@Body HashMap<String, Object> params);

    // 查询评论雷达数据
    @Post("evrilin-charge/remark/radar")
    DataCaller<CommentRadarResponse> requestCommentRadarData(@Body HashMap<String, Object> params);

    // 查询评论列表
    @Post("evrilin-charge/remark/list")
    @Encrypt
    DataCaller<CommentListResponse> requestCommentListData(@Body BaseListRequest<CommentListRequest> requestBaseListRequest);


    // 评论点赞（取消赞）
    @Post("evrilin-charge/remark/like")
    DataCaller<String> requestCommentLikeData(@Body CommentLikeRequest request);

    // 根据订单号获取评论
    @Get("evrilin-charge/remark/detailByOrderDetailId")
    DataCaller<CommentListResponse.RecordsBean> getCommentByOrderId(@Param("orderDetailId") String orderDetailId);

    // 评论删除
    @Post("evrilin-charge/remark/remove")
    DataCaller<String> requestCommentDeleteData(@ParamMap HashMap<String, Object> params);

    // 获取评论信息URL
    @Post("evrilin-charge/remark/info/url")
    DataCaller<String> requestRemarkUlr();


    // 检查当前是否可以评价
    @Post("evrilin-charge/remark/can")
    DataCaller<Boolean> requestCanCommentRequest(@Body CanCommentRequest request);

    // 快充预授权成功
    @Post("evrilin-charge/payment/pay/collectionPayOrder")
    DataCaller<Boolean> requestCollectionPayData(@ParamMap HashMap<String, Object> params);


    // 查询停车订单列表
    @Post("evrilin-base-front/norder/holdFee/page")
    DataCaller<OrderListResponse> getParkingChargeOrderList(@ParamMap HashMap<String, Object> params);

    // 查询停车订单详情
    @Post("evrilin-base-front/norder/holdFee/detail")
    DataCaller<ParkingChargeOrderDetailBean> getParkingChargeOrderDetail(@ParamMap HashMap<String, Object> params);


    // 查询订单免费时间配置
    @Post("evrilin-charge/gatefree/getOrderGateFreeConfig")
    DataCaller<ParkingDiscountConfigResponse> getParkingDiscountConfig(@ParamMap HashMap<String, Object> params);

    // 提交验证码
    @Post("evrilin-charge/gatefree/getGateFreeResult")
    DataCaller<ParkingDiscountResultResponse> getParkingDiscountResult(@ParamMap HashMap<String, Object> params);

    // 同意停车费用确认书
    @Post("evrilin-base-front/agreement/holdFee/confirm")
    DataCaller<Object> postAgreeParkingCharge();

    // 停车费用确认书弹窗协议配置
    @Post("evrilin-base-front/popup/get")
    DataCaller<ActivityDialogInfoResponse> getActivityDialogInfo(@Param("cmsResourceCode") String cmsResourceCode);

    // 关闭停车费用确认书弹窗
    @Post("evrilin-base-front/popup/close")
    DataCaller<Boolean> postCloseActivityDialog(@Body HashMap<String, Object> params);


    // 查询banner数据
    @Post("evrilin-base-front/banner/get")
    DataCaller<List<BannerInfoResponse>> getBannerInfo(@Param("cmsResourceCode") String resourceCode);

    // 查询充电服务配置
    @Post("evrilin-charge/common/function/center/setting/v2")
    DataCaller<FunctionCenterListResponse> getFunctionCenterList();

    // 查询充电站第三方位置是否校验授权结果
    @Post("evrilin-charge/V1.1/map/parkinglock/unlock/auth")
    DataCaller<String> getLockAuthResult(@Param("stationId") String stationId);

    // 查询当前位置是否可以请求开锁的位置限制
    @Post("evrilin-charge/V1.1/map/parkinglock/unlock/distance/limit")
    DataCaller<String> getLockDistance();

    // 查询泊车网点任务
    @Post("evrilin-charge/V1.1/map/parkinglock/list")
    DataCaller<LockListResponse> getLockList(@Body BaseListRequest<LockListRequest> request);

    // 查询充电站终端信息
    @Post("evrilin-charge/V1.2/map/station/status/info")
    DataCaller<TerminalInfoResponse> getTerminalInfo(@Body BaseListRequest<TerminalInfoRequest> request);

    // 根据经纬度推算站点信息(地图)
    @Post("evrilin-charge/V1.1/map/station/list")
    @Encrypt
    DataCaller<List<ChargeStationListResponse>> getMapChargeListData(@Body SearchMapRequest request);

    // 根据经纬度推算站点信息
    @Post("evrilin-charge/V1.1/map/station/recommend")
    @Encrypt
    DataCaller<SearchMapResponse> getSearchRecommendList(@ParamMap HashMap<String, Object> params);

    // 根据经纬度推算站点信息
    @Post("evrilin-charge/map/station/card")
    @Encrypt
    DataCaller<List<ChargeStationRecommendResponse>> getChargeStationRecommendCard(@Body SearchMapRequest request);

    //车主中心-设置-请求TSP按键开关设置信息
    @Get("evrilin-charge//v20/user/features/tsp/get")
    DataCaller<List<PreferenceSetResponse>> getPreferenceSet();

    //车主中心-设置-保存TSP按键开关设置信息
    @Post("evrilin-charge/user/features/tsp/save")
    DataCaller<Object> savePreferenceSet(@Body PreferenceSetRequest request);

    //车主中心-设置-保存TSP按键开关设置信息,已登录用户
    @Post("evrilin-charge/v20/user/features/tsp/save")
    DataCaller<Object> requestSavePreferenceSet(@Body PreferenceSetRequest request);

    //车主中心-设置-重置TSP按键开关设置信息
    @Post("evrilin-charge/v20/user/features/tsp/reset")
    DataCaller<List<PreferenceSetResponse>> resetPreferenceSetting();

    //查询反馈类型列表
    @Post("evrilin-charge/feedback/get/tag/list")
    DataCaller<FeedbackTagListBean> getFeedbackTagList(@Param("contactorId") String contactorId);

    //查询反馈联系人
    @Post("evrilin-charge/feedback/get/contactor/list")
    DataCaller<FeedbackContactorBean> getFeedbackContactorList();

    //提交反馈
    @Post("evrilin-charge/feedback/addFeedback")
    DataCaller<Object> commitFeedback(@ParamMap HashMap<String, Object> params);

    //查询滤镜数据
    @Post("evrilin-charge/v2/user/features/get")
    DataCaller<List<ScreenBeanResponse>> getFilterData(@ParamMap HashMap<String, Object> params);

    //查询排序数据
    @Post("evrilin-charge/v2/user/features/get")
    DataCaller<List<SortResult>> getSortData(@ParamMap HashMap<String, Object> params);

    //推送气泡数据查询
    @Post("evrilin-charge/V1.2/map/station/dynamic")
    DataCaller<StationBubbleResponse> getStationBubble(@ParamMap HashMap<String, Object> params);

    // 查询地图营销弹窗配置数据
    @Post("evrilin-station-landing-front/coBuild/app/common/out/getActivityAddress")
    DataCaller<ActivityInfo> getActivityAddress(@Param("activityInfoId") String activityInfoId);

    //查询当前站点依赖的泊车站点数据
    @Post("evrilin-charge/V1.2/map/station/parkinglock/list")
    DataCaller<ParkingLockBean> getParkingLockList(@Param("stationId") String stationId);

    //三方停车开锁请求
    @Post("evrilin-charge/V1.1/map/parkinglock/unlock/request")
    DataCaller<LockOpenResponse> goOpenLock(@Body LockOpenRequest request);

    //三方停车开锁状态查询
    @Post("evrilin-charge/V1.1/map/parkinglock/unlock/result")
    DataCaller<LockOpenStatusResponse> getOpenLockStatus(@Body LockOpenResponse request);

    //预览订单免密预授权信息
    @Post("evrilin-charge/payment/payAuth/oneStepPayUserAuth")
    DataCaller<PlugPayAuthInfo> openPayUserAuth(@ParamMap HashMap<String, Object> params);

    //关闭免密预授权
    @Post("evrilin-charge/payment/payAuth/oneStepPayAuthCancel")
    DataCaller<Boolean> closePayUserAuth(@ParamMap HashMap<String, Object> params);

    //查询免密预授权信息
    @Post("evrilin-charge/payment/payAuth/oneStepPayAuthQuery")
    DataCaller<PlugPayAuthInfo> queryPayUserAuth(@ParamMap HashMap<String, Object> params);

    //请求账单数据
    @Post("evrilin-charge/order/receipt/page/list")
    DataCaller<BillConsumerListResponse> requestBillConsumerData(@Body BillConsumerListRequest request);

    //请求消息中心
    @Post("evrilin-charge/message/center/v2")
    DataCaller<List<MessageCenterResponse>> requestMessageCenterInfo();
    //检查当前用户充电订单是否冻结
    @Post("evrilin-charge/payment/pay/queryPrePayFreezeStatus")
    DataCaller<PayFreezeBean> requestPayFreezeStatus(@ParamMap HashMap<String, Object> params);


    //查询行程页车辆是否获取到VIN码
    @Post("evrilin-charge/V1.1/plugCharger/vehicle/info")
    @Encrypt
    DataCaller<PlugPayInfo> getPlugPayInfo(@Param("vinCode") String vinCode);

    //车主中心获取预授权签约状态
    @Post("evrilin-charge/payment/after/pay/v4/sign")
    DataCaller<AfterPaySignBean> getAfterPaySign(@ParamMap HashMap<String, Object> params);

    //获取预授权金额
    @Post("evrilin-charge/client/order/pay/confirmation")
    DataCaller<OrderPaySuccessResponse> getOrderPaySuccess(@Body OrderDetailRequest request);

    //充电站查询可用的免密预授权
    @Post("evrilin-charge/payment/after/pay/v2/channel/list")
    DataCaller<PayRightsListBean> getRightsList(@Param("orderDetailId") String orderId);


    //切换订单免密预授权开关
    @Post("evrilin-charge/user/account/setting/openAndClose")
    SourceCaller doDeductionSwitch(@Param("type") String depositOpt, @Param("settingCode") String depositSettingCode);

    //车主中心查询车辆优惠套餐
    @Post("evrilin-charge/user/right/query")
    DataCaller<RightsAndBenefitsListResponse> requestRightsAndBenefitsInfo();

    //积分开关状态记录
    @Post("evrilin-charge/plugCharger/integral/openAndClose")
    SourceCaller openZeekrScore(@Param("type") String openOrClose);

    //获取免密预授权设置项
    @Post("evrilin-charge/plugCharger/setting/sort")
    DataCaller<PlugPaySettingItemInfo.LyPlugPaySettingInfo> getSettingInfo();

    //修改车辆默认设置顺序
    @Post("evrilin-charge/plugCharger/update/setting/sort")
    DataCaller<Boolean> updateSetting(@ParamMap HashMap<String, Object> params);

    //免密预授权设置条件试算
    @Post("evrilin-charge/payment/after/pay/calculate/plan/v1")
    DataCaller<TryCalculateBean> tryCalculate(@ParamMap HashMap<String, Object> params);

    //插电免密预授权开关
    @Post("evrilin-charge/plugCharger/auth/whiteList/plugCharge/openAndClose")
    DataCaller<String> openAndClosePlugPay(@ParamMap HashMap<String, Object> params);

    //插电检查建车开关alert按钮
    @Post("evrilin-charge/V1.1/plugCharger/checkButtonAndVinCode")
    DataCaller<CheckPlugPayEntranceResponse> requestCheckPlugPayEntrance();

    //建车建桩
    @Post("evrilin-charge/plugCharger/vehicle/update")
    DataCaller<String> updateCar(@ParamMap HashMap<String, Object> params);

    //车主中心-设置-切换免密预授权
    @Post("evrilin-charge/user/settle/order/query")
    @Encrypt
    DataCaller<PaySettingBean> queryPaySetting();

    //车主中心-设置-切换免密预授权
    @Post("evrilin-charge/user/settle/order/modify")
    DataCaller<String> updatePayOrder(@Param("settingTypeList") List<Integer> typeList);

    //车主中心-设置-切换免密预授权(H5)
    @Post("evrilin-charge/user/settle/order/switch")
    DataCaller<String> switchPayOrder(@Param("settleOrderSwitchStatus") String status);

    //行程规划页-获取行程规划高德路线数据
    @Post("evrilin-charge/v20/map/tsp/GaoDe")
    DataCaller<RoutePlanResponse> getRoutePlanData(@Body RoutePlanRequest request);

    //行程页-平台下发行程查询
    @Post("evrilin-charge/v20/map/tsp/plan/detail")
    DataCaller<RoutePlanDetailBean> getRoutePlanDetail(@Param("key") String key);

    /**
     * As an interface field this is implicitly public, static and final, so it is a compile-time
     * constant that callers read as ChargeMapApi.CODE_SENSITIVE_WORDS without an instance. It is a
     * String, not a number, so any check against a server value must use equals rather than ==. A
     * response code arriving as an int must be converted before it can match.
     */
    String CODE_SENSITIVE_WORDS = "52213";

    /**
     * Like the field above, this is an implicit public static final constant. Keeping it as a
     * String matters here because its eleven digits exceed the int maximum of 2147483647, so
     * parsing it with Integer.parseInt would throw NumberFormatException. Comparisons should use
     * String.equals.
     */
    String STATION_MAIN_PAGE_ID = "10000000111";

}
