/*
 * Retrofit service interface from which Retrofit generates the implementation that ApiManager
 * calls. The verb annotation gives the method and path, @Body sends the prebuilt JSON, and @Query,
 * @Path, @Header and @HeaderMap fill in the URL and headers. The RxJava2 call adapter produces the
 * Observable returns, while refreshSessionCall returns a plain Call. Every endpoint except
 * requestClientCert and getVehicleCapability carries a fixed urlname header, whose value varies
 * between groups of endpoints.
 */
package jalnovia.bllif.bllif;

import com.dalvotia.BaseResult;
import com.dalvotia.entity.CertCheckcodeResponse;
import com.dalvotia.entity.CertDetailResponse;
import com.dalvotia.entity.LoginResponse;
import com.dalvotia.entity.NormelioLoginResponse;
import com.dalvotia.entity.RefreshResponse;
import com.dalvotia.entity.TcVehicleProfileResponse;
import com.dalvotia.entity.TscVehicleCapability;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AuthApi {

    /**
     * Because the path begins with a slash, Retrofit resolves it from the base URL's host root,
     * and the same holds for every path here. This endpoint sends no urlname header.
     */
    @POST("/dk-pki/api/v1/cert/client")
    Observable<BaseResult<CertDetailResponse>> requestClientCert(@Body RequestBody param);
    @Headers("urlname:api-sdk")
    @POST("/auth/cert/info")
    Observable<BaseResult<CertCheckcodeResponse>> checkCertInfo(@Body RequestBody param);

    @Headers("urlname:api-sdk")
    @POST("/auth/cert/file")
    Observable<BaseResult<CertDetailResponse>> requestCertFile(@Body RequestBody addStatus);

    /**
     * This path is used with POST to create, PUT to refresh and DELETE to end a session, so only
     * the verb tells these calls apart.
     */
    @Headers("urlname:user-api")
    @POST("/auth/account/session/secure")
    Observable<BaseResult<LoginResponse>> createSecureSession(@Body RequestBody addStatus);

    /**
     * Same request as refreshSecureSession, returned as a Call for the caller to execute or
     * enqueue.
     */
    @Headers("urlname:user-api")
    @PUT("/auth/account/session/secure")
    Call<BaseResult<RefreshResponse>> refreshSessionCall(@Body RequestBody addStatus);

    @Headers("urlname:user-api")
    @PUT("/auth/account/session/secure")
    Observable<BaseResult<RefreshResponse>> refreshSecureSession(@Body RequestBody addStatus);

    @Headers("urlname:user-api")
    @DELETE("/auth/account/session/secure")
    Observable<BaseResult> deleteSession();

    @Headers("urlname:user-api")
    @POST("/auth-center/account/session")
    Observable<BaseResult<LoginResponse>> createSession(@Body RequestBody addStatus);

    @Headers("urlname:user-api")
    @POST("/auth/lid/token")
    Observable<BaseResult<NormelioLoginResponse>> normelioLogin(@Body RequestBody addStatus);

    /**
     * Same POST as createSecureSession, with the identity type added as the identity_type query
     * parameter.
     */
    @Headers("urlname:user-api")
    @POST("/auth/account/session/secure")
    Observable<BaseResult<LoginResponse>> createSecureSessionForIdentity(@Query("identity_type") String identityType,
                                                                         @Body RequestBody addStatus);

    /**
     * The four named X-B3 headers come from the arguments, and each headerMap entry is added as a
     * further header.
     */
    @Headers("urlname:user-api")
    @POST("/auth/account/session/secure")
    Observable<BaseResult<LoginResponse>> createSecureSessionWithTrace(@Header("X-B3-TraceId") String traceid,
                                                                       @Header("X-B3-SpanId") String spanId,
                                                                       @Header("X-B3-Flags") String flag,
                                                                       @Header("X-B3-Sampled") String sampled, @HeaderMap Map<String, String> headerMap,
                                                                       @Body RequestBody addStatus);

    /**
     * Combines the trace headers of createSecureSessionWithTrace with the identity_type query of
     * createSecureSessionForIdentity.
     */
    @Headers("urlname:user-api")
    @POST("/auth/account/session/secure")
    Observable<BaseResult<LoginResponse>> createSecureSessionWithIdentity(@Header("X-B3-TraceId") String traceid,
                                                                          @Header("X-B3-SpanId") String spanId,
                                                                          @Header("X-B3-Flags") String flag,
                                                                          @Header("X-B3-Sampled") String sampled, @HeaderMap Map<String, String> headerMap,
                                                                          @Query("identity_type") String identityType,
                                                                          @Body RequestBody addStatus);

    /**
     * A GET with query parameters only, tagged with the device-api urlname value instead of
     * user-api.
     */
    @Headers("urlname:device-api")
    @GET("/device-platform/user/vehicle/secure")
    Observable<BaseResult<TcVehicleProfileResponse>> getVehicleProfile(@Query("userId") String userId,
                                                                       @Query("needSharedCar") String needSharedCar);

    /**
     * 接口作用； 获取车辆的服务能力列表
     */
    @GET("/geelyTCAccess/tcservices/capability/{vin}")
    Observable<BaseResult<TscVehicleCapability>> getVehicleCapability(@Path("vin") String vin,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Query("pageIndex") int pageIndex,
                                                                      @Query("vehicleType") int vehicleType,
                                                                      @Query("sortField") String sortField,
                                                                      @Query("direction") String direction);
}
