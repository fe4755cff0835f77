package com.jallatec.carShare.api;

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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Service
 */
public interface CarSharingService {

    /**
     * 获取正在的共享的车辆列表
     *
     * @return Observable<CarShareResult<SharingList>>
     */
    @GET("/tsp-carsharing-platform/api/v1/vehicle-sharing-list")
    Observable<CarShareResult<SharingList>> getSharingList();

    /**
     * 获取正在借的车列表
     *
     * @return Observable<CarShareResult<SharingProgressList>>
     */
    @GET("/tsp-carsharing-platform/api/v1/accept-car-sharing-in-progress")
    Observable<CarShareResult<SharingProgressList>> getAcceptInProgressList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 共享车辆
     *
     * @return Observable<CarShareResult>
     */
    @POST("/tsp-carsharing-platform/api/v1/create-car-sharing")
    Observable<CarShareResult> createSharing(@Body CreateSharingRequestBody json);

    /**
     * 修改共享车辆
     *
     * @return Observable<CarShareResult>
     */
    @PUT("/tsp-carsharing-platform/api/v1/update-car-sharing")
    Observable<CarShareResult> updateSharing(@Body UpdateSharingRequestBody json);

    /**
     * 查询车辆共享平台（通过 VIN 码 查询车辆支持的共享平台）
     *
     * @return Observable<CarShareResult<SharingPlatform>>
     */
    @GET("/tsp-carsharing-platform/api/v1/vehicle-sharing-platform")
    Observable<CarShareResult<SharingPlatform>> getSharingPlatform(@Query("vin") String vin);

    /**
     * 获取共享详情
     *
     * @return Observable<CarShareResult<SharingDetail>>
     */
    @GET("/tsp-carsharing-platform/api/v1/car-sharing-detail")
    Observable<CarShareResult<SharingDetail>> getSharingDetail(@Query("shareId") String shareID, @Query("userType") int userType);

    /**
     * 获取车辆状态
     *
     * @return Observable<CarShareResult<ReturnCarStatus>>
     */
    @GET("/tsp-carsharing-platform/api/v1/vehicle-status")
    Observable<CarShareResult<ReturnCarStatus>> getReturnCarStatus(@Query("shareId") String shareId, @Query("userType") int userType, @Query("uid") String uid);

    /**
     * 上传base64图片文件
     *
     * @return Observable<CarShareResult<CarSharingBase64>>
     */
    @POST("/tsp-carsharing-platform/api/v1/upload-base64-file")
    Observable<CarShareResult<CarSharingBase64>> uploadBase64File(@Body Map<String, String> json);

    /**
     * 接受共享
     *
     * @return Observable<CarShareResult>
     */
    @POST("/tsp-carsharing-platform/api/v1/accept-car-sharing")
    Observable<CarShareResult> acceptSharing(@Body RequestBody json);

    /**
     * 获取绑定车辆列表
     *
     * @return Observable<CarShareResult<BindVehicleList>>
     */
    @GET("/tsp-carsharing-platform/api/v1/vehicle-bind-list")
    Observable<CarShareResult<BindVehicleList>> getBindVehicleList();

    /**
     * 获取共享的车辆列表
     *
     * @return Observable<CarShareResult<SharingProgressList>>
     */
    @GET("/tsp-carsharing-platform/api/v1/car-sharing-in-progress")
    Observable<CarShareResult<SharingProgressList>> getSharingInProgress(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 获取持有人共享车辆信息
     *
     * @return Observable<CarShareResult<SharingInfo>>
     */
    @GET("/tsp-carsharing-platform/api/v1/car-sharing-info")
    Observable<CarShareResult<SharingInfo>> getSharingInfo(@Query("vin") String vin);

    /**
     * 取消共享车辆
     *
     * @return Observable<CarShareResult>
     */
    @POST("/tsp-carsharing-platform/api/v1/cancel-car-sharing")
    Observable<CarShareResult> cancelSharing(@Body RequestBody json);

    /**
     * 获取共享历史记录
     *
     * @return Observable<CarShareResult<SharingProgressList>>
     */
    @GET("/tsp-carsharing-platform/api/v1/car-sharing-histories")
    Observable<CarShareResult<SharingProgressList>> getSharingHistories(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 延长共享期限
     *
     * @return Observable<CarShareResult>
     */
    @PUT("/tsp-carsharing-platform/api/v1/extend-car-sharing-time")
    Observable<CarShareResult> extendSharingTime(@Body RequestBody json);

    /**
     * 获取接受的共享历史记录
     *
     * @return Observable<CarShareResult<SharingProgressList>>
     */
    @GET("/tsp-carsharing-platform/api/v1/accept-car-sharing-histories")
    Observable<CarShareResult<SharingProgressList>> getAcceptSharingHistories(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 强制完成共享车辆
     *
     * @return Observable<CarShareResult>
     */
    @POST("/tsp-carsharing-platform/api/v1/force-finish-car-sharing")
    Observable<CarShareResult> forceFinishSharing(@Body RequestBody json);

    /**
     * 删除共享历史记录
     *
     * @return Observable<CarShareResult>
     */
    @POST("/tsp-carsharing-platform/api/v1/delete-car-sharing-histories")
    Observable<CarShareResult> deleteSharingHistories(@Body RequestBody json);

    /**
     * 拒绝共享车辆
     *
     * @return Observable<CarShareResult>
     */
    @POST("/tsp-carsharing-platform/api/v1/reject-car-sharing")
    Observable<CarShareResult> rejectSharing(@Body RequestBody json);

    /**
     * 完成共享车辆
     *
     * @return Observable<CarShareResult<ReturnCarStatus>>
     */
    @POST("/tsp-carsharing-platform/api/v1/finish-car-sharing")
    Observable<CarShareResult<ReturnCarStatus>> finishSharing(@Body RequestBody json);
}
