/*
 * Abstract entry point shared by the car SDKs. initComOpenAPI must run first: it builds the single
 * instance reflectively and stores it in a static field, which getInstance hands out afterwards.
 * The base class supplies only preference helpers over one private SharedPreferences file. Every
 * login, token, host, certificate and vehicle call is declared abstract and left to the loaded
 * class. Network calls come back as RxJava Observables or a retrofit Call of BaseResult, and some
 * certificate work reports through a listener instead.
 */
package com.dalvotia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalvotia.entity.CertCheckcodeResponse;
import com.dalvotia.entity.CertDetailResponse;
import com.dalvotia.entity.LoginResponse;
import com.dalvotia.entity.NormelioLoginResponse;
import com.dalvotia.entity.RefreshResponse;
import com.dalvotia.entity.TcVehicleProfileResponse;
import com.dalvotia.entity.TscVehicleCapability;
import com.dalvotia.enums.ExchangeTokenType;
import com.dalvotia.enums.IdentityType;
import com.dalvotia.listener.ICheckCodeListener;
import com.dalvotia.listener.OGetCertListener;
import com.dalvotia.utils.CommonConfig;
import com.jallatec.iwallsdk.entity.CertType;
import com.jallatec.security.JallatecOpenApi;

import java.lang.reflect.Constructor;
import java.security.InvalidParameterException;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;

/**
 * The common open API of the car SDKs: app id, hosts, tokens, TSP login and PKI certificates.
 * Its implementation (jalnovia.bllif.CommonOpenImpl) is loaded by name, as LogOpenApi loads
 * LogOpenImpl. The settings are kept in the app's SharedPreferences.
 */
public abstract class CommonOpenApi {
    /**
     * Name of the preferences file behind getString, putString and the boolean pair. Renaming it
     * leaves values saved under the old name unread.
     */
    public static final String SP_NAME = "common_open_api";

    /** The instance made by initComOpenAPI; getInstance hands it out. */
    public static CommonOpenApi commonOpenAPi;
    /**
     * Set only inside initComOpenAPI, before the instance is built, so instance methods can use
     * it. The application context is preferred so that a passed Activity is not kept alive.
     */
    public static Context mContext;

    /**
     * Creates the implementation once; later calls return the same instance.
     *
     * @param appId   the app's id at the TSP
     * @param license the SDK licence, handed on to the security SDKs
     */
    public static synchronized CommonOpenApi initComOpenAPI(Context context, String appId, String license) {
        // A null context is refused with InvalidParameterException, even when an instance already
        // exists.
        if (null == context) {
            throw new InvalidParameterException("param Context is null!");
        }
        // This check runs under the method's lock, so concurrent first calls build only one
        // instance. Later calls ignore their appId and license and return the existing one.
        if (null == commonOpenAPi) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            try {
                @SuppressLint("PrivateApi")
                Class<?> mClass = Class.forName("jalnovia.bllif.CommonOpenImpl");
                // The loaded class must have a public constructor taking (Context, String,
                // String), given context, appId and license in that order.
                Constructor<?> constructor = mClass.getConstructor(Context.class, String.class, String.class);
                commonOpenAPi = (CommonOpenApi) constructor.newInstance(mContext, appId, license);
            } catch (ReflectiveOperationException e) {
                // Any reflective failure, such as the class being absent, becomes an
                // IllegalStateException with the cause attached. mContext is already set by then,
                // but commonOpenAPi stays null, so a later call tries again.
                throw new IllegalStateException("CommonOpenImpl can't be created", e);
            }
        }
        return commonOpenAPi;
    }

    public static CommonOpenApi getInstance() {
        // Not synchronized: it only reads the static field, and it throws until initComOpenAPI has
        // succeeded.
        if (null == commonOpenAPi) {
            throw new IllegalStateException("CommonOpenApi is not initialized, call initComOpenAPI first");
        }
        return commonOpenAPi;
    }

    public Context getContext() {
        return mContext;
    }

    private SharedPreferences prefs() {
        // Looked up on every call. Android keeps one SharedPreferences object per name, so this
        // does not reopen the file.
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a later getString
        // sees the value even before the write finishes.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * From here on every method is abstract. The base class fixes only the signatures; what each
     * one stores or sends is decided by the implementation class.
     */
    public abstract String getAppId();
    public abstract void setAppId(String appid);
    public abstract String getAppSecret();
    public abstract void setAppSecret(String signSecret);
    public abstract String getHostUrl(String area);
    public abstract void setHostUrl(String area, String baseurl);
    public abstract void setAreaType(String area);
    public abstract String getAreaType();
    public abstract String getEnvType();
    public abstract void setEnvType(String envType);
    public abstract boolean getHttpsMutualAuth();
    public abstract void setHttpsMutualAuth(boolean isMutualHttps);
    public abstract String getToken(String defaultStr);
    public abstract void setToken(String token);
    public abstract void remove(String key);
    public abstract void clear();
    public abstract String getRefreshToken(String defaultStr);
    public abstract void setRefreshToken(String refreshToken);
    public abstract void setUserGid(String gid);
    public abstract String getUserGid();
    public abstract String getDeviceType();
    public abstract void setDeviceType(String devicetype);
    public abstract String getOperator();
    public abstract void setOperator(String operator);
    public abstract String getLanguage();
    public abstract void setLanguage(String language);
    public abstract String getThirdUserid();
    public abstract void setThirdUserid(String thirduserid);
    public abstract byte[] getMobileId();
    public abstract byte[] getMobileId32();
    public abstract String getClientId();
    public abstract void setClientId(String clientId);
    public abstract boolean getServiceIndependent();
    public abstract void setServiceIndependent(boolean isIndependent);
    /**
     * Results arrive wrapped in BaseResult, so callers check isSuccess before reading data.
     */
    public abstract Observable<BaseResult<LoginResponse>> loginTsp(String username, String password);
    /**
     * Uses the raw BaseResult type, so any data comes back untyped.
     */
    public abstract Observable<BaseResult> loginOutTsp();
    public abstract String getTemId();
    public abstract void setTemId(String TemId);
    public abstract void setVinCode(String vinCode);
    public abstract String getVinCode();
    public abstract String getHostUrl();
    public abstract JallatecOpenApi getJallatecOpenApi();
    public abstract CommonConfig getCommonConfig();
    public abstract void setCommonConfig(CommonConfig commonConfig);
    public abstract String getVehicleData();
    public abstract void setVehicleData(String vehicleData);
    public abstract LoginResponse getCurrentUser();
    public abstract void setCurrentUser(LoginResponse userInfo);
    public abstract void initCaChains(Context context);
    public abstract Observable<BaseResult<CertDetailResponse>> requestPkiCert(String uid, String deviceId);
    /**
     * Unlike requestPkiCert, this reports through the OGetCertListener instead of returning an
     * Observable.
     */
    public abstract void autoGetPkiCert(String path, CertType certType, String deviceId, OGetCertListener oGetCertListener);
    public abstract boolean writeFileByIwall(String filename, byte[] info);
    public abstract boolean deleteFileByIwall(String filename);
    public abstract boolean deletePkiCert(CertType certType, String deviceId);
    public abstract byte[] readFileByIwall(String filename);
    public abstract boolean isFileExistByIwall(String filename);
    /**
     * Same inputs as requestCertDetail below, except that the outcome goes to the
     * ICheckCodeListener instead of a returned Observable.
     */
    public abstract void requestCert(String baseUrl, String type, String role, String expireSecond, CertType certType, String thirdUserId, ICheckCodeListener listener);
    public abstract Observable<BaseResult<CertDetailResponse>> requestCertDetail(String baseUrl, String type, String role, String expireSecond, CertType certType, String thirdUserId);
    /**
     * Wider loginTsp overload that also takes email, mobile, extra headers, an environment type
     * and a user type.
     */
    public abstract Observable<BaseResult<LoginResponse>> loginTsp(String username, String password, String email, String mobile, Map<String, String> headerMap, String environmentType, String userType);
    /**
     * This and four more exchangeTspToken overloads differ in whether identity and exchange types
     * come as strings or enums, and in whether headers, environment and user type are passed.
     */
    public abstract Observable<BaseResult<LoginResponse>> exchangeTspToken(String identityType, String identity, String pwdOrCode, String additionValue, Map<String, String> headerMap, IdentityType identityTypeEnum, ExchangeTokenType exchangeTokenTypeEnum, String userType);
    public abstract Observable<BaseResult<LoginResponse>> exchangeTspToken(String identityType, String identity, String pwdOrCode, String additionValue, Map<String, String> headerMap, String environmentType, String userType);
    public abstract Observable<BaseResult<LoginResponse>> exchangeTspToken(String identityType, String identityValue);
    public abstract Observable<BaseResult<LoginResponse>> exchangeTspToken(IdentityType identityType, ExchangeTokenType exchangeTokenType, String identityValue);
    public abstract Observable<BaseResult<LoginResponse>> exchangeTspTokenOnecloud(String identityType, String identity, String pwdOrCode);
    public abstract Observable<BaseResult<LoginResponse>> exchangeTspToken(String identityType, String identity, String pwdOrCode);
    /**
     * Returns a retrofit Call, which the caller runs with execute or enqueue. refreshTspTokenAsyn
     * below gives the same response type as an Observable.
     */
    public abstract Call<BaseResult<RefreshResponse>> refreshTspToken(String refreshToken);
    public abstract Observable<BaseResult<RefreshResponse>> refreshTspTokenAsyn(String refreshToken);
    public abstract Observable<BaseResult<TscVehicleCapability>> getVehicleCapability(String vinCode, int systemCode);
    public abstract Observable<BaseResult<NormelioLoginResponse>> loginLinkco(String identityType, String password);
    public abstract Observable<BaseResult<CertCheckcodeResponse>> getCertCheckcode(String mobile);
    /**
     * Reports through ICheckCodeListener rather than returning a result, unlike checkCertLocal,
     * which answers with a plain boolean.
     */
    public abstract void checkCert(String mobile, String checkCode, String deviceType, String deviceName, String thirdUserId, ICheckCodeListener listener);
    public abstract boolean checkCertLocal(String thirdUserId);
    public abstract Observable<BaseResult<TcVehicleProfileResponse>> getVehicleList(String keyToken, String cagFlag);
}
