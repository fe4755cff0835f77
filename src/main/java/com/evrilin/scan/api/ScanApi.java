package com.evrilin.scan.api;

import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.annotation.Param;
import com.evrilin.library.energyhttp.annotation.Post;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.module.http.config.DefaultHttpFactory;
import com.evrilin.scan.bean.LockScanResponse;
import com.evrilin.scan.bean.ScanResultResponse;
import com.evrilin.scan.bean.ScanRouteResponse;
import com.evrilin.scan.bean.ScanSceneResponse;

/**
 * 扫码结果的查询
 */
@Client(DefaultHttpFactory.class)
public interface ScanApi {

    // 二维码场景：PILE 充电桩，UNDER_LOCK 车位锁
    @Post("evrilin-charge/qrcode/getScene")
    DataCaller<ScanSceneResponse> getScanScene(@Param("qrCode") String qrCode);

    // 车位锁二维码
    @Post("evrilin-charge/V1.2/map/station/parkinglock/scan")
    DataCaller<LockScanResponse> getLockScanInfo(@Param("qrCode") String qrCode);

    // 取电枪信息
    @Post("evrilin-charge/charging/get/pileInfo/scan/v2")
    DataCaller<ScanResultResponse> getPileConnectorList(@Param("qrCode") String qrCode);

    // 扫码后跳转的路由
    @Post("evrilin-charge/qrcode/getRoute")
    DataCaller<ScanRouteResponse> getScanRouteInfo(@Param("qrCode") String qrCode);
}
