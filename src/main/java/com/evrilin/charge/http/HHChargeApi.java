package com.evrilin.charge.http;

import com.evrilin.charge.bean.FeedbackContactorBean;
import com.evrilin.charge.bean.request.ChargeBillRequest;
import com.evrilin.charge.bean.request.StopChargeRequest;
import com.evrilin.charge.bean.response.ChargeStateResponse;
import com.evrilin.charge.bean.response.OrderDetailInfo;
import com.evrilin.charge.bean.response.StopChargeResponse;
import com.evrilin.charge.bean.response.StopCodeResponse;
import com.evrilin.chargemap.bean.response.OrderDetailResponse;
import com.evrilin.library.energyhttp.annotation.Body;
import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.annotation.Param;
import com.evrilin.library.energyhttp.annotation.Post;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.module.http.config.DefaultHttpFactory;

/**
 * 公共桩充电中页面的接口
 */
@Client(DefaultHttpFactory.class)
public interface HHChargeApi {

    // 订单信息（打开充电页面）
    @Post("evrilin-charge/charging/order/info")
    DataCaller<OrderDetailInfo> getOrderDetailInfo(@Param("orderDetailId") String orderDetailId);

    // 反馈联系人
    @Post("evrilin-charge/feedback/get/contactor/list")
    DataCaller<FeedbackContactorBean> getFeedbackContactorList();

    // 是否直流桩
    @Post("evrilin-charge/charging/isDc")
    DataCaller<Boolean> requestIsDc(@Param("orderBaseId") String orderBaseId);

    // 查询充电中的订单
    @Post("evrilin-charge/charging/order/state")
    DataCaller<ChargeStateResponse> requestQueryChargeState(@Param("orderDetailId") String orderDetailId);

    // 查询结单状态
    @Post("evrilin-charge/charging/order/settle")
    DataCaller<OrderDetailResponse> requestQueryStopChargeState(@Body ChargeBillRequest request);

    // 结束充电
    @Post("evrilin-charge/charging/stop")
    DataCaller<StopChargeResponse> requestStopCharge(@Body StopChargeRequest request);

    // 国网停止码
    @Post("evrilin-charge/charging/stopCode")
    DataCaller<StopCodeResponse> requestStopCode(@Param("orderDetailId") String orderDetailId);
}
