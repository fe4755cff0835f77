/*
 * Static entry points for login, token, certificate and vehicle requests, each handing its
 * arguments to ApiManager's singleton. getCert first builds a CSR, and the three traced logins add
 * trace values and headers. Each traced login makes one random trace id per call and derives the
 * span id from it. It also builds a header map from the caller's map plus the environment and user
 * type. Most methods return an Observable for the caller to subscribe to, while refreshTspToken
 * returns a Retrofit Call.
 */
package jalnovia.bllif;

import com.dalvotia.BaseResult;
import com.dalvotia.entity.CertCheckcodeResponse;
import com.dalvotia.entity.CertDetailResponse;
import com.dalvotia.entity.LoginResponse;
import com.dalvotia.entity.NormelioLoginResponse;
import com.dalvotia.entity.RefreshResponse;
import com.dalvotia.entity.TcVehicleProfileResponse;
import com.dalvotia.entity.TscVehicleCapability;
import com.dalvotia.enums.ExchangeTokenType;
import com.dalvotia.enums.IdentityType;
import com.dalvotia.utils.ComUtils;
import com.jallatec.iwallsdk.CipherEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Observable;
import jalnovia.bllif.bllif.ApiManager;
import retrofit2.Call;

/**
 * CommonOpenImpl's requests: each one goes through ApiManager to AuthApi. The traced logins get a
 * new B3 trace (trace id, span id, sampled) and the caller's extra headers.
 */
public class OkHttpTool {

    public static Observable<BaseResult<LoginResponse>> loginTsp(String username, String password) {
        return ApiManager.getInstance().login(username, password);
    }

    public static Observable<BaseResult> loginOutTsp() {
        return ApiManager.getInstance().deleteSession();
    }

    /** identityType, code, accessToken and checkCode as ApiManager.requestCert takes them. */
    public static Observable<BaseResult<CertDetailResponse>> requestCertDetail(String identityType, String code,
            String accessToken, String checkCode, String csr, String deviceId) {
        return ApiManager.getInstance().requestCert(identityType, code, accessToken, checkCode, csr, deviceId);
    }

    /** The account is the first of username, email and mobile that is given. */
    public static Observable<BaseResult<LoginResponse>> loginTspByLotus(String username, String password, String email,
            String mobile, Map<String, String> headerMap, String environmentType, String userType) {
        // A fresh trace is made per call, so each login gets its own trace id; the third trace
        // argument is null and the sampled flag is "1".
        String traceId = traceId();
        return ApiManager.getInstance().loginWithTraceByPassword(traceId, spanId(traceId), null, "1",
                headers(headerMap, environmentType, userType), ComUtils.getValidValue(username, email, mobile), password);
    }

    public static Observable<BaseResult<LoginResponse>> exchangeTspToken(String identityType, String identity,
            String pwdOrCode, String additionValue, Map<String, String> headerMap, IdentityType identityTypeEnum,
            ExchangeTokenType exchangeTokenTypeEnum, String userType) {
        String traceId = traceId();
        // Here headers gets null for environmentType, so the map carries no X-ENV-TYPE unless the
        // caller's headerMap has one. The enums and pwdOrCode go to loginWithTrace.
        return ApiManager.getInstance().loginWithTrace(traceId, spanId(traceId), null, "1",
                headers(headerMap, null, userType), identityTypeEnum, exchangeTokenTypeEnum, pwdOrCode);
    }

    public static Observable<BaseResult<LoginResponse>> exchangeTspTokenByLotus(String identityType, String identity,
            String pwdOrCode, String additionValue, Map<String, String> headerMap, String environmentType, String userType) {
        String traceId = traceId();
        // Unlike the enum overload, this sends the identityType string and adds X-ENV-TYPE from
        // environmentType.
        return ApiManager.getInstance().loginWithTrace(traceId, spanId(traceId), null, "1",
                headers(headerMap, environmentType, userType), identityType, pwdOrCode);
    }

    /** The identity's access token for a TSP token. */
    public static Observable<BaseResult<LoginResponse>> exchangeTspToken(String identityType, String accessToken) {
        return ApiManager.getInstance().loginWithAccessToken(identityType, accessToken);
    }

    /** tokenKey names the body field that carries the token (ExchangeTokenType's key). */
    public static Observable<BaseResult<LoginResponse>> exchangeTspToken(String identityType, String tokenKey, String token) {
        return ApiManager.getInstance().loginWithToken(identityType, tokenKey, token);
    }

    public static Observable<BaseResult<LoginResponse>> exchangeTspTokenOnecloud(String identityType, String field, String value) {
        return ApiManager.getInstance().createSession(identityType, field, value);
    }

    /**
     * Returns an unexecuted Retrofit Call that the caller runs with execute or enqueue, whereas
     * refreshTspTokenAsyn goes through ApiManager.refreshToken instead.
     */
    public static Call<BaseResult<RefreshResponse>> refreshTspToken(String refreshToken) {
        return ApiManager.getInstance().refreshTokenCall(refreshToken);
    }

    public static Observable<BaseResult<RefreshResponse>> refreshTspTokenAsyn(String refreshToken) {
        return ApiManager.getInstance().refreshToken(refreshToken);
    }

    public static Observable<BaseResult<TscVehicleCapability>> getVehicleCapability(String vin, int pageSize, int pageIndex,
            int vehicleType, String sortField, String direction) {
        return ApiManager.getInstance().getVehicleCapability(vin, pageSize, pageIndex, vehicleType, sortField, direction);
    }

    public static Observable<BaseResult<NormelioLoginResponse>> loginLinkco(String account, String password) {
        return ApiManager.getInstance().normelioLogin(account, password);
    }

    public static Observable<BaseResult<CertCheckcodeResponse>> getCertCheckcode(String mobile) {
        return ApiManager.getInstance().checkCertInfo(mobile);
    }

    /** A client certificate for uid: a CSR of uid's key, sent with the device's id. */
    public static Observable<BaseResult<CertDetailResponse>> getCert(String uid, String deviceId) {
        // The CSR is built from uid by a CipherEngine created with argument 2 before the request
        // exists, so any failure there is thrown at call time, not on subscribe.
        String csr = CipherEngine.newInstance(2).genCsr(uid);
        return ApiManager.getInstance().requestClientCert(csr, deviceId);
    }

    public static Observable<BaseResult<TcVehicleProfileResponse>> getVehicleList(String userId, String needSharedCar) {
        return ApiManager.getInstance().getVehicleProfile(userId, needSharedCar);
    }

    private static String traceId() {
        // A random UUID as text has 36 characters including four dashes, and removing the dashes
        // leaves 32 hex digits. For example, 123e4567-e89b-12d3-a456-426614174000 becomes
        // 123e4567e89b12d3a456426614174000.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String spanId(String traceId) {
        // Takes the first 16 of those 32 digits, such as 123e4567e89b12d3, so the span id is
        // always a prefix of its trace id.
        return traceId.substring(0, 16);
    }

    private static Map<String, String> headers(Map<String, String> headerMap, String environmentType, String userType) {
        // Copies into a new map so the caller's map is not changed, and a null map starts empty.
        Map<String, String> headers = headerMap == null ? new HashMap<>() : new HashMap<>(headerMap);
        if (ComUtils.checkString(environmentType)) {
            // Each value is added only when ComUtils.checkString accepts it, and put replaces any
            // same-named header from the caller's map. For example, a caller's X-USER-TYPE of "a"
            // with an accepted userType "b" ends as "b".
            headers.put("X-ENV-TYPE", environmentType);
        }
        if (ComUtils.checkString(userType)) {
            headers.put("X-USER-TYPE", userType);
        }
        return headers;
    }
}
