/*
 * Static facade over the car-sharing HTTP endpoints: each public method gets a fresh
 * CarSharingService proxy from getService and passes its arguments unchanged to the interface
 * method of the same name, returning that Observable. getService asks getBaseUrl for the host of
 * the current area type on every call. It then wires in an OkHttp client from
 * BaseOkHttpClientUtil, Gson for JSON and the RxJava 2 call adapter. No request is sent until a
 * caller subscribes, and the caller picks the thread through its own scheduler.
 */
package com.jallatec.carShare.api;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.net.BaseOkHttpClientUtil;
import com.jallatec.carShare.entity.BindVehicleList;
import com.jallatec.carShare.entity.CarShareResult;
import com.jallatec.carShare.entity.CarSharingBase64;
import com.jallatec.carShare.entity.CreateSharingRequestBody;
import com.jallatec.carShare.entity.ReturnCarStatus;
import com.jallatec.carShare.entity.SharingDetail;
import com.jallatec.carShare.entity.SharingInfo;
import com.jallatec.carShare.entity.SharingList;
import com.jallatec.carShare.entity.SharingPlatform;
import com.jallatec.carShare.entity.SharingProgressList;
import com.jallatec.carShare.entity.UpdateSharingRequestBody;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Api
 */
public class CarSharingApi {

    /**
     * 45 * 1000 gives 45000, a millisecond value by its name, passed to
     * BaseOkHttpClientUtil.getClient whenever getService builds a client.
     */
    private static final long TIMEOUT_MS = 45 * 1000;

    /**
     * Holds the proxy from the latest getService call; getService overwrites it on every call and
     * returns the new one, so no earlier instance is reused.
     */
    private static CarSharingService service;

    /**
     * 获取BaseUrl
     *
     * @return 当前区域的 HostUrl
     */
    public static String getBaseUrl() {
        // Looks the host up afresh from CommonOpenApi with its current area type, so after the
        // area changes the next request targets the new host; Retrofit's baseUrl throws if this
        // returns null or a malformed URL.
        return CommonOpenApi.getInstance().getHostUrl(CommonOpenApi.commonOpenAPi.getAreaType());
    }

    /**
     * 取消共享车辆
     *
     * @return Observable<CarShareResult>
     */
    public static Observable<CarShareResult> cancelSharing(RequestBody json) {
        // Posts the body to cancel-car-sharing exactly as given; a RequestBody bypasses the Gson
        // converter, so the caller supplies both the JSON text and its media type.
        return getService().cancelSharing(json);
    }

    /**
     * 删除共享历史记录
     *
     * @return Observable<CarShareResult>
     */
    public static Observable<CarShareResult> deleteSharingHistories(RequestBody json) {
        // Posts to delete-car-sharing-histories; as with the other RequestBody methods, the body
        // bytes go out untouched.
        return getService().deleteSharingHistories(json);
    }

    /**
     * 获取服务
     *
     * @return CarSharingService
     */
    private static CarSharingService getService() {
        // Builds a whole Retrofit instance and proxy on each call, which lets every request follow
        // the current base URL. Every path in CarSharingService starts with a slash, so Retrofit
        // resolves it against the host root and drops any path segment in the base URL.
        // RxJava2CallAdapterFactory.create() makes each call run synchronously on whichever thread
        // subscribes.
        service = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(BaseOkHttpClientUtil.getClient(TIMEOUT_MS))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CarSharingService.class);

        return service;
    }

    /**
     * 完成共享车辆
     *
     * @return Observable<CarShareResult<ReturnCarStatus>>
     */
    public static Observable<CarShareResult<ReturnCarStatus>> finishSharing(RequestBody json) {
        // Posts to finish-car-sharing; unlike the other write calls, its result carries a
        // ReturnCarStatus payload.
        return getService().finishSharing(json);
    }

    /**
     * 强制完成共享车辆
     *
     * @return Observable<CarShareResult>
     */
    public static Observable<CarShareResult> forceFinishSharing(RequestBody json) {
        // Posts to force-finish-car-sharing, a different endpoint from finishSharing, and gets
        // back an untyped CarShareResult.
        return getService().forceFinishSharing(json);
    }

    /**
     * 拒绝共享车辆
     *
     * @return Observable<CarShareResult>
     */
    public static Observable<CarShareResult> rejectSharing(RequestBody json) {
        return getService().rejectSharing(json);
    }


    /**
     * 获取共享详情
     *
     * @return Observable<CarShareResult<SharingDetail>>
     */
    public static Observable<CarShareResult<SharingDetail>> getSharingDetail(String shareId, int userType) {
        // Sends shareId and userType as query parameters to car-sharing-detail; Retrofit skips a
        // null query value, so a null shareId sends only userType.
        return getService().getSharingDetail(shareId, userType);
    }

    /**
     * 查询车辆共享平台（通过 VIN 码 查询车辆支持的共享平台）
     *
     * @return Observable<CarShareResult<SharingPlatform>>
     */
    public static Observable<CarShareResult<SharingPlatform>> getSharingPlatform(String vin) {
        return getService().getSharingPlatform(vin);
    }

    /**
     * 获取正在共享车辆列表
     *
     * @return Observable<CarShareResult<SharingList>>
     */
    public static Observable<CarShareResult<SharingList>> getSharingList() {
        return getService().getSharingList();
    }

    /**
     * 获取车辆状态
     *
     * @return Observable<CarShareResult<ReturnCarStatus>>
     */
    public static Observable<CarShareResult<ReturnCarStatus>> getReturnCarStatus(String shareId, int userType, String uid) {
        // shareId, userType and uid go as query parameters to vehicle-status, which returns the
        // same ReturnCarStatus payload as finishSharing.
        return getService().getReturnCarStatus(shareId, userType, uid);
    }

    /**
     * 获取正在借的车列表
     *
     * @return Observable<CarShareResult<SharingProgressList>>
     */
    public static Observable<CarShareResult<SharingProgressList>> getAcceptInProgressList(int pageIndex, int pageSize) {
        // pageIndex and pageSize become query values of accept-car-sharing-in-progress; this code
        // checks neither of them.
        return getService().getAcceptInProgressList(pageIndex, pageSize);
    }

    /**
     * 获取共享历史记录
     *
     * @return Observable<CarShareResult<SharingProgressList>>
     */
    public static Observable<CarShareResult<SharingProgressList>> getSharingHistories(int pageIndex, int pageSize) {
        return getService().getSharingHistories(pageIndex, pageSize);
    }

    /**
     * 上传base64图片文件
     *
     * @return Observable<CarShareResult<CarSharingBase64>>
     */
    public static Observable<CarShareResult<CarSharingBase64>> uploadBase64File(Map<String, String> json) {
        // Gson turns the map into a JSON object, one string property per entry, which is posted to
        // upload-base64-file.
        return getService().uploadBase64File(json);
    }

    /**
     * 获取绑定车辆列表
     *
     * @return Observable<CarShareResult<BindVehicleList>>
     */
    public static Observable<CarShareResult<BindVehicleList>> getBindVehicleList() {
        return getService().getBindVehicleList();
    }

    /**
     * 获取持有人共享车辆信息
     *
     * @return Observable<CarShareResult<SharingInfo>>
     */
    public static Observable<CarShareResult<SharingInfo>> getSharingInfo(String vin) {
        return getService().getSharingInfo(vin);
    }

    /**
     * 接受共享
     *
     * @return Observable<CarShareResult>
     */
    public static Observable<CarShareResult> acceptSharing(RequestBody json) {
        return getService().acceptSharing(json);
    }

    /**
     * 获取接受的共享历史记录
     *
     * @return Observable<CarShareResult<SharingProgressList>>
     */
    public static Observable<CarShareResult<SharingProgressList>> getAcceptSharingHistories(int pageIndex, int pageSize) {
        return getService().getAcceptSharingHistories(pageIndex, pageSize);
    }

    /**
     * 修改共享车辆
     *
     * @return Observable<CarShareResult>
     */
    public static Observable<CarShareResult> updateSharing(UpdateSharingRequestBody json) {
        // Gson serializes UpdateSharingRequestBody from its fields, and the request goes out as a
        // PUT.
        return getService().updateSharing(json);
    }

    /**
     * 共享车辆
     *
     * @return Observable<CarShareResult>
     */
    public static Observable<CarShareResult> createSharing(CreateSharingRequestBody json) {
        // Gson serializes CreateSharingRequestBody from its fields, not its getters, and the
        // request goes out as a POST.
        return getService().createSharing(json);
    }

    /**
     * 获取正在共享的车辆列表
     *
     * @return Observable<CarShareResult<SharingProgressList>>
     */
    public static Observable<CarShareResult<SharingProgressList>> getSharingInProgress(int pageIndex, int pageSize) {
        return getService().getSharingInProgress(pageIndex, pageSize);
    }

    /**
     * 延长共享期限
     *
     * @return Observable<CarShareResult>
     */
    public static Observable<CarShareResult> extendSharingTime(RequestBody json) {
        // PUTs the given body to extend-car-sharing-time.
        return getService().extendSharingTime(json);
    }


}
