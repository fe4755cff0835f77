/*
 * Builds JSON request bodies and passes them to Retrofit-generated AuthApi proxies, returning
 * RxJava Observables, or a Call for one refresh, that callers subscribe to or execute. One shared
 * instance holds two proxies. getApi's proxy is rebuilt whenever CustomOkHttpClientUtil reports
 * that its client needs refreshing, and it serves login, session and vehicle calls. getSingleApi's
 * proxy is built once over BaseOkHttpClientUtil.getClientSingle and serves the certificate calls.
 * Each body method fills a fresh fastjson JSONObject, serializes it and wraps it as UTF-8 JSON.
 * With Retrofit's RxJava adapter, no request is sent until the returned Observable is subscribed.
 */
package jalnovia.bllif.bllif;

import com.alibaba.fastjson.JSONObject;
import com.dalvotia.BaseResult;
import com.dalvotia.entity.CertCheckcodeResponse;
import com.dalvotia.entity.CertDetailResponse;
import com.dalvotia.entity.CustomOkHttpClient;
import com.dalvotia.entity.LoginResponse;
import com.dalvotia.entity.NormelioLoginResponse;
import com.dalvotia.entity.RefreshResponse;
import com.dalvotia.entity.TcVehicleProfileResponse;
import com.dalvotia.entity.TscVehicleCapability;
import com.dalvotia.enums.ExchangeTokenType;
import com.dalvotia.enums.IdentityType;
import com.dalvotia.net.BaseOkHttpClientUtil;
import com.dalvotia.net.CustomOkHttpClientUtil;
import com.dalvotia.utils.ComUtils;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class ApiManager {

    /**
     * The static field is created when this holder class is first initialized, through either
     * getInstance or get.
     */
    public static class InstanceHolder {
        public static ApiManager instance = new ApiManager();
        public static ApiManager get() {
            return instance;
        }
    }

    public static ApiManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The key argument is ignored; this returns the same shared instance as the no-argument form.
     */
    @Deprecated
    public static ApiManager getInstance(String key) {
        return InstanceHolder.instance;
    }

    /**
     * The client behind the current api proxy; getApi checks it on each call to decide whether to
     * rebuild.
     */
    public CustomOkHttpClient client;
    public AuthApi api;
    public AuthApi singleApi;

    /**
     * Synchronized so concurrent callers cannot build two proxies at once. When rebuilding, client
     * is replaced first and the new proxy is built over its OkHttpClient, which keeps api and
     * client paired.
     */
    public synchronized AuthApi getApi() {
        if (api == null || CustomOkHttpClientUtil.isNeedRefreshHttpClient(client)) {
            client = CustomOkHttpClientUtil.getClient();
            api = new Retrofit.Builder()
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client.getOkHttpClient())
                    .baseUrl("https://api.service.example")
                    .build()
                    .create(AuthApi.class);
        }
        return api;
    }

    /**
     * Unlike getApi, this proxy is never rebuilt once created, so certificate requests keep using
     * the first client returned by getClientSingle.
     */
    public synchronized AuthApi getSingleApi() {
        if (singleApi == null) {
            singleApi = new Retrofit.Builder()
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(BaseOkHttpClientUtil.getClientSingle())
                    .baseUrl("https://api.service.example")
                    .build()
                    .create(AuthApi.class);
        }
        return singleApi;
    }

    /**
     * Plain username and password login to createSecureSession, with no identity query and no
     * trace headers.
     */
    public Observable<BaseResult<LoginResponse>> login(String account, String password) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("username", account);
        bodyJson.put("password", password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getApi().createSecureSession(body);
    }

    /**
     * accessToken goes in the body, and identityType becomes the identity_type query parameter.
     */
    public Observable<BaseResult<LoginResponse>> loginWithAccessToken(String identityType, String accessToken) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("accessToken", accessToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getApi().createSecureSessionForIdentity(identityType, body);
    }

    /**
     * The caller chooses the body field name. For example, tokenKey "code" and token "abc" produce
     * the body {"code":"abc"}.
     */
    public Observable<BaseResult<LoginResponse>> loginWithToken(String identityType, String tokenKey,String token) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put(tokenKey, token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getApi().createSecureSessionForIdentity(identityType, body);
    }

    /**
     * Unlike the other logins, the identity type is written into the body, beside the caller-named
     * field, and posted to the separate createSession path rather than sent as a query parameter.
     */
    public Observable<BaseResult<LoginResponse>> createSession(
            String identity, String field, String value) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("identityType", identity);
        bodyJson.put(field, value);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getApi().createSession(body);
    }

    /**
     * traceHead, traceId, flag and sampled become the four X-B3 headers, and ext adds further
     * headers. The body holds only accessToken.
     */
    public Observable<BaseResult<LoginResponse>> loginWithTrace(String traceHead, String traceId,
                                                                String flag, String sampled,
            Map<String, String> ext, String identityType, String accessToken) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("accessToken", accessToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getApi().createSecureSessionWithIdentity(traceHead, traceId, flag, sampled, ext,
                identityType, body);
    }

    /**
     * Both enums supply keys. The exchange type's key names the body field that holds
     * a4codeOrToken, and the identity type's key becomes the identity_type query value.
     */
    public Observable<BaseResult<LoginResponse>> loginWithTrace(String traceHead, String traceId,
                                                                String flag, String sampled,
            Map<String, String> ext, IdentityType identityType, ExchangeTokenType exchangeTokenType,
            String a4codeOrToken) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put(exchangeTokenType.getKey(), a4codeOrToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getApi().createSecureSessionWithIdentity(traceHead, traceId, flag, sampled, ext,
                identityType.getKey(), body);
    }

    /**
     * Sends the same trace headers as loginWithTrace, but the body carries username and password
     * and no identity query is sent.
     */
    public Observable<BaseResult<LoginResponse>> loginWithTraceByPassword(String traceHead, String traceId,
                                                                String flag, String sampled,
            Map<String, String> ext, String account, String password) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("username", account);
        bodyJson.put("password", password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getApi().createSecureSessionWithTrace(traceHead, traceId, flag, sampled, ext, body);
    }

    /**
     * code and accessToken are added only when non-null and non-empty, so either can be left out.
     * identityType, checkCode, deviceId and csr are always put. The request goes through the
     * single-client proxy.
     */
    public Observable<BaseResult<CertDetailResponse>> requestCert(String identityType,
            String code, String accessToken, String checkCode, String csr, String deviceId) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("identityType", identityType);
        if (code != null && code.length() > 0) {
            bodyJson.put("code", code);
        }
        if (accessToken != null && accessToken.length() > 0) {
            bodyJson.put("accessToken", accessToken);
        }
        bodyJson.put("checkCode", checkCode);
        bodyJson.put("deviceId", deviceId);
        bodyJson.put("csr", csr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getSingleApi().requestCertFile(body);
    }

    /**
     * The account value is sent under the checkValue field.
     */
    public Observable<BaseResult<CertCheckcodeResponse>> checkCertInfo(String account) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("checkValue", account);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getSingleApi().checkCertInfo(body);
    }

    public Observable<BaseResult<CertDetailResponse>> requestClientCert(String csr, String deviceId) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("deviceId", deviceId);
        bodyJson.put("csr", csr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getSingleApi().requestClientCert(body);
    }

    /**
     * Same body and endpoint as refreshToken, but it returns an unexecuted Call, so the caller
     * chooses between execute and enqueue.
     */
    public Call<BaseResult<RefreshResponse>> refreshTokenCall(String refreshToken) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("refreshToken", refreshToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getApi().refreshSessionCall(body);
    }

    public Observable<BaseResult<RefreshResponse>> refreshToken(String refreshToken) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("refreshToken", refreshToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getApi().refreshSecureSession(body);
    }

    /**
     * The password is passed through ComUtils.encryptByTSPPublicKey before it goes into the body,
     * whereas the other password logins send it as given.
     */
    public Observable<BaseResult<NormelioLoginResponse>> normelioLogin(String account, String password) {
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("username", account);
        bodyJson.put("password", ComUtils.encryptByTSPPublicKey(password));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                bodyJson.toString());
        return getApi().normelioLogin(body);
    }

    /**
     * Sends a bodiless DELETE to the secure-session path and returns the untyped BaseResult.
     */
    public Observable<BaseResult> deleteSession() {
        return getApi().deleteSession();
    }

    /**
     * userId and needSharedCar are passed through unchanged as query parameters.
     */
    public Observable<BaseResult<TcVehicleProfileResponse>> getVehicleProfile(String userId, String needSharedCar) {
        return getApi().getVehicleProfile(userId, needSharedCar);
    }

    /**
     * 方法的作用；  获取车辆的服务能力列表
     */
    public Observable<BaseResult<TscVehicleCapability>> getVehicleCapability(String vin,
                                                                             int pageSize, int pageIndex, int vehicleType,
                                                                             String sortField, String direction) {
        // vin fills the path segment, and the paging, vehicle-type and sort arguments become query
        // parameters unchanged.
        return getApi().getVehicleCapability(vin, pageSize, pageIndex, vehicleType, sortField, direction);
    }
}
