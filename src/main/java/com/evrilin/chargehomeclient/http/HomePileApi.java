/*
 * Declares the remote endpoints of the home charging-pile feature as annotated interface methods
 * that the energyhttp library turns into HTTP calls; HttpDataUtils gets an implementation with
 * EnergyHttp.provide(HomePileApi.class) and calls call with a callback on the returned caller.
 * DataCaller methods carry a typed payload, while SourceCaller methods declare none and leave the
 * response to the caller. Many methods are keyed by a pile holderId, and every path except the
 * login one shares one service prefix. The interface holds no state; each method describes one
 * request.
 */
package com.evrilin.chargehomeclient.http;

import com.evrilin.chargehomeclient.bean.BaseListBean;
import com.evrilin.chargehomeclient.bean.VersionWarnBean;
import com.evrilin.chargehomeclient.bean.request.HomeAddPileRequest;
import com.evrilin.chargehomeclient.bean.request.HomeAddVinRequest;
import com.evrilin.chargehomeclient.bean.request.HomeBindAccountRequest;
import com.evrilin.chargehomeclient.bean.request.HomeCardListSyncRequest;
import com.evrilin.chargehomeclient.bean.request.HomeChangeAccountRequest;
import com.evrilin.chargehomeclient.bean.request.HomeChargeHistoryDetailRequest;
import com.evrilin.chargehomeclient.bean.request.HomeChargeHistoryTotalRequest;
import com.evrilin.chargehomeclient.bean.request.HomeLoginRequest;
import com.evrilin.chargehomeclient.bean.request.HomeModifyAccountNameRequest;
import com.evrilin.chargehomeclient.bean.request.HomePileControlRequest;
import com.evrilin.chargehomeclient.bean.request.HomePileListSyncRequest;
import com.evrilin.chargehomeclient.bean.request.HomeShareAccountEnableRequest;
import com.evrilin.chargehomeclient.bean.request.HomeUpdateNameRequest;
import com.evrilin.chargehomeclient.bean.request.HomeUpdateVinNameRequest;
import com.evrilin.chargehomeclient.bean.request.HomeVinListSyncRequest;
import com.evrilin.chargehomeclient.bean.response.HomeAccountInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCarIdentifyVinResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardBindAndUnbindResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardChangeModeResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardListInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSwipeHistoryResponse;
import com.evrilin.chargehomeclient.bean.response.HomeCardSyncListResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryDetailResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeHistoryTotalResponse;
import com.evrilin.chargehomeclient.bean.response.HomeChargeStateResponse;
import com.evrilin.chargehomeclient.bean.response.HomeFtpUpgradeFileResponse;
import com.evrilin.chargehomeclient.bean.response.HomeLoginResponse;
import com.evrilin.chargehomeclient.bean.response.HomeOAuthResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileEntranceResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileInfoResponse;
import com.evrilin.chargehomeclient.bean.response.HomePileTestResponse;
import com.evrilin.chargehomeclient.bean.response.HomeUpdateVersionResponse;
import com.evrilin.chargehomeclient.bean.response.HomeVinListSyncResponse;
import com.evrilin.library.energyhttp.annotation.Body;
import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.annotation.Get;
import com.evrilin.library.energyhttp.annotation.Param;
import com.evrilin.library.energyhttp.annotation.Post;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.library.energyhttp.core.standard.SourceCaller;
import com.evrilin.module.http.config.DefaultHttpFactory;
import com.evrilin.module.http.encrypt.Encrypt;

import java.util.List;

/**
 * Client names DefaultHttpFactory as the factory the library uses for this interface. A Param
 * argument is sent as one named field under the annotation's name, not the Java name, so cardId
 * goes out as cardUid and changeModel as modeCode; a Body argument sends the whole request object.
 * Two methods hit the same updateName path with different shapes: requestHttpUpdateNameData posts
 * a HomeUpdateNameRequest body, and requestModifyPileCustomName posts holderId and
 * holderCustomName fields. The owner-rebinding endpoints are documented as a sequence: send a code
 * to the old number, check it, send a code to the new number, then submit.
 */
@Client(DefaultHttpFactory.class)
public interface HomePileApi {
    /**
     * 获取用户、桩信息
     */
    @Get("evrilin-housecharge-front/holder/user/all")
    DataCaller<List<HomePileInfoResponse>> getPileData();

    /**
     * One of only three GET endpoints here, with getPileData and getProtocolStatus; every other
     * method posts. It sends no parameters and yields a single HomePileEntranceResponse rather
     * than a list, so a caller reads it from the success result's data, as HttpDataUtils does for
     * the other two GETs.
     */
    @Get("evrilin-housecharge-front/workOrder/business/forZeekr")
    DataCaller<HomePileEntranceResponse> openHomePileEntrance();

    /**
     * 用户同意后调用
     */
    @Post("evrilin-housecharge-front/holder/agreement/choice")
    DataCaller<Integer> agreeProtocolChoice(@Param("option") int option);

    /**
     * 查询用户是否阅读过桩协议
     */
    @Get("evrilin-housecharge-front/holder/agreement/get")
    DataCaller<Integer> getProtocolStatus();

    /**
     * 获取桩详情
     */
    @Post("evrilin-housecharge-front/manage/holder/index")
    DataCaller<HomePileInfoResponse> requestPileInfo(@Param("holderId") String holderId);

    /**
     * 获取绑定VIN码列表数据
     */
    @Post("evrilin-housecharge-front/holder/vin/relation/user/vin/choice")
    DataCaller<List<String>> requestBindVinCodeListData(@Param("holderId") String holderId);

    /**
     * 获取桩symbol 符号
     */
    @Post("evrilin-housecharge-front/user/bind/bleBind")
    DataCaller<List<HomePileListSyncRequest>> requestBleConnectList();

    /**
     * 蓝牙更改桩显示名称和自定义名称
     */
    @Post("evrilin-housecharge-front/manage/holder/updateDisplayName")
    SourceCaller requestBleUpdateAndCustomName(@Body HomeUpdateNameRequest homeUpdateNameRequest);

    /**
     * 蓝牙 房桩列表 端绑定的VIN列表
     */
    @Post("evrilin-housecharge-front/holder/vin/relation/sync/list")
    DataCaller<HomeVinListSyncResponse> requestBleVinSyncData(@Body HomeVinListSyncRequest listSyncRequest);

    /**
     * 查询账号分享开启列表
     */
    @Post("evrilin-housecharge-front/user/rel/list")
    DataCaller<List<HomeAccountInfoResponse>> requestSharedUserList(@Param("holderId") String holderId);

    /**
     * 添加VIN码数据
     *
     * @param relationRequest relationRequest
     */
    @Post("evrilin-housecharge-front/holder/vin/relation/add")
    DataCaller<HomeCarIdentifyVinResponse> requestHttpAddVinData(@Body HomeAddVinRequest relationRequest);

    /**
     * 更改VIN码名称
     */
    @Post("evrilin-housecharge-front/holder/vin/relation/modify")
    SourceCaller requestHttpVinNameData(@Body HomeUpdateVinNameRequest vinNameRequest);

    /**
     * 更改桩名称-显示名称
     */
    @Post("evrilin-housecharge-front/manage/holder/updateName")
    SourceCaller requestHttpUpdateNameData(@Body HomeUpdateNameRequest updateNameRequest);

    /**
     * 删除VIN数据
     */
    @Post("evrilin-housecharge-front/holder/vin/relation/delete")
    SourceCaller requestHttpVinDeleteData(@Param("relationId") String relationId, @Param("activeStatus") int activeStatus);

    /**
     * 设置桩默认车辆
     *
     * @param relationId relationId
     */
    @Post("evrilin-housecharge-front/holder/vin/relation/active")
    SourceCaller requestHttpVinActiveData(@Param("relationId") String relationId);

    /**
     * 根据holderId查询该holder下所有vin相关信息
     */
    @Post("evrilin-housecharge-front/holder/vin/relation/list")
    DataCaller<List<HomeCarIdentifyVinResponse>> requestHttpVinListData(@Param("holderId") String holderId);

    /**
     * 查询桩充电状态
     *
     * @param holderId 桩id
     * @return data
     */
    @Post("evrilin-housecharge-front/holder/getStatus")
    DataCaller<HomeChargeStateResponse> requestQueryChargeState(@Param("holderId") String holderId);

    /**
     * 桩充电停止/开始充电
     *
     * @param controlRequest controlRequest
     */
    @Post("evrilin-housecharge-front/manage/holder/control")
    SourceCaller requestPileControlData(@Body HomePileControlRequest controlRequest);

    /**
     * 换绑-验证原手机号
     * holder/change/sms/oldOwner
     */
    @Post("evrilin-housecharge-front/holder/change/sms/oldOwner")
    SourceCaller requestSendCode2OldAccount(@Param("holderId") String holderId,
                                            @Param("type") String type);

    /**
     * 换绑-根据桩标识，查询用户绑定桩信息-验证短信验证码
     * holder/change/sms/oldOwner/check
     */
    @Post("evrilin-housecharge-front/holder/change/sms/oldOwner/check")
    SourceCaller requestVerifyCode(@Param("holderId") String holderId,
                                   @Param("verifyCode") String verifyCode);

    /**
     * 换绑-验证新手机号
     * holder/change/sms/newOwner
     */
    @Post("evrilin-housecharge-front/holder/change/sms/newOwner")
    SourceCaller requestSendCode2NewAccount(@Param("holderId") String holderId,
                                            @Param("newMobile") String newMobile,
                                            @Param("type") String type);

    /**
     * 换绑-提交换绑
     * user/holder/change/owner
     */
    @Post("evrilin-housecharge-front/user/holder/change/owner")
    SourceCaller requestPileOwnerAccount(@Body HomeChangeAccountRequest request);

    /**
     * 添加分享账号
     */
    @Post("evrilin-housecharge-front/user/rel/add/share")
    SourceCaller requestBindAccount(@Body HomeBindAccountRequest bindAccountRequest);

    /**
     * 账号分享开启
     */
    @Post("evrilin-housecharge-front/user/rel/share/enable")
    SourceCaller requestAccountShareEnable(@Body HomeShareAccountEnableRequest request);

    /**
     * 修改分享子账号属性
     */
    @Post("evrilin-housecharge-front/user/rel/update/name")
    SourceCaller requestModifyAccountName(@Body HomeModifyAccountNameRequest request);

    /**
     * 删除分享账号
     */
    @Post("evrilin-housecharge-front/user/rel/del/share")
    SourceCaller requestDeleteAccount(@Body HomeShareAccountEnableRequest request);

    /**
     * 关于-升级 检测最新版本
     */
    @Post("evrilin-housecharge-front/manage/holder/getUpdateStatus")
    DataCaller<HomeUpdateVersionResponse> requestHttpUpdateVersionData(@Param("holderId") String holderId);

    /**
     * 删除桩
     *
     * @param holderId holderId
     */
    @Post("evrilin-housecharge-front/user/del/sharedHolder")
    SourceCaller requestDeletePileInfo(@Param("holderId") String holderId);

    /**
     * 升级-请求文件路径
     *
     * @param holderId holderId
     */
    @Encrypt
    @Post("evrilin-housecharge-front/holder/upgrade/fetchLatest")
    DataCaller<HomeFtpUpgradeFileResponse> requestFtpUpdateFile(@Param("holderId") String holderId);

    /**
     * Bluetooth counterpart of requestFtpUpdateFile, with the same Encrypt marker and the same
     * HomeFtpUpgradeFileResponse type, but a bluetooth path and a second field, upgradeVersion,
     * sent as a String next to holderId. These two are the only methods marked Encrypt, so the
     * annotation affects just these upgrade lookups. Because both share a result type, the
     * compiler does not catch a call to the wrong one; the caller has to pick the path explicitly.
     */
    @Encrypt
    @Post("evrilin-housecharge-front/holder/upgrade/bluetooth/fetchLatest")
    DataCaller<HomeFtpUpgradeFileResponse> requestFtpBleFirmUpdateFile(@Param("holderId") String holderId,@Param("upgradeVersion")String upgradeVersion);

    /**
     * 汽车登录Oauth鉴权
     * /houseCharge/oauth/getUser
     */
    @Post("evrilin-housecharge-front/houseCharge/oauth/getUser")
    DataCaller<HomeOAuthResponse> requestHttpOAuth();

    /**
     * 智能检测
     * holder/selfChecking
     */
    @Post("evrilin-housecharge-front/manage/holder/selfChecking")
    DataCaller<String> requestHttpTestData(@Param("holderId") String holderId);

    /**
     * Status check on the holder's VIN relation path, keyed by holderId plus an int checkType
     * whose allowed values are not defined in this interface. It returns a SourceCaller, so no
     * typed result comes back and the caller must read the response itself.
     * HomePileSettingHttpUtils shows that pattern: for the control and delete calls, which are
     * also SourceCaller here, it receives a String and parses it into HomeNormalResult.
     */
    @Post("evrilin-housecharge-front/holder/vin/relation/status/check")
    SourceCaller requestHttpPileStatusData(@Param("holderId") String holderId, @Param("checkType") int checkType);

    /**
     * 同步桩信息
     * holder/setting/sync
     */
    @Post("evrilin-housecharge-front/holder/setting/sync")
    SourceCaller syncPileSetting(@Param("buttonOpen") boolean buttonOpen,
                                 @Param("authenticationOpen") boolean authenticationOpen,
                                 @Param("softVersion") String softVersion,
                                 @Param("hardwareVersionFromBlue") String hardwareVersionFromBlue,
                                 @Param("plugChargeOpen") boolean plugChargeOpen,
                                 @Param("holderId") String holderId,
                                 @Param("updateTime") String updateTime);

    /**
     * holder/selfChecking/progress
     * 获取智能检测进度
     */
    @Post("evrilin-housecharge-front/manage/holder/selfChecking/progress")
    DataCaller<HomePileTestResponse> requestHttpTestProgressData(@Param("selfCheckingId") String selfCheckingId);

    /**
     * oauth/authorize
     * 请求登陆数据接口
     */
    @Post("evrilin-user/oauth/authorize")
    DataCaller<HomeLoginResponse> requestHttpLoginData(@Body HomeLoginRequest request);

    /**
     * 房桩桩显示名称更改并与服务器同步（holder/updateName）
     *
     * @param holderId holderId
     * @param name     name
     */
    @Post("evrilin-housecharge-front/manage/holder/updateName")
    SourceCaller requestModifyPileCustomName(@Param("holderId") String holderId,
                                             @Param("holderCustomName") String name);

    /**
     * 修改房桩充电卡信息同步接口
     */
    @Post("evrilin-housecharge-front/card/sync/list")
    DataCaller<List<HomeCardSyncListResponse>> requestHttpSyncCardList(@Body HomeCardListSyncRequest request);

    /**
     * 删除房桩充电卡信息
     *
     * @param holderId holderId
     * @param cardId   cardId
     */
    @Post("evrilin-housecharge-front/card/del")
    SourceCaller requestHttpCardDeleteByManual(@Param("holderId") String holderId, @Param("cardUid") String cardId);


    /**
     * 查询房桩充电卡信息
     *
     * @param holderId holderId
     */
    @Post("evrilin-housecharge-front/card/rel/list")
    DataCaller<List<HomeCardListInfoResponse>> requestHttpCardListInfo(@Param("holderId") String holderId);

    /**
     * 修改绑定刷卡信息
     *
     * @param holderId    holderId
     * @param changeModel changeModel
     */
    @Post("evrilin-housecharge-front/card/mode/change")
    DataCaller<HomeCardChangeModeResponse> requestHttpCardChangeMode(@Param("holderId") String holderId, @Param("modeCode") int changeModel);

    /**
     * 绑定/解绑 刷卡数据接口
     *
     * @param holderId     holderId
     * @param cardBindType cardBindType
     * @param dateTime     时间戳
     */
    @Post("evrilin-housecharge-front/card/bind/log")
    DataCaller<List<HomeCardBindAndUnbindResponse>> requestHttpCardBindAndUnbind(@Param("holderId") String holderId, @Param("bindType") int cardBindType, @Param("operateTime") String dateTime);


    /**
     * 刷卡信息
     */
    @Post("evrilin-housecharge-front/card/rel/chargeOrder/list")
    DataCaller<List<HomeCardSwipeHistoryResponse>> requestHttpCardSwipeHistoryInfo(@Param("holderId") String holderId);

    /**
     * 添加房桩充电桩信息
     *
     * @param request request
     */
    @Post("evrilin-housecharge-front/holder/user/addBindByUser")
    SourceCaller requestHttpAddPileData(@Body HomeAddPileRequest request);


    /**
     * requestHistoryTotalData is overloaded. This form posts a HomeChargeHistoryTotalRequest body
     * to the stat path and returns a list of totals. Java picks the overload from the argument's
     * static type at compile time, so a HomeChargeHistoryTotalRequest always lands here and a
     * BaseListBean of detail requests always lands on the paged form below. Changing either
     * parameter type can make existing call sites resolve to the other endpoint, with a different
     * result type, or stop compiling.
     */
    @Post("evrilin-housecharge-front/holder/chargeOrder/stat")
    DataCaller<List<HomeChargeHistoryTotalResponse>> requestHistoryTotalData(@Body HomeChargeHistoryTotalRequest request);

    /**
     * Paged form of requestHistoryTotalData. The detail request is wrapped in BaseListBean and
     * posted whole as the body to the page path, and the answer is one
     * HomeChargeHistoryDetailResponse rather than a list. Any BaseListBean argument selects this
     * overload, and a plain HomeChargeHistoryTotalRequest can never reach it.
     */
    @Post("evrilin-housecharge-front/holder/chargeOrder/page")
    DataCaller<HomeChargeHistoryDetailResponse> requestHistoryTotalData(@Body BaseListBean<HomeChargeHistoryDetailRequest> request);

    /**
     * 获取升级提示
     */
    @Post("evrilin-housecharge-front/manage/holder/version")
    DataCaller<VersionWarnBean> getVersionWarn();
}
