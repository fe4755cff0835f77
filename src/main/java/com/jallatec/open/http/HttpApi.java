/*
 * Reaches the open API through static methods. Each takes plain arguments, builds a body or path
 * values, and delegates to a Retrofit interface obtained from api(). api() caches one service per
 * host and rebuilds it whenever SdkConfig reports a different host, so the next call after a host
 * change goes to the new host. Every request gets the SdkConfig headers and, if one is stored, the
 * current token, both read at send time; the signing interceptor is decided when the client is
 * built. Answers arrive as RxJava Observables of BaseResult, parsed by Gson.
 */
package com.jallatec.open.http;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.sign.SignInterceptor;
import com.jallatec.open.http.base.SdkConfig;
import com.jallatec.open.http.entity.ChargingResultBean;
import com.jallatec.open.http.entity.ChargingSetBean;
import com.jallatec.open.http.entity.LastSetChargeBean;
import com.jallatec.open.http.entity.QrParserEntity;
import com.jallatec.open.http.entity.SyncInfo;
import com.jallatec.open.http.entity.VehicleState;
import com.jallatec.open.http.entity.nfc.CreateDigitaKeyBody;
import com.jallatec.open.http.entity.nfc.DigitalKeyList;
import com.jallatec.open.http.entity.nfc.DigitalKeyStatus;
import com.jallatec.open.http.entity.nfc.DigitalkeyInfo;
import com.jallatec.open.http.entity.nfc.GetPassDataRequestbody;
import com.jallatec.open.http.entity.nfc.NFCAppletEntity;
import com.jallatec.open.http.entity.nfc.NFCAppletResponse;
import com.jallatec.open.http.entity.nfc.NFCPassEntity;
import com.jallatec.open.http.entity.nfc.NFCPersonalizeEntity;
import com.jallatec.open.http.entity.nfc.NFCPersonalizeResponse;
import com.jallatec.open.http.entity.request.IovChargingSetRequest;
import com.jallatec.open.http.entity.response.ExAuthGetCodeContentResponse;
import com.jallatec.open.http.request.RemoteControlRequest;
import com.jallatec.open.http.response.BaseResult;
import com.jallatec.open.http.response.DiagnosticsResponse;
import com.jallatec.open.http.response.JourneyLogResponse;
import com.jallatec.open.http.response.JourneyLogTrackResponse;
import com.jallatec.open.http.response.LoginResponse;
import com.jallatec.open.http.response.NFCCardResponse;
import com.jallatec.open.http.response.RemoteControlResponse;
import com.jallatec.open.http.response.ServiceResult;
import com.jallatec.open.http.response.SocSetResponse;
import com.jallatec.open.http.response.TcVehicleProfileResponse;
import com.jallatec.open.http.response.VehicleStatusResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The TSP's open API (vehicle state and control, charging, journeys, login, QR login, NFC keys),
 * at the host of the common open API.
 */
public class HttpApi {

    interface Api {
        /**
         * Password login and token exchange share the LoginResponse answer type and differ only in
         * endpoint and body keys.
         */
        @POST("iov/auth/session")
        Observable<BaseResult<LoginResponse>> userLogin(@Body Map<String, Object> body);

        @POST("iov/auth/session/exchange")
        Observable<BaseResult<LoginResponse>> authLogin(@Body Map<String, Object> body);

        /**
         * Sends neither a body nor parameters; the only per-user value on the request is the
         * Authorization token the interceptor adds, if one is stored.
         */
        @DELETE("iov/auth/session")
        Observable<BaseResult<Object>> userLogout();

        @GET("iov/auth/captcha")
        Observable<BaseResult<Object>> captchaQuery(@Query("mobile") String mobile, @Query("purpose") String purpose);

        @PUT("iov/user/pin")
        Observable<BaseResult<Object>> iovPinSet(@Body Map<String, Object> body);

        @GET("iov/vehicles")
        Observable<BaseResult<TcVehicleProfileResponse>> vehicleListQuery(@Query("userId") String userId, @Query("needSharedCar") String needSharedCar);

        @POST("iov/vehicles/session")
        Observable<BaseResult<Object>> updateSession(@Body Map<String, Object> body);

        @GET("iov/vehicles/{vin}/state")
        Observable<BaseResult<VehicleState>> iovVehicleStateQuery(@Path("vin") String vin, @Query("userId") String userId);

        @GET("iov/vehicles/{vin}/status")
        Observable<BaseResult<VehicleStatusResponse>> iovVehicleStatusQuery(@Path("vin") String vin, @Query("userId") String userId, @Query("latest") String latest);

        /**
         * Unlike the light and media commands, control takes a typed request object rather than a
         * key-value map.
         */
        @POST("iov/vehicles/{vin}/control")
        Observable<BaseResult<RemoteControlResponse>> iovVehicleControl(@Path("vin") String vin, @Body RemoteControlRequest request);

        @POST("iov/vehicles/{vin}/light")
        Observable<BaseResult<DiagnosticsResponse>> remoteControlLight(@Path("vin") String vin, @Body Map<String, Object> body);

        @POST("iov/vehicles/{vin}/media")
        Observable<BaseResult<DiagnosticsResponse>> remoteControlMedia(@Path("vin") String vin, @Body Map<String, Object> body);

        @POST("iov/vehicles/{vin}/poi")
        Observable<BaseResult<Object>> iovSendcarCma(@Path("vin") String vin, @Body Map<String, Object> body);

        /**
         * Paging uses pageSize and pageIndex; the time bounds are sent as raw longs, with no unit
         * conversion on this side.
         */
        @GET("iov/vehicles/{vin}/journeys")
        Observable<BaseResult<JourneyLogResponse>> iovJouLogQuery(@Path("vin") String vin, @Query("userId") String userId, @Query("startTime") long startTime,
                                                                  @Query("endTime") long endTime, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

        /**
         * Unlike the journey log query, this one sends no userId.
         */
        @GET("iov/vehicles/{vin}/journeys/track")
        Observable<BaseResult<JourneyLogTrackResponse>> iovJouTrackQuery(@Path("vin") String vin, @Query("startTime") long startTime,
                                                                         @Query("endTime") long endTime, @Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex);

        @PUT("iov/vehicles/{vin}/journeys/switch")
        Observable<BaseResult<RemoteControlResponse>> iovJouSwitchSet(@Path("vin") String vin, @Body Map<String, Object> body);

        @GET("iov/vehicles/{vin}/charging")
        Observable<BaseResult<ChargingResultBean>> iovChargingConfigQuery(@Path("vin") String vin, @Query("bizType") String bizType);

        @POST("iov/vehicles/{vin}/charging")
        Observable<BaseResult<ChargingSetBean>> iovChargingSet(@Path("vin") String vin, @Body IovChargingSetRequest request);

        @GET("iov/vehicles/{vin}/charging/last")
        Observable<BaseResult<LastSetChargeBean>> iovChargingConfigLastQuery(@Path("vin") String vin);

        @GET("iov/vehicles/{vin}/charging/soc")
        Observable<BaseResult<SocSetResponse>> iovChargingQuerySoc(@Path("vin") String vin, @Query("bizType") String bizType);

        @POST("iov/device/code")
        Observable<BaseResult<ExAuthGetCodeContentResponse>> deviceGetCodeContent(@Body Map<String, Object> body);

        @POST("iov/qr/parse")
        Observable<BaseResult<QrParserEntity>> qrParse(@Body Map<String, Object> body);

        @POST("iov/qr/bind")
        Observable<BaseResult<ServiceResult>> bindClientId(@Body Map<String, Object> body);

        @POST("iov/nfc/digitalkeys")
        Observable<BaseResult<DigitalkeyInfo>> createDigitalKey(@Body CreateDigitaKeyBody body);

        @DELETE("iov/nfc/digitalkeys/{digitalKeyId}")
        Observable<BaseResult<Object>> deleteDigitalKey(@Path("digitalKeyId") String digitalKeyId);

        /**
         * Keyed by pass id, not by digital key id, although it answers with the key's status.
         */
        @GET("iov/nfc/passes/{passId}/status")
        Observable<BaseResult<DigitalKeyStatus>> getDigitalKeyStatus(@Path("passId") String passId);

        /**
         * Each map entry becomes a query parameter, with the value's toString as its text;
         * Retrofit rejects a null key or value with IllegalArgumentException when the call is
         * built.
         */
        @GET("iov/nfc/digitalkeys")
        Observable<BaseResult<DigitalKeyList>> getDigitalKeyList(@QueryMap Map<String, Object> query);

        @POST("iov/nfc/passes")
        Observable<BaseResult<NFCPassEntity>> getNfcPassData(@Body GetPassDataRequestbody body);

        @GET("iov/nfc/passes/{passId}")
        Observable<BaseResult<NFCPassEntity>> queryPassInfo(@Path("passId") String passId);

        @POST("iov/nfc/applet")
        Observable<BaseResult<NFCAppletResponse>> verifyNfcApplet(@Body NFCAppletEntity body);

        @POST("iov/nfc/personalize")
        Observable<BaseResult<NFCPersonalizeResponse>> verifyNfcPersonalize(@Body NFCPersonalizeEntity body);

        /**
         * The {operation} segment is filled with write, lock or unlock by the three card methods
         * below.
         */
        @POST("iov/nfc/card/{operation}")
        Observable<BaseResult<NFCCardResponse>> nfcCard(@Path("operation") String operation, @Body Map<String, Object> body);

        /**
         * Takes the same body type as getNfcPassData.
         */
        @POST("iov/nfc/sync")
        Observable<BaseResult<SyncInfo>> syncKey(@Body GetPassDataRequestbody body);
    }

    /**
     * The cached service and the host it was built for; both are read and written only inside the
     * synchronized api(), so they always change together.
     */
    private static Api api;
    private static String apiHost;

    /**
     * The service at the current host; built again when the host changes (area, environment).
     */
    static synchronized Api api() {
        String host = SdkConfig.getHostUrl2();
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        // Builds on first use or when the host differs from the last build. A service obtained
        // earlier keeps its old host, so each static method below calls api() afresh.
        if (api == null || !host.equals(apiHost)) {
            // Connect, read and write each time out after 30 seconds.
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        // Runs for every request, so changes to SdkConfig values or to the token
                        // apply to the next call without a rebuild. header() replaces any value of
                        // the same name already on the request.
                        Request.Builder builder = chain.request().newBuilder()
                                .header("Content-Type", SdkConfig.contentType)
                                .header("X-APP-ID", SdkConfig.getAppId2())
                                .header("X-SERVICE-CODE", SdkConfig.serviceCode)
                                .header("X-API-VERSION", SdkConfig.apiVersion)
                                .header("X-OPERATOR-CODE", SdkConfig.getOperator2())
                                .header("Accept-Language", SdkConfig.language);
                        // A null or empty token adds no Authorization header at all, rather than
                        // an empty one.
                        String token = CommonOpenApi.getInstance().getToken("");
                        if (token != null && token.length() > 0) {
                            builder.header("Authorization", token);
                        }
                        return chain.proceed(builder.build());
                    });
            // Checked only when the client is built, so a change to openSignEnabled takes effect
            // at the next rebuild, which happens only on a host change. As a network interceptor
            // it runs after the header interceptor above, so the request it sees already carries
            // those headers.
            if (SdkConfig.openSignEnabled) {
                client.addNetworkInterceptor(new SignInterceptor());
            }
            // The RxJava2 adapter turns each call into an Observable that sends the request only
            // when subscribed, on the subscribing thread unless a scheduler is applied.
            api = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
            // Stored only after the build succeeds; if building throws, the previous service and
            // host stay in place.
            apiHost = host;
        }
        return api;
    }

    /**
     * Pairs alternating keys and values into a HashMap: body("a", 1, "b", 2) gives {a=1, b=2}.
     * With an odd count the last key is dropped, because the loop needs i + 1 in range. A key that
     * is not a String throws ClassCastException, and a repeated key keeps its last value. Values
     * go in as given, nulls included.
     */
    static Map<String, Object> body(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static Observable<BaseResult<LoginResponse>> userLogin(String username, String password) {
        // identityType is always sent as mobile; only username and password vary.
        return api().userLogin(body("username", username, "password", password, "identityType", "mobile"));
    }

    public static Observable<BaseResult<LoginResponse>> authLogin(String identityType, String tokenType, String value) {
        // The tokenType argument goes out under the key type.
        return api().authLogin(body("identityType", identityType, "type", tokenType, "value", value));
    }

    public static Observable<BaseResult<Object>> userLogout() {
        return api().userLogout();
    }

    public static Observable<BaseResult<Object>> captchaQuery(String mobile, String purpose) {
        return api().captchaQuery(mobile, purpose);
    }

    public static Observable<BaseResult<Object>> iovPinSet(String pin) {
        return api().iovPinSet(body("pin", pin));
    }

    public static Observable<BaseResult<TcVehicleProfileResponse>> vehicleListQuery(String userId, String needSharedCar) {
        return api().vehicleListQuery(userId, needSharedCar);
    }

    public static Observable<BaseResult<Object>> updateSession(String userId, String vin, String token) {
        // All three values, token included, go in the body, not in headers.
        return api().updateSession(body("userId", userId, "vin", vin, "token", token));
    }

    public static Observable<BaseResult<VehicleState>> iovVehicleStateQuery(String vin, String userId) {
        return api().iovVehicleStateQuery(vin, userId);
    }

    public static Observable<BaseResult<VehicleStatusResponse>> iovVehicleStatusQuery(String vin, String userId, String latest) {
        return api().iovVehicleStatusQuery(vin, userId, latest);
    }

    public static Observable<BaseResult<RemoteControlResponse>> iovVehicleControl(String vin, RemoteControlRequest request) {
        return api().iovVehicleControl(vin, request);
    }

    public static Observable<BaseResult<DiagnosticsResponse>> remoteControlLight(String vin, String userId, String lightOp, String lightType, String lightTime) {
        // All light settings are sent as strings, exactly as passed.
        return api().remoteControlLight(vin, body("userId", userId, "lightOp", lightOp, "lightType", lightType, "lightTime", lightTime));
    }

    public static Observable<BaseResult<DiagnosticsResponse>> remoteControlMedia(String vin, String userId, String operation, String vol) {
        return api().remoteControlMedia(vin, body("userId", userId, "operation", operation, "vol", vol));
    }

    public static Observable<BaseResult<Object>> iovSendcarCma(String vin, String title, double longitude, double latitude) {
        // The coordinates are boxed as Doubles in the map and reach Gson as numbers.
        return api().iovSendcarCma(vin, body("title", title, "longitude", longitude, "latitude", latitude));
    }

    public static Observable<BaseResult<JourneyLogResponse>> iovJouLogQuery(String vin, String userId, long startTime, long endTime, int pageSize, int pageIndex) {
        return api().iovJouLogQuery(vin, userId, startTime, endTime, pageSize, pageIndex);
    }

    public static Observable<BaseResult<JourneyLogTrackResponse>> iovJouTrackQuery(String vin, long startTime, long endTime, int pageSize, int pageIndex) {
        return api().iovJouTrackQuery(vin, startTime, endTime, pageSize, pageIndex);
    }

    public static Observable<BaseResult<RemoteControlResponse>> iovJouSwitchSet(String userId, String vin, boolean status) {
        // The arguments come as userId then vin, but vin goes into the path, and only userId and
        // the boolean status go into the body.
        return api().iovJouSwitchSet(vin, body("userId", userId, "status", status));
    }

    public static Observable<BaseResult<ChargingResultBean>> iovChargingConfigQuery(String vin, String bizType) {
        return api().iovChargingConfigQuery(vin, bizType);
    }

    public static Observable<BaseResult<ChargingSetBean>> iovChargingSet(IovChargingSetRequest request) {
        // The path value comes from the request's own vin field; Retrofit refuses a null path
        // value, so a request without a vin fails when the call runs.
        return api().iovChargingSet(request.vin, request);
    }

    public static Observable<BaseResult<LastSetChargeBean>> iovChargingConfigLastQuery(String vin) {
        return api().iovChargingConfigLastQuery(vin);
    }

    public static Observable<BaseResult<SocSetResponse>> iovChargingQuerySoc(String vin, String bizType) {
        return api().iovChargingQuerySoc(vin, bizType);
    }

    public static Observable<BaseResult<ExAuthGetCodeContentResponse>> deviceGetCodeContent(String scanResult) {
        // The scanned text is sent under the key scanResult.
        return api().deviceGetCodeContent(body("scanResult", scanResult));
    }

    public static Observable<BaseResult<QrParserEntity>> qrParse(String scanResult) {
        // The same kind of scan text is sent here under the key qrCode, not scanResult as in
        // deviceGetCodeContent.
        return api().qrParse(body("qrCode", scanResult));
    }

    public static Observable<BaseResult<ServiceResult>> bindClientId(String clientId, String ihuId) {
        // Both ids go in the body; the answer is a ServiceResult, not a login.
        return api().bindClientId(body("clientId", clientId, "ihuId", ihuId));
    }

    public static Observable<BaseResult<DigitalkeyInfo>> createDigitalKey(CreateDigitaKeyBody body) {
        return api().createDigitalKey(body);
    }

    public static Observable<BaseResult> deleteDigitalKey(String digitalKeyId) {
        // The map casts the typed answer to the raw BaseResult, so callers get the wrapper without
        // its Object type argument; no value changes.
        return api().deleteDigitalKey(digitalKeyId).map(result -> (BaseResult) result);
    }

    public static Observable<BaseResult<DigitalKeyStatus>> getDigitalKeyStatus(String passId) {
        return api().getDigitalKeyStatus(passId);
    }

    public static Observable<BaseResult<DigitalKeyList>> getDigitalKeyList(Map<String, Object> query) {
        return api().getDigitalKeyList(query);
    }

    public static Observable<BaseResult<NFCPassEntity>> getNfcPassData(GetPassDataRequestbody body) {
        return api().getNfcPassData(body);
    }

    public static Observable<BaseResult<NFCPassEntity>> queryPassInfo(String passId) {
        return api().queryPassInfo(passId);
    }

    public static Observable<BaseResult<NFCAppletResponse>> verifyNfcApplet(NFCAppletEntity entity) {
        return api().verifyNfcApplet(entity);
    }

    public static Observable<BaseResult<NFCPersonalizeResponse>> verifyNfcPersonalize(NFCPersonalizeEntity entity) {
        return api().verifyNfcPersonalize(entity);
    }

    public static Observable<BaseResult<NFCCardResponse>> writeNfcCard(String vin, String nonce, String mobileModel) {
        // write, lock and unlock share one endpoint and one body shape and differ only in the path
        // segment.
        return api().nfcCard("write", body("vin", vin, "nonce", nonce, "mobileModel", mobileModel));
    }

    public static Observable<BaseResult<NFCCardResponse>> lockNfcCard(String vin, String nonce, String mobileModel) {
        return api().nfcCard("lock", body("vin", vin, "nonce", nonce, "mobileModel", mobileModel));
    }

    public static Observable<BaseResult<NFCCardResponse>> unlockNfcCard(String vin, String nonce, String mobileModel) {
        return api().nfcCard("unlock", body("vin", vin, "nonce", nonce, "mobileModel", mobileModel));
    }

    public static Observable<BaseResult<SyncInfo>> syncKey(GetPassDataRequestbody body) {
        // Sends the same body type as getNfcPassData but returns a SyncInfo.
        return api().syncKey(body);
    }
}
