/*
 * Declares the SDK's HTTP endpoints as an annotated interface, whose implementation comes from the
 * DefaultHttpFactory named on @Client. Each method maps to a relative gateway path through @Post
 * or @Get. Arguments become request parameters, either one named field per @Param or a whole map
 * through @ParamMap. DataCaller methods are typed to a response bean, while SourceCaller methods
 * return the response without a bean type. Methods tagged @Encrypt carry the marker from the
 * http.encrypt package, the same package whose key storage SecretKeyConfig configures.
 */
package com.evrilin.energesdk.manager;

import com.evrilin.energesdk.bean.ActivityInfo;
import com.evrilin.energesdk.bean.CMServicePhoneResponse;
import com.evrilin.energesdk.bean.LoginResponse;
import com.evrilin.energesdk.bean.ServicePhoneResponse;
import com.evrilin.energesdk.bean.UserMiniPopupInfo;
import com.evrilin.energesdk.globalconfig.GlobalConfig;
import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.annotation.Get;
import com.evrilin.library.energyhttp.annotation.Param;
import com.evrilin.library.energyhttp.annotation.ParamMap;
import com.evrilin.library.energyhttp.annotation.Post;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.library.energyhttp.core.standard.SourceCaller;
import com.evrilin.module.http.config.DefaultHttpFactory;
import com.evrilin.module.http.encrypt.Encrypt;
import com.evrilin.scan.bean.LockScanResponse;
import com.evrilin.scan.bean.ScanSceneResponse;

import java.util.HashMap;

@Client(DefaultHttpFactory.class)
public interface EnergySDKApi {

    // 1008 未查询到充电桩相关信息
    String CODE_NOT_CHARGE_PILE = "1008";

    String STATION_MAIN_PAGE_ID = "10000000111";

    /**
     * Both login calls take a free-form map, so the caller decides which fields are sent.
     */
    @Encrypt
    @Post("evrilin-user/oauth/sdk/login")
    DataCaller<LoginResponse> login(@ParamMap HashMap<String, Object> argMap);

    @Encrypt
    @Post("evrilin-base-front/user/smart/login")
    DataCaller<LoginResponse> smartLogin(@ParamMap HashMap<String, Object> argMap);

    /**
     * 获取活动地址
     * @return ActivityInfo
     */
    @Post("evrilin-station-landing-front/coBuild/app/common/out/getActivityAddress")
    DataCaller<ActivityInfo> getActivityAddress(@Param("activityInfoId") String activityInfoId);

    @Post("evrilin-charge/common/param/query")
    DataCaller<CMServicePhoneResponse> requestCMServicePhone();

    /**
     * 获取客服电话
     * @return ServicePhoneResponse
     */
    @Get("evrilin-sys/sysDict/getServicePhone")
    DataCaller<ServicePhoneResponse> requestHttpServicePhone();

    /**
     * 用于查询锁的基本信息的接口
     * @return LockScanResponse
     */
    @Post("evrilin-charge/V1.2/map/station/parkinglock/scan")
    DataCaller<LockScanResponse> getLockScanInfo(@Param("qrCode") String qrCode);

    @Post("evrilin-charge/qrcode/getScene")
    DataCaller<ScanSceneResponse> getScanScene(@Param("qrCode") String qrCode);

    /**
     * dataId and group go out as two separate parameters, and the reply is parsed into
     * GlobalConfig.
     */
    @Post("evrilin-base-front/app/config")
    DataCaller<GlobalConfig> commonConfig(@Param("dataId") String dataId, @Param("group") String group);

    /**
     * Returns a SourceCaller rather than a bean, so the caller handles the raw response.
     */
    @Post("evrilin-charge/charging/get/pileInfo/scan/v2")
    SourceCaller getPileConnectorList(@Param("qrCode") String qrCode);
    
    @Encrypt
    @Post("evrilin-base-front/user/microApp/basic/config")
    SourceCaller getWeChatMiniProgramConfig(@Param("jumpSceneType") String jumpSceneType);

    /**
     * This path and the next begin with a slash, unlike the others, so how they join the host
     * depends on the factory's URL handling.
     */
    @Post("/evrilin-base-front/user/mini/popupInfo")
    DataCaller<UserMiniPopupInfo> getUserMiniPopupInfo();

    @Post("/evrilin-base-front/user/mini/userPopupStatus")
    SourceCaller setUserPopupStatus();
}
