package com.evrilin.chargeserver;

import com.evrilin.chargeserver.bean.request.CreateOrderRequest;
import com.evrilin.chargeserver.bean.response.BannerInfo;
import com.evrilin.chargeserver.bean.response.CalcPriceResponse;
import com.evrilin.chargeserver.bean.response.ChargeServerCacheResponse;
import com.evrilin.chargeserver.bean.response.ChargeServerInitResponse;
import com.evrilin.chargeserver.bean.response.CreateOrderResponse;
import com.evrilin.chargeserver.bean.response.MessageInfo;
import com.evrilin.chargeserver.bean.response.OrderStatusResponse;
import com.evrilin.chargeserver.bean.response.OrderTimeResponse;
import com.evrilin.chargeserver.bean.response.PopBannerResponse;
import com.evrilin.chargeserver.bean.response.PreloadResponse;
import com.evrilin.library.energyhttp.annotation.Body;
import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.annotation.Param;
import com.evrilin.library.energyhttp.annotation.ParamMap;
import com.evrilin.library.energyhttp.annotation.Post;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.module.http.config.DefaultHttpFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 代客充（上门充电）的接口
 */
@Client(DefaultHttpFactory.class)
public interface ChargeServerApi {

    // 服务区初始化（按区县）
    @Post("evrilin-mobile-charge/reserve/init")
    DataCaller<ChargeServerInitResponse> init(@Param("distinctCode") String distinctCode);

    // 上次下单的车辆与联系人
    @Post("evrilin-mobile-charge/reserve/init/cache")
    DataCaller<ChargeServerCacheResponse> initCache();

    // 订单消息
    @Post("evrilin-mobile-charge/reserve/message/list")
    DataCaller<ArrayList<MessageInfo>> messageList();

    // 消息已处理
    @Post("evrilin-mobile-charge/reserve/message/update")
    DataCaller<Object> updateMessageState(@Param("orderId") String orderId, @Param("templateId") String templateId);

    // 广告位
    @Post("evrilin-base-front/cms/banner/list")
    DataCaller<List<BannerInfo>> getBannerInfo(@Param("cmsResourceCode") String cmsResourceCode);

    // 弹窗广告
    @Post("evrilin-base-front/cms/popup/list")
    DataCaller<PopBannerResponse> popupBannerInfo(@Param("cmsResourceCode") String cmsResourceCode);

    // 关闭弹窗广告
    @Post("evrilin-base-front/cms/popup/close")
    DataCaller<Object> closePopupBanner(@ParamMap HashMap<String, Object> params);

    // 可预约的取车时间
    @Post("evrilin-mobile-charge/reserve/time/list")
    DataCaller<List<OrderTimeResponse>> timeList(@Param("serviceType") int serviceType,
                                                 @Param("distinctCode") String distinctCode,
                                                 @Param("longitude") String longitude,
                                                 @Param("latitude") String latitude);

    // 下单前校验
    @Post("evrilin-mobile-charge/reserve/order/preload")
    DataCaller<PreloadResponse> preload(@Param("priceId") String priceId,
                                        @Param("serviceType") int serviceType,
                                        @Param("startTime") String startTime,
                                        @Param("distinctCode") String distinctCode,
                                        @Param("longitude") String longitude,
                                        @Param("latitude") String latitude);

    // 计算价格
    @Post("evrilin-mobile-charge/reserve/order/calcPrice")
    DataCaller<CalcPriceResponse> calcPrice(@Param("serviceType") int serviceType,
                                            @Param("priceId") String priceId,
                                            @Param("couponIds") List<String> couponIds,
                                            @Param("integralDeductAmount") long integralDeductAmount);

    // 创建订单
    @Post("evrilin-mobile-charge/reserve/order/create")
    DataCaller<CreateOrderResponse> createOrder(@Body CreateOrderRequest request);

    // 发起支付，返回支付签名
    @Post("evrilin-mobile-charge/reserve/order/pay")
    DataCaller<String> goPay(@Param("orderId") String orderId,
                             @Param("payType") int payType,
                             @Param("terminal") String terminal,
                             @Param("payChannel") String payChannel,
                             @Param("wxAppId") String wxAppId);

    // 订单支付状态
    @Post("evrilin-mobile-charge/reserve/order/status")
    DataCaller<OrderStatusResponse> orderStatus(@Param("orderId") String orderId);
}
