/*
 * Exposes the vehicle-service calls as RxJava Observables over HttpApi, on top of the state held
 * in IovService. createEdgeIOVSDK must run first: it starts CommonOpenApi, stores the app id and
 * secret in SdkConfig and keeps one instance in mConfig, which getInstance returns. initConfig
 * then copies network settings into SdkConfig. Most methods pass straight through to HttpApi, but
 * the logins also save tokens and the user id, and logout, the vehicle list, the vehicle switch
 * and the QR login chain further functions after their request. Most parameters carry @Param names
 * so H5 calls can supply them by name.
 */
package com.jallatec.open.unify.iov;

import android.content.Context;

import com.dalvotia.CommonOpenApi;
import com.jallatec.open.http.HttpApi;
import com.jallatec.open.http.base.NetworkConfig;
import com.jallatec.open.http.base.SdkConfig;
import com.jallatec.open.http.entity.ChargingResultBean;
import com.jallatec.open.http.entity.ChargingSetBean;
import com.jallatec.open.http.entity.LastSetChargeBean;
import com.jallatec.open.http.entity.VehicleState;
import com.jallatec.open.http.entity.request.IovChargingSetRequest;
import com.jallatec.open.http.entity.response.ExAuthGetCodeContentResponse;
import com.jallatec.open.http.request.RemoteControlRequest;
import com.jallatec.open.http.response.BaseResult;
import com.jallatec.open.http.response.DiagnosticsResponse;
import com.jallatec.open.http.response.JourneyLogResponse;
import com.jallatec.open.http.response.JourneyLogTrackResponse;
import com.jallatec.open.http.response.LoginResponse;
import com.jallatec.open.http.response.RemoteControlResponse;
import com.jallatec.open.http.response.ServiceResult;
import com.jallatec.open.http.response.SocSetResponse;
import com.jallatec.open.http.response.TcVehicleProfileResponse;
import com.jallatec.open.http.response.VehicleStatusResponse;
import com.jallatec.open.http.utils.SessionUtils;
import com.jallatec.open.unify.utils.Param;

import java.security.InvalidParameterException;

import io.reactivex.Observable;

/**
 * The TSP edge IOV SDK: the user's login and vehicles, vehicle state and status, remote control,
 * charging, journeys, QR login. Made once by createEdgeIOVSDK (which starts the common open API
 * with the app's licence), configured by initConfig.
 */
public class TspEdgeIOVSDK extends IovService {

    /**
     * Private, so instances come only from createEdgeIOVSDK.
     */
    private TspEdgeIOVSDK() {
    }

    /**
     * Only the first call initialises CommonOpenApi and SdkConfig and builds the instance; later
     * calls return that instance and ignore their appId, appSecret and license.
     */
    public static TspEdgeIOVSDK createEdgeIOVSDK(Context context, String appId, String appSecret, String license) {
        if (context == null) {
            throw new InvalidParameterException("param Context is null!");
        }
        if (mConfig == null) {
            // The application context is used, so the long-lived instance holds no Activity.
            // CommonOpenApi is started before the instance is published.
            CommonOpenApi.initComOpenAPI(context.getApplicationContext(), appId, license);
            TspEdgeIOVSDK sdk = new TspEdgeIOVSDK();
            sdk.mContext = context.getApplicationContext();
            SdkConfig.setAppId2(appId);
            SdkConfig.setAppSecret2(appSecret);
            // mConfig is assigned last, so getInstance still throws if a step above fails.
            mConfig = sdk;
        }
        return (TspEdgeIOVSDK) mConfig;
    }

    public static TspEdgeIOVSDK getInstance() {
        // Throws instead of returning null, so a missing createEdgeIOVSDK call shows up at once.
        if (mConfig == null) {
            throw new IllegalStateException("call createEdgeIOVSDK first");
        }
        return (TspEdgeIOVSDK) mConfig;
    }

    /**
     * Keeps the config and copies it into the static SdkConfig settings; a null config fails at
     * the first getter with a NullPointerException.
     */
    public void initConfig(NetworkConfig config) {
        networkConfig = config;
        // A null app id, area, environment, language or interface version leaves the value already
        // in SdkConfig, such as the app id set by createEdgeIOVSDK.
        if (config.getAppId() != null) {
            SdkConfig.setAppId2(config.getAppId());
        }
        if (config.getAreaType() != null) {
            SdkConfig.setAreaType2(config.getAreaType());
        }
        if (config.getEnvType() != null) {
            SdkConfig.setEnvType2(config.getEnvType());
        }
        if (config.getLanguageType() != null) {
            SdkConfig.setLanguage2(config.getLanguageType());
        }
        if (config.getInterfaceVer() != null) {
            SdkConfig.interfaceVersion = config.getInterfaceVer();
        }
        // From here on, values are copied unconditionally, so a null operator or device type
        // overwrites any earlier one.
        SdkConfig.setOperator2(config.getOperator());
        SdkConfig.setDeviceType2(config.getDeviceType());
        SdkConfig.openSignEnabled = config.isOpenSign();
        SdkConfig.remoteEnabled = config.isRemoteSwitch();
        SdkConfig.sdkVersion = config.getSdkVersion();
    }

    /**
     * Adds a side effect to a login stream without changing its items. On a successful result
     * whose data is a LoginResponse, the access token, refresh token and user id are saved before
     * downstream subscribers see the item. Failed results pass through and nothing is saved.
     */
    private static <T> Observable<BaseResult<T>> keepLogin(Observable<BaseResult<T>> login) {
        return login.doOnNext(result -> {
            if (result.isSuccess() && result.getData() instanceof LoginResponse) {
                LoginResponse data = (LoginResponse) result.getData();
                CommonOpenApi.getInstance().setToken(data.accessToken);
                CommonOpenApi.getInstance().setRefreshToken(data.refreshToken);
                SessionUtils.setUserId(data.userId);
            }
        });
    }

    /**
     * keepLogin saves the session only when the returned Observable is subscribed and the request
     * succeeds.
     */
    public Observable<BaseResult<LoginResponse>> userLogin(@Param("username") String username, @Param("password") String password) {
        return keepLogin(HttpApi.userLogin(username, password));
    }

    public Observable<BaseResult<LoginResponse>> authLogin(@Param("identityType") String identityType, @Param("type") String type, @Param("value") String value) {
        return keepLogin(HttpApi.authLogin(identityType, type, value));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Observable<BaseResult<Object>> userLogout() {
        // The result is widened to a raw BaseResult so ReloginFunction can be chained, and the
        // stream is cast back to the declared type on return. These unchecked casts do no runtime
        // check.
        Observable<BaseResult> logout = HttpApi.userLogout().map(result -> (BaseResult) result).flatMap(new ReloginFunction(this));
        return (Observable) logout;
    }

    public Observable<BaseResult<Object>> captchaQuery(@Param("mobile") String mobile, @Param("purpose") String purpose) {
        return HttpApi.captchaQuery(mobile, purpose);
    }

    public Observable<BaseResult<Object>> iovPinSet(@Param("pin") String pin) {
        return HttpApi.iovPinSet(pin);
    }

    public Observable<BaseResult<TcVehicleProfileResponse>> vehicleListQuery(@Param("userId") String userId, @Param("needSharedCar") String needSharedCar) {
        // Each list result passes through VehicleListCacheAndSelectFunction, built with this
        // instance, before the caller sees it.
        return HttpApi.vehicleListQuery(userId, needSharedCar).flatMap(new VehicleListCacheAndSelectFunction(this));
    }

    /**
     * Makes the vehicle of that vin the current one: checks that it is in the user's vehicle list,
     * then opens its session.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Observable<BaseResult<Object>> vehicleUpdate(@Param("language") String language, @Param("vin") String vin, @Param("token") String token) {
        // The language is written to the static SdkConfig before any request is made, so it stays
        // set after this call.
        SdkConfig.language = language;
        // The user id comes from SessionUtils, which holds the one saved by a successful login.
        // Without a login it is the empty string.
        String userId = SessionUtils.getUserId();
        // The list is always fetched with needSharedCar "1". VehicleListCacheFunction and then
        // VinCheckAndUpdateSessionFunction run on the result, in that order.
        Observable<BaseResult> update = HttpApi.vehicleListQuery(userId, "1")
                .flatMap(new VehicleListCacheFunction(this))
                .flatMap(new VinCheckAndUpdateSessionFunction(this, vin, userId, token));
        return (Observable) update;
    }

    public Observable<BaseResult<VehicleState>> iovVehicleStateQuery(@Param("vin") String vin, @Param("userId") String userId) {
        return HttpApi.iovVehicleStateQuery(vin, userId);
    }

    public Observable<BaseResult<VehicleStatusResponse>> iovVehicleStatusQuery(@Param("vin") String vin, @Param("userId") String userId, @Param("latest") String latest) {
        return HttpApi.iovVehicleStatusQuery(vin, userId, latest);
    }

    public Observable<BaseResult<RemoteControlResponse>> iovVehicleControl(String vin, RemoteControlRequest request) {
        // A request that already holds an error is not sent. Its throwable is emitted as the
        // stream's error, so subscribers handle it like a failed call.
        if (request.getThrowable() != null) {
            return Observable.error(request.getThrowable());
        }
        return HttpApi.iovVehicleControl(vin, request);
    }

    public Observable<BaseResult<DiagnosticsResponse>> remoteControlLight(@Param("vin") String vin, @Param("userId") String userId, @Param("lightOp") String lightOp,
                                                                          @Param("lightType") String lightType, @Param("lightTime") String lightTime) {
        return HttpApi.remoteControlLight(vin, userId, lightOp, lightType, lightTime);
    }

    public Observable<BaseResult<DiagnosticsResponse>> remoteControlMedia(@Param("vin") String vin, @Param("userId") String userId, @Param("operation") String operation, @Param("vol") String vol) {
        return HttpApi.remoteControlMedia(vin, userId, operation, vol);
    }

    public Observable<BaseResult<Object>> iovSendcarCma(@Param("vin") String vin, @Param("title") String title, @Param("longitude") Double longitude, @Param("latitude") Double latitude) {
        return HttpApi.iovSendcarCma(vin, title, longitude, latitude);
    }

    /**
     * Times, page size and page index are boxed, so a caller may pass null; they reach HttpApi
     * unchanged.
     */
    public Observable<BaseResult<JourneyLogResponse>> iovJouLogQuery(@Param("vin") String vin, @Param("userId") String userId, @Param("startTime") Long startTime,
                                                                      @Param("endTime") Long endTime, @Param("pageSize") Integer pageSize, @Param("pageIndex") Integer pageIndex) {
        return HttpApi.iovJouLogQuery(vin, userId, startTime, endTime, pageSize, pageIndex);
    }

    public Observable<BaseResult<JourneyLogTrackResponse>> iovJouTrackQuery(@Param("vin") String vin, @Param("startTime") Long startTime, @Param("endTime") Long endTime,
                                                                            @Param("pageSize") Integer pageSize, @Param("pageIndex") Integer pageIndex) {
        return HttpApi.iovJouTrackQuery(vin, startTime, endTime, pageSize, pageIndex);
    }

    public Observable<BaseResult<RemoteControlResponse>> iovJouSwitchSet(@Param("userId") String userId, @Param("vin") String vin, @Param("status") Boolean status) {
        return HttpApi.iovJouSwitchSet(userId, vin, status);
    }

    public Observable<BaseResult<ChargingResultBean>> iovChargingConfigQuery(@Param("vin") String vin, @Param("bizType") String bizType) {
        return HttpApi.iovChargingConfigQuery(vin, bizType);
    }

    public Observable<BaseResult<ChargingSetBean>> iovChargingSet(IovChargingSetRequest request) {
        return HttpApi.iovChargingSet(request);
    }

    public Observable<BaseResult<LastSetChargeBean>> iovChargingConfigLastQuery(@Param("vin") String vin) {
        return HttpApi.iovChargingConfigLastQuery(vin);
    }

    public Observable<BaseResult<SocSetResponse>> iovChargingQuerySoc(@Param("vin") String vin, @Param("bizType") String bizType) {
        return HttpApi.iovChargingQuerySoc(vin, bizType);
    }

    public Observable<BaseResult<ExAuthGetCodeContentResponse>> deviceGetCodeContent(@Param("scanResult") String scanResult) {
        return HttpApi.deviceGetCodeContent(scanResult);
    }

    /**
     * Logs the head unit in from its scanned code: the code is parsed, then its client bound.
     */
    public Observable<BaseResult<ServiceResult>> qrLoginUnify(@Param("scanResult") String scanResult) {
        // qrParse runs first and its result is handed to QrClientIdBindFunction. flatMap makes the
        // bind wait for the parse, so the two never run in parallel.
        return HttpApi.qrParse(scanResult).flatMap(new QrClientIdBindFunction(this));
    }

    /**
     * Skips parsing when the ihuId and client id are already known. HttpApi.bindClientId takes
     * clientId first, the opposite of this method's parameter order.
     */
    public Observable<BaseResult<ServiceResult>> qrLoginWithId(@Param("ihuId") String ihuId, @Param("clientId") String clientId) {
        return HttpApi.bindClientId(clientId, ihuId);
    }
}
