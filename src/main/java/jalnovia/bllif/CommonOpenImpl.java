/*
 * Implements the common SDK configuration API on top of an inherited key-value store, a
 * JallatecOpenApi that holds tokens, VIN and mobile id, and a CipherEngine that keeps certificates
 * and encrypted files. Getters read storage with fixed defaults. Setters persist the value and
 * then patch a lazily built CommonConfig cached on the inner mConfig instance, so any method that
 * reaches mConfig needs the three-argument constructor to have run. Login and token-exchange calls
 * wrap OkHttpTool observables and save client id, access token and refresh token when a successful
 * response carries both tokens. Certificate methods load CA chains from assets, and request,
 * store, check and delete device certificates through the CipherEngine, reporting results to
 * listeners on the Android main thread.
 */
package jalnovia.bllif;

import android.content.Context;
import android.util.Log;

import com.dalvotia.BaseResult;
import com.dalvotia.CommonOpenApi;
import com.dalvotia.entity.CertCheckcodeResponse;
import com.dalvotia.entity.CertDetailResponse;
import com.dalvotia.entity.LoginResponse;
import com.dalvotia.entity.NormelioLoginResponse;
import com.dalvotia.entity.RefreshResponse;
import com.dalvotia.entity.TcVehicleProfileResponse;
import com.dalvotia.entity.TscVehicleCapability;
import com.dalvotia.enums.AREAType;
import com.dalvotia.enums.ExchangeTokenType;
import com.dalvotia.enums.IdentityType;
import com.dalvotia.listener.ICheckCodeListener;
import com.dalvotia.listener.OGetCertListener;
import com.dalvotia.log.CommonLogApi;
import com.dalvotia.utils.ComUtils;
import com.dalvotia.utils.CommonConfig;
import com.dalvotia.utils.CommonLogUtils;
import com.digitalkey.jnilib.JniUtils;
import com.jallatec.iwallsdk.CipherEngine;
import com.jallatec.iwallsdk.entity.CertType;
import com.jallatec.iwallsdk.entity.EnvType;
import com.jallatec.iwallsdk.entity.IWallConfig;
import com.jallatec.security.JallatecOpenApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hf.log.base.OtherConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import retrofit2.Call;

/**
 * Persisted settings go through the inherited getString/putString store. The JallatecOpenApi, the
 * cached user and the cached CommonConfig live on a separate inner instance held in mConfig. Each
 * setter writes storage first and then patches the cached config, which getCommonConfig builds
 * first if it is still null.
 */
public class CommonOpenImpl extends CommonOpenApi {
    /**
     * Set only on the inner instance by the three-argument constructor; getJallatecOpenApi reads
     * it through mConfig, so on the outer object this field stays null.
     */
    public JallatecOpenApi jallatecOpenApi;
    /**
     * Cached current user, used only through mConfig; getCurrentUser fills it lazily from the
     * stored JSON and clearMemoryData resets it to null.
     */
    public LoginResponse userInfo;
    /**
     * Tri-state cache for getServiceIndependent, where null means not yet read from storage. It
     * lives on the outer object, not on mConfig, so clearMemoryData does not reset it.
     */
    public Boolean myIndependent = null;
    /**
     * Inner holder created by the three-argument constructor; it is null on instances made with
     * the no-argument constructor, and methods that dereference it, such as token, user and config
     * access, throw NullPointerException there.
     */
    public CommonOpenImpl mConfig;
    /**
     * Lazily built snapshot of the stored settings, used only through mConfig; null means
     * getCommonConfig rebuilds it from storage on its next call.
     */
    public CommonConfig comConfig;

    /**
     * Creates the bare holder used as mConfig; it sets up no SDK and has no mConfig of its own.
     */
    public CommonOpenImpl() {
    }

    /**
     * Builds the inner holder first so that getJallatecOpenApi and getCommonConfig have somewhere
     * to keep state, then sets up the JallatecOpenApi and the CipherEngine with the product
     * environment and the license, and finally stores the host configuration.
     */
    public CommonOpenImpl(Context context, String appId, String license) {
        mConfig = new CommonOpenImpl();
        mConfig.jallatecOpenApi = JallatecOpenApi.initJallatecOpenAPI(context, appId, license);
        CipherEngine.newInstance(2).init(context, new IWallConfig(EnvType.PRODUCT, license));
        CommonLogUtils.iStack("log_common_iov", "baselinelibrary初始化,appId:"
                , appId, ",Version:", "4.14.1.8");
        // Runs after both SDK initialisations and only writes to the inherited store.
        parseHostConfig(context); // 解析动态域名
    }

    /**
     * 解析动态域名配置文件
     */
    private void parseHostConfig(Context context) {
        String json = ComUtils.getJson("host.txt", context);
        CommonLogUtils.i("CommonOpenImpl", " 动态域名 SDK初始化后，解析host配置：\n" + json);
        // A value rejected by ComUtils.checkString is not written, so a missing or empty host file
        // leaves any previously stored host configuration in place.
        if (ComUtils.checkString(json)) {
            putString("host_config_key", json);
        }
    }

    @Override
    public String getAppId() {
        // Empty string when no app id has been stored; getCommonConfig then leaves the builder's
        // app id unset.
        return getString("user_app_id", "");
    }

    @Override
    public void setAppId(String appid) {
        putString("user_app_id", appid);
        // getCommonConfig builds the cached config from storage first if it is null, so the value
        // just stored is already in it before this assignment; the end state is the same either
        // way.
        this.getCommonConfig().appid = appid;
    }

    @Override
    public String getAppSecret() {
        // The storage key for the secret comes from JniUtils rather than from a literal, and the
        // secret is the value stored under that key, empty when absent.
        String secret = JniUtils.getInstance().getAppSecretKey();
        secret = getString(secret, "");
        return secret;
    }

    @Override
    public void setAppSecret(String signSecret) {
        String secret = JniUtils.getInstance().getAppSecretKey();
        // Must use the same JniUtils key as getAppSecret, or getAppSecret would no longer find the
        // stored secret.
        putString(secret, signSecret);
        this.getCommonConfig().signSecret = signSecret;
    }

    @Override
    public String getHostUrl(String area) {
        // Each area keeps its own override under base_url_key_ plus the area string; without one,
        // the default comes from JniUtils, chosen by area (the CN type versus anything else) and
        // by the mutual-auth flag. For example, a non-CN area with mutual auth on and nothing
        // stored returns the JniUtils EU HTTPS URL.
        if (AREAType.CN.getAreaType().equals(area)) {
            if (getHttpsMutualAuth()) {
                return getString("base_url_key_" + area, JniUtils.getInstance().getCNHttpsUrl());
            } else {
                return getString("base_url_key_" + area, JniUtils.getInstance().getCNBaseUrl());
            }
        } else {
            if (getHttpsMutualAuth()) {
                return getString("base_url_key_" + area, JniUtils.getInstance().getEUHttpsUrl());
            } else {
                return getString("base_url_key_" + area, JniUtils.getInstance().getEUBaseUrl());
            }
        }
    }

    @Override
    public void setHostUrl(String area, String baseurl) {
        // The stored override is per area, but the cached config has a single baseurl, so after
        // calls for two areas it holds whichever was set last.
        putString("base_url_key_" + area, baseurl);
        this.getCommonConfig().baseurl = baseurl;
    }

    @Override
    public void setAreaType(String area) {
        putString("area_type", area);
        // Only the area field is patched; the cached baseurl is not recomputed for the new area
        // until the config is rebuilt.
        this.getCommonConfig().areaType = area;
    }

    @Override
    public String getAreaType() {
        // Defaults to CN, the value getHostUrl and initCaChains compare against.
        return getString("area_type", "CN");
    }

    @Override
    public String getEnvType() {
        // When nothing is stored the default comes from JniUtils; initCaChains compares this value
        // with the CipherEngine EnvType names.
        return getString("tsp_env_type", JniUtils.getInstance().getDefaultEnvType());
    }

    @Override
    public void setEnvType(String envType) {
        putString("tsp_env_type", envType);
        this.getCommonConfig().env = envType;
    }

    @Override
    public boolean getHttpsMutualAuth() {
        // Defaults to false; the flag picks between the HTTPS and the base default URLs in
        // getHostUrl, so changing it changes the default host for any area without an override.
        return getBoolean("https_mutual_auth", false);
    }

    @Override
    public void setHttpsMutualAuth(boolean isMutualHttps) {
        putBoolean("https_mutual_auth", isMutualHttps);
        this.getCommonConfig().isHttpsMutualAuth = isMutualHttps;
    }

    @Override
    public String getToken(String defaultStr) {
        // Tokens are kept by the JallatecOpenApi, not in the inherited store, so this getter and
        // getRefreshToken read through mConfig.
        return getJallatecOpenApi().getToken(defaultStr);
    }

    @Override
    public void setToken(String token) {
        // The token goes to the JallatecOpenApi and the cached config together, so code reading
        // either one sees the same value.
        getJallatecOpenApi().setToken(token);
        this.getCommonConfig().token = token;
        try {
            // Logs only the second half of the token: for a 10-character token, substring(5) keeps
            // the last 5 characters. The try block keeps a logging failure from escaping setToken
            // after the token is already stored.
            CommonLogUtils.iStack("setToken", "token", ComUtils.checkString(token) ? token.substring(token.length() / 2) : "token是null或非字符串");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void remove(String key) {
        CommonLogUtils.iStack("remove", "清理本地缓存信息key:" + key);
        // Removes the key from the JallatecOpenApi storage and then drops the cached user and
        // config, so the next getCommonConfig or getCurrentUser call reloads from storage instead
        // of returning a stale value.
        getJallatecOpenApi().remove(key);
        clearMemoryData();
    }

    @Override
    public void clear() {
        CommonLogUtils.iStack("clear", "清理本地缓存信息" + getAppId());
        // Same as remove but for all JallatecOpenApi data; myIndependent keeps its cached value
        // through this path.
        getJallatecOpenApi().clear();
        clearMemoryData();
    }

    /**
     * 清除内存数据
     */
    public void clearMemoryData() {
        // On an instance made with the no-argument constructor mConfig is null and this does
        // nothing.
        if (mConfig != null) {
            mConfig.userInfo = null;
            mConfig.comConfig = null;
        }
    }

    @Override
    public String getRefreshToken(String defaultStr) {
        return getJallatecOpenApi().getRefreshToken(defaultStr);
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        // Here the cached config is patched before the JallatecOpenApi is written, the reverse of
        // setToken; if the config is built at this point it reads the old refresh token, which the
        // assignment then replaces, so the result matches.
        getCommonConfig().refreshtoken = refreshToken;
        getJallatecOpenApi().setRefreshToken(refreshToken);
        try {
            // Same half-string logging as setToken, guarded so a logging exception cannot escape
            // after the token is stored.
            CommonLogUtils.iStack("setRefreshToken", "refreshToken", ComUtils.checkString(refreshToken) ? refreshToken.substring(refreshToken.length() / 2) : "refreshToken为null或非字符串");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserGid(String gid) {
        // Stored as tsp_user_id; setCurrentUser calls this with the logged-in user's id.
        putString("tsp_user_id", gid);
        this.getCommonConfig().gid = gid;
    }

    @Override
    public String getUserGid() {
        return getString("tsp_user_id", "");
    }

    @Override
    public String getDeviceType() {
        return getString("tsp_devices_type", "mobile");
    }

    @Override
    public void setDeviceType(String devicetype) {
        putString("tsp_devices_type", devicetype);
        this.getCommonConfig().deviceType = devicetype;
    }

    @Override
    public String getOperator() {
        // The operator string drives both the default in getServiceIndependent and the certificate
        // set chosen in initCaChains.
        return getString("tsp_operator", "GEELY");
    }

    @Override
    public void setOperator(String operator) {
        putString("tsp_operator", operator);
        this.getCommonConfig().operator = operator;
    }

    @Override
    public String getLanguage() {
        return getString("tsp_language", "zh_CN");
    }

    @Override
    public void setLanguage(String language) {
        putString("tsp_language", language);
        this.getCommonConfig().language = language;
    }

    @Override
    public String getThirdUserid() {
        // Written as a side effect of checkCert, of checkCertLocal and of a successful
        // requestCert.
        return getString("third_user_id", "");
    }

    @Override
    public void setThirdUserid(String thirduserid) {
        putString("third_user_id", thirduserid);
        this.getCommonConfig().thirdUserid = thirduserid;
    }

    @Override
    public byte[] getMobileId() {
        // Arrays.copyOf fixes the length at 16: a 32-byte id is cut to its first 16 bytes and an
        // 8-byte id gets 8 zero bytes appended. A null id is returned as null.
        byte[] mobileId = getJallatecOpenApi().getMobileId();
        if (mobileId != null) {
            return Arrays.copyOf(mobileId, 16);
        } else {
            return mobileId;
        }
    }

    @Override
    public byte[] getMobileId32() {
        // Returned as the JallatecOpenApi gives it, without the 16-byte trim that getMobileId
        // applies.
        return getJallatecOpenApi().getMobileId32();
    }

    @Override
    public String getClientId() {
        return getString("user_client_id", "");
    }

    @Override
    public void setClientId(String clientId) {
        putString("user_client_id", clientId);
        this.getCommonConfig().clientId = clientId;
    }

    @Override
    public boolean getServiceIndependent() {
        // The first successful call reads storage and caches the answer on this object; later
        // calls return the cache without touching storage.
        try {
            if (myIndependent != null) {
                return myIndependent;
            }
            // When nothing is stored the default is true only if the operator equals one of the
            // two strings compared here; getOperator is read once per comparison.
            myIndependent = getBoolean("serviceIndependent", "ZEEKR".equals(getOperator()) || "VOLVO".equals(getOperator()));
            return myIndependent;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading makes this return true without caching it, so the next
            // call reads storage again.
            return true;
        }
    }

    @Override
    public void setServiceIndependent(boolean isIndependent) {
        try {
            // The field is set before storage so getServiceIndependent returns the new value even
            // if putBoolean throws.
            myIndependent = isIndependent;
            putBoolean("serviceIndependent", isIndependent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<BaseResult<LoginResponse>> loginTsp(String username, String password) {
        // Tokens are saved only when the call succeeded, data is present and both tokens pass
        // ComUtils.checkString; a missing client id is stored as an empty string. The result is
        // passed on unchanged in every case, so callers also see failures.
        return OkHttpTool.loginTsp(username, password).flatMap(result -> {
            if (result != null && result.isSuccess() && result.getData() != null
                    && ComUtils.checkString(result.getData().getAccessToken())
                    && ComUtils.checkString(result.getData().getRefreshToken())) {
                setClientId(ComUtils.checkString(result.getData().getClientId()) ? result.getData().getClientId() : "");
                setToken(result.getData().getAccessToken());
                setRefreshToken(result.getData().getRefreshToken());
            }
            return Observable.just(result);
        });
    }

    @Override
    public Observable<BaseResult> loginOutTsp() {
        // Forwarded as is; no local token, user or config data is cleared here.
        return OkHttpTool.loginOutTsp();
    }

    @Override
    public String getTemId() {
        return getString("vehicle_temid", "");
    }

    @Override
    public void setTemId(String TemId) {
        putString("vehicle_temid", TemId);
        // Keeps the cached config's termid in step with the stored vehicle_temid.
        this.getCommonConfig().termid = TemId;
    }

    @Override
    public void setVinCode(String vinCode) {
        // The VIN is held by the JallatecOpenApi, not the inherited store, and is also pushed into
        // the log configuration so later log entries carry it.
        getJallatecOpenApi().setVinCode(vinCode);
        this.getCommonConfig().vin = vinCode;
        CommonLogApi.setOtherConfig(new OtherConfig.Builder().setVin(vinCode).build());
        CommonLogUtils.iStack("setVinCode", "vinCode", vinCode);
    }

    @Override
    public String getVinCode() {
        return getJallatecOpenApi().getVinCode();
    }

    @Override
    public String getHostUrl() {
        // Always asks for the CN area whatever getAreaType returns; getCommonConfig later replaces
        // this result with the URL for the stored area.
        return getHostUrl(AREAType.CN.getAreaType());
    }

    @Override
    public JallatecOpenApi getJallatecOpenApi() {
        // Requires mConfig, so only instances made with the three-argument constructor can use it.
        return mConfig.jallatecOpenApi;
    }

    @Override
    public CommonConfig getCommonConfig() {
        // Built once from storage and reused until clearMemoryData nulls it; setters patch fields
        // of this object instead of rebuilding it.
        if (mConfig.comConfig == null) {
            CommonConfig.Builder builder = new CommonConfig.Builder();
            builder.setHttpsMutualAuth(getHttpsMutualAuth());
            String appid = getAppId();
            // Values that fail ComUtils.checkString are left unset on the builder rather than set
            // to empty.
            if (ComUtils.checkString(appid)) {
                builder.setXappid(appid);
            }
            String signSecret = getAppSecret();
            if (ComUtils.checkString(signSecret)) {
                builder.setSignSecret(signSecret);
            }
            String env = getEnvType();
            if (ComUtils.checkString(env)) {
                builder.setEnv(env);
            }
            String token = getToken("");
            if (ComUtils.checkString(token)) {
                builder.setToken(token);
            }
            String refreshtoken = getRefreshToken("");
            if (ComUtils.checkString(refreshtoken)) {
                builder.setRefreshtoken(refreshtoken);
            }
            String gid = getUserGid();
            if (ComUtils.checkString(gid)) {
                builder.setGid(gid);
            }
            // This CN-area URL is overwritten further down by the URL for the stored area when
            // that one passes the check, so for area CN both are equal and for other areas the
            // later one wins.
            String baseurl = getHostUrl();
            if (ComUtils.checkString(baseurl)) {
                builder.setBaseurl(baseurl);
            }
            String operator = getOperator();
            if (ComUtils.checkString(operator)) {
                builder.setOperator(operator);
            }
            String deviceType = getDeviceType();
            if (ComUtils.checkString(deviceType)) {
                builder.setDeviceType(deviceType);
            }
            String language = getLanguage();
            if (ComUtils.checkString(language)) {
                builder.setLanguage(language);
            }
            String clientId = getClientId();
            if (ComUtils.checkString(clientId)) {
                builder.setClientId(clientId);
            }
            byte[] mobileId = getMobileId();
            // getMobileId returns either null or a 16-byte array, so in practice this test only
            // skips a null id.
            if (mobileId != null && mobileId.length > 0) {
                builder.setMobileId(mobileId);
            }
            String vin = getVinCode();
            if (ComUtils.checkString(vin)) {
                builder.setVin(vin);
            }
            String termid = getTemId();
            if (ComUtils.checkString(termid)) {
                builder.setTermid(termid);
            }
            // Last setter for baseurl, so for a non-CN area the config holds that area's override
            // or its JniUtils default instead of the CN URL.
            String baseUrl = getHostUrl(getAreaType());
            if (ComUtils.checkString(baseUrl)) {
                builder.setBaseurl(baseUrl);
            }
            mConfig.comConfig = builder.build();
            // Logged only when building, so the message appears once after startup and once after
            // each clearMemoryData.
            CommonLogUtils.iStack("首次获取getCommonConfig\n" + mConfig.comConfig.toString());
        }

        return mConfig.comConfig;
    }

    @Override
    public void setCommonConfig(CommonConfig commonConfig) {
        // A null config changes nothing and is only logged.
        if (commonConfig != null) {
            // The mutual-auth flag is always applied, even when false, while string fields are
            // copied only when they pass ComUtils.checkString, so empty values never overwrite
            // stored ones.
            setHttpsMutualAuth(commonConfig.isHttpsMutualAuth());
            if (ComUtils.checkString(commonConfig.getAppid())) {
                setAppId(commonConfig.getAppid());
            }
            if (ComUtils.checkString(commonConfig.getSignSecret())) {
                setAppSecret(commonConfig.getSignSecret());
            }
            if (ComUtils.checkString(commonConfig.getEnv())) {
                setEnvType(commonConfig.getEnv());
            }
            if (ComUtils.checkString(commonConfig.getToken())) {
                setToken(commonConfig.getToken());
            }
            if (ComUtils.checkString(commonConfig.getRefreshtoken())) {
                setRefreshToken(commonConfig.getRefreshtoken());
            }
            if (ComUtils.checkString(commonConfig.getGid())) {
                setUserGid(commonConfig.getGid());
            }
            if (ComUtils.checkString(commonConfig.getBaseurl())) {
                // The override is stored under the incoming config's area, before setAreaType
                // runs; with a null area the key becomes base_url_key_null.
                setHostUrl(commonConfig.getAreaType(), commonConfig.getBaseurl());
            }
            if (ComUtils.checkString(commonConfig.getOperator())) {
                setOperator(commonConfig.getOperator());
            }
            if (ComUtils.checkString(commonConfig.getDeviceType())) {
                setDeviceType(commonConfig.getDeviceType());
            }
            if (ComUtils.checkString(commonConfig.getLanguage())) {
                setLanguage(commonConfig.getLanguage());
            }
            if (ComUtils.checkString(commonConfig.getClientId())) {
                setClientId(commonConfig.getClientId());
            }
            if (ComUtils.checkString(commonConfig.getVin())) {
                setVinCode(commonConfig.getVin());
            }
            if (ComUtils.checkString(commonConfig.getTermid())) {
                setTemId(commonConfig.getTermid());
            }
            if (ComUtils.checkString(commonConfig.getAreaType())) {
                // Applied last, after the host URL was already stored for the same area value.
                setAreaType(commonConfig.getAreaType());
            }
            CommonLogUtils.iStack("other", "setCommonConfig,dalvotiaVersion:4.14.1.8\nmConfig.mAppid:" + commonConfig.appid + "\nconfig:" + commonConfig.toString());
        } else {
            CommonLogUtils.iStack("other", "setCommonConfig,dalvotiaVersion:4.14.1.8\nmConfig.mAppid:" + getAppId() + "config:值为空");
        }
    }

    @Override
    public String getVehicleData() {
        return getString("vehicle_data", "");
    }

    @Override
    public void setVehicleData(String vehicleData) {
        // Only stored; vehicle data has no field in the cached config.
        putString("vehicle_data", vehicleData);
    }

    @Override
    @Deprecated
    public LoginResponse getCurrentUser() {
        // Loads the user from the stored JSON once; later calls reuse mConfig.userInfo until
        // clearMemoryData resets it.
        if (mConfig.userInfo == null) {
            String user = getString("user", "");
            if (ComUtils.checkString(user)) {
                TypeToken<LoginResponse> typeToken = new TypeToken<LoginResponse>() {
                };
                LoginResponse userInfo = new Gson().fromJson(user, typeToken.getType());
                mConfig.userInfo = userInfo;
            }
        }
        // The cached user's tokens are overwritten on every call with the current JallatecOpenApi
        // tokens, since setToken and setRefreshToken update that store without touching the cached
        // user.
        if (mConfig.userInfo != null) {
            mConfig.userInfo.setAccessToken(getToken(""));
            mConfig.userInfo.setRefreshToken(getRefreshToken(""));
        } else {
            // With no stored user an empty LoginResponse is cached, so this never returns null,
            // and later calls reuse that empty object instead of rereading storage.
            mConfig.userInfo = new LoginResponse();
        }
        return mConfig.userInfo;
    }

    @Override
    public synchronized void setCurrentUser(LoginResponse userInfo) {
        // The gid is set and the full user JSON stored before the tokens are pushed into the
        // JallatecOpenApi and the cached config.
        setUserGid(userInfo.getUserId());
        mConfig.userInfo = userInfo;
        putString("user", new Gson().toJson(userInfo));
        // Gives the log configuration the user id and account, so later log entries carry them.
        CommonLogApi.setOtherConfig(new OtherConfig.Builder().setGid(userInfo.getUserId()).setAccount(userInfo.getUserAccount()).build());
        setToken(userInfo.accessToken);
        setRefreshToken(userInfo.refreshToken);
        // A client id that fails ComUtils.checkString is stored as an empty string, replacing any
        // earlier one.
        setClientId(ComUtils.checkString(userInfo.getClientId()) ? userInfo.getClientId() : "");
    }

    @Override
    public void initCaChains(Context context) {
        String operator = getOperator();
        // The chain is chosen by operator, then area, then environment, and each branch passes
        // null first, followed by five CA strings decrypted from asset files. The two named cases
        // use the test set only when the environment equals TEST and the production set otherwise,
        // while the default case uses the production set for CN whatever the environment and, for
        // other areas, the production set only when the environment equals PRODUCT.
        switch (operator) {
            case "ZEEKR":
                if ("CN".equals(getAreaType())) {
                    if (EnvType.TEST.getName().equals(getEnvType())) {
//                测试环境
                        CipherEngine.newInstance(2).initCertChains(null
                                , getCaFromIwall(context, "geely_qa_cn_1.pem.enc")
                                , getCaFromIwall(context, "geely_qa_cn_2.pem.enc")
                                , getCaFromIwall(context, "geely_qa_cn_3.pem.enc")
                                , getCaFromIwall(context, "geely_qa_cn_4.pem.enc")
                                , getCaFromIwall(context, "geely_qa_cn_5.pem.enc")
                        );
                    } else {
//                        线上环境
                        CipherEngine.newInstance(2).initCertChains(null
                                , getCaFromIwall(context, "geely_prod_cn_1.pem.enc")
                                , getCaFromIwall(context, "geely_prod_cn_2.pem.enc")
                                , getCaFromIwall(context, "geely_prod_cn_3.pem.enc")
                                , getCaFromIwall(context, "geely_prod_cn_4.pem.enc")
                                , getCaFromIwall(context, "geely_prod_cn_5.pem.enc")
                        );
                    }
                } else {
                    // Any area other than CN, not only an EU value, selects this case's eu asset
                    // files.
                    if (EnvType.TEST.getName().equals(getEnvType())) {
//                测试环境  欧洲的
                        CipherEngine.newInstance(2).initCertChains(null
                                , getCaFromIwall(context, "geely_qa_eu_1.pem.enc")
                                , getCaFromIwall(context, "geely_qa_eu_2.pem.enc")
                                , getCaFromIwall(context, "geely_qa_eu_3.pem.enc")
                                , getCaFromIwall(context, "geely_qa_eu_4.pem.enc")
                                , getCaFromIwall(context, "geely_qa_eu_5.pem.enc")
                        );

                    } else {
//                        线上环境  欧洲的
                        CipherEngine.newInstance(2).initCertChains(null
                                , getCaFromIwall(context, "geely_prod_eu_1.pem.enc")
                                , getCaFromIwall(context, "geely_prod_eu_2.pem.enc")
                                , getCaFromIwall(context, "geely_prod_eu_3.pem.enc")
                                , getCaFromIwall(context, "geely_prod_eu_4.pem.enc")
                                , getCaFromIwall(context, "geely_prod_eu_5.pem.enc")
                        );
                    }
                }
                break;
            // Same layout as the first case, with this case's own asset file prefix.
            case "LOTUS":
                if ("CN".equals(getAreaType())) {
                    if (EnvType.TEST.getName().equals(getEnvType())) {
//                测试环境
                        CipherEngine.newInstance(2).initCertChains(null
                                , getCaFromIwall(context, "lotus_qa_cn_1.pem.enc")
                                , getCaFromIwall(context, "lotus_qa_cn_2.pem.enc")
                                , getCaFromIwall(context, "lotus_qa_cn_3.pem.enc")
                                , getCaFromIwall(context, "lotus_qa_cn_4.pem.enc")
                                , getCaFromIwall(context, "lotus_qa_cn_5.pem.enc")
                        );
                    } else {
//                        线上环境
                        CipherEngine.newInstance(2).initCertChains(null
                                , getCaFromIwall(context, "lotus_prod_cn_1.pem.enc")
                                , getCaFromIwall(context, "lotus_prod_cn_2.pem.enc")
                                , getCaFromIwall(context, "lotus_prod_cn_3.pem.enc")
                                , getCaFromIwall(context, "lotus_prod_cn_4.pem.enc")
                                , getCaFromIwall(context, "lotus_prod_cn_5.pem.enc")
                        );
                    }
                } else {
                    if (EnvType.TEST.getName().equals(getEnvType())) {
//                测试环境  欧洲的
                        CipherEngine.newInstance(2).initCertChains(null
                                , getCaFromIwall(context, "lotus_qa_eu_1.pem.enc")
                                , getCaFromIwall(context, "lotus_qa_eu_2.pem.enc")
                                , getCaFromIwall(context, "lotus_qa_eu_3.pem.enc")
                                , getCaFromIwall(context, "lotus_qa_eu_4.pem.enc")
                                , getCaFromIwall(context, "lotus_qa_eu_5.pem.enc")
                        );

                    } else {
//                        线上环境  欧洲的
                        CipherEngine.newInstance(2).initCertChains(null
                                , getCaFromIwall(context, "lotus_prod_eu_1.pem.enc")
                                , getCaFromIwall(context, "lotus_prod_eu_2.pem.enc")
                                , getCaFromIwall(context, "lotus_prod_eu_3.pem.enc")
                                , getCaFromIwall(context, "lotus_prod_eu_4.pem.enc")
                                , getCaFromIwall(context, "lotus_prod_eu_5.pem.enc")
                        );
                    }
                }
                break;
            // Any other operator value, including the default returned by getOperator, lands here.
            default:
                if ("CN".equals(getAreaType())) {
                    //        线上环境  CA证书
                    CipherEngine.newInstance(2).initCertChains(null
                            , getCaFromIwall(context, "geely_prod_cn_1.pem.enc")
                            , getCaFromIwall(context, "geely_prod_cn_2.pem.enc")
                            , getCaFromIwall(context, "geely_prod_cn_3.pem.enc")
                            , getCaFromIwall(context, "geely_prod_cn_4.pem.enc")
                            , getCaFromIwall(context, "geely_prod_cn_5.pem.enc")
                    );
                } else {
                    // The comparison here is against PRODUCT, so an environment that is neither
                    // TEST nor PRODUCT gets the qa files, the opposite of the two named cases.
                    if (EnvType.PRODUCT.getName().equals(getEnvType())) {
                        //        线上环境  CA证书
                        CipherEngine.newInstance(2).initCertChains(null
                                , getCaFromIwall(context, "geely_prod_eu_1.pem.enc")
                                , getCaFromIwall(context, "geely_prod_eu_2.pem.enc")
                                , getCaFromIwall(context, "geely_prod_eu_3.pem.enc")
                                , getCaFromIwall(context, "geely_prod_eu_4.pem.enc")
                                , getCaFromIwall(context, "geely_prod_eu_5.pem.enc")
                        );
                    } else {
                        //        测试环境  CA证书
                        CipherEngine.newInstance(2).initCertChains(null
                                , getCaFromIwall(context, "geely_qa_eu_1.pem.enc")
                                , getCaFromIwall(context, "geely_qa_eu_2.pem.enc")
                                , getCaFromIwall(context, "geely_qa_eu_3.pem.enc")
                                , getCaFromIwall(context, "geely_qa_eu_4.pem.enc")
                                , getCaFromIwall(context, "geely_qa_eu_5.pem.enc")
                        );
                    }
                }
        }
    }

    /**
     * Reads a whole asset, decrypts it with the CipherEngine and returns the plaintext as a string
     * in the platform default charset; on IOException it returns null, which initCaChains passes
     * on as a chain entry.
     */
    public String getCaFromIwall(Context context, String ca) {
        try {
            InputStream inputStream = context.getAssets().open(ca);
            byte[] readinfo = new byte[inputStream.available()];
            inputStream.read(readinfo);
            inputStream.close();
            byte[] bytes = CipherEngine.newInstance(2).getEncFile(readinfo);
            String csr = new String(bytes);
            Log.i(">>DK_BLE_ ", "getCaFromIwall: " + csr);
            return csr;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Observable<BaseResult<CertDetailResponse>> requestPkiCert(String uid, String deviceId) {
        return OkHttpTool.getCert(uid, deviceId);
    }

    @Override
    public void autoGetPkiCert(String path, CertType certType, String deviceId, OGetCertListener oGetCertListener) {
        // The stored certificate's file name is the cert type index followed by the caller's
        // device id; deletePkiCert builds the same name, so the two must stay in step.
        String fileName = certType.getIdx() + deviceId;
        if (isFileExistByIwall(fileName)) {
            byte[] readinfo = readFileByIwall(fileName);

            // A cached certificate is reported only when it is non-empty and a listener exists;
            // with no listener the method falls through and requests a new certificate even if one
            // is stored.
            if (readinfo != null && readinfo.length > 0 && null != oGetCertListener) {
                oGetCertListener.getCertFinish(BaseResult.SUCCESS_CODE, "Cert is Exist", readinfo);
                return;
            }
        }
        // 本地针对证书进行申请
        requestPkiCert(path, certType.getIdx() + CipherEngine.newInstance(2).getDeviceID(32))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<CertDetailResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResult<CertDetailResponse> certDetailResponseBaseResult) {
                        // The request was keyed by path and the CipherEngine device id, while the
                        // certificate is stored under fileName, built from the caller's deviceId,
                        // so a later call with the same deviceId finds it.
                        if (null != certDetailResponseBaseResult && ComUtils.isResponseSuccess(certDetailResponseBaseResult)) {
                            writeFileByIwall(fileName
                                    , certDetailResponseBaseResult.getData().getBytesCert());
                        }
                        // The listener gets the server code and message whether or not a write
                        // happened, plus the certificate bytes when data is present; with
                        // subscribeOn io and observeOn main, this runs on the Android main thread.
                        if (null != oGetCertListener) {
                            oGetCertListener.getCertFinish(certDetailResponseBaseResult.getCode(), certDetailResponseBaseResult.getMsg(), certDetailResponseBaseResult.getData() != null ? certDetailResponseBaseResult.getData().getBytesCert() : null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != oGetCertListener) {
                            // Transport errors report code -1 with the exception message and no
                            // bytes.
                            oGetCertListener.getCertFinish(-1, e.getMessage(), null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public boolean writeFileByIwall(String filename, byte[] info) {
        // The file helpers here all go to the CipherEngine instance obtained with the same
        // argument as the rest of the class.
        return CipherEngine.newInstance(2).writeFile(filename, info);
    }

    @Override
    public boolean deleteFileByIwall(String filename) {
        return CipherEngine.newInstance(2).deleteFile(filename);
    }

    @Override
    public boolean deletePkiCert(CertType certType, String deviceId) {
        // Uses the same name rule as autoGetPkiCert, so it deletes exactly the file that method
        // caches.
        String fileName = certType.getIdx() + deviceId;
        return deleteFileByIwall(fileName);
    }

    @Override
    public byte[] readFileByIwall(String filename) {
        return CipherEngine.newInstance(2).readFile(filename);
    }

    @Override
    public boolean isFileExistByIwall(String filename) {
        return CipherEngine.newInstance(2).isFileExist(filename);
    }

    @Override
    public void requestCert(String baseUrl, String type, String role, String expireSecond, CertType certType, String thirdUserId, ICheckCodeListener listener) {
        // Subscribes on the io scheduler and delivers callbacks on the Android main thread; the
        // listener gets one checkCertFinish call for each response and one for an error.
        requestCertDetail(baseUrl, type, role, expireSecond, certType, thirdUserId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<CertDetailResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResult<CertDetailResponse> certDetailResponse) {
                        if (ComUtils.isResponseSuccess(certDetailResponse)) {
                            // The third-party user id is stored as soon as the server reports
                            // success, before the write, so it stays set even when the write then
                            // fails.
                            setThirdUserid(thirdUserId);
                            // The write uses the CipherEngine overload taking cert type and user
                            // id, the same pair checkCert and checkCertLocal pass to isCertExist.
                            if (CipherEngine.newInstance(2).writeFile(certType, certDetailResponse.getData().getBytesCert(), thirdUserId)) {
                                if (listener != null) {
                                    listener.checkCertFinish(BaseResult.SUCCESS_CODE, "Cert Deploy Success");
                                }
                            } else {
                                if (listener != null) {
                                    listener.checkCertFinish(BaseResult.CERT_DEPLOY_ERROR_CODE, "Cert Deploy Fail");
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.checkCertFinish(certDetailResponse.getCode(), certDetailResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Errors report REQUEST_ERROR_CODE with the exception message.
                            listener.checkCertFinish(BaseResult.REQUEST_ERROR_CODE, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public Observable<BaseResult<CertDetailResponse>> requestCertDetail(String baseUrl, String type, String role, String expireSecond, CertType certType, String thirdUserId) {
        // The CSR is generated when this method is called, so in requestCert that work runs on the
        // calling thread, not on the io scheduler it subscribes on.
        String csr = CipherEngine.newInstance(2).genCsr(certType, thirdUserId);
        // The name sent with the request is the cert type index followed by the CipherEngine
        // device id requested with argument 32.
        String fileName = certType.getIdx() + CipherEngine.newInstance(2).getDeviceID(32);
        return OkHttpTool.requestCertDetail(baseUrl, type, role, expireSecond, csr, fileName);
    }

    @Override
    public Observable<BaseResult<LoginResponse>> loginTsp(String username, String password, String email, String mobile, Map<String, String> headerMap, String environmentType, String userType) {
        // Same token handling as the two-argument loginTsp, around the OkHttpTool call that takes
        // the extra identity fields and headers.
        return OkHttpTool.loginTspByLotus(username, password, email, mobile, headerMap, environmentType, userType).flatMap(result -> {
            if (result != null && result.isSuccess() && result.getData() != null
                    && ComUtils.checkString(result.getData().getAccessToken())
                    && ComUtils.checkString(result.getData().getRefreshToken())) {
                setClientId(ComUtils.checkString(result.getData().getClientId()) ? result.getData().getClientId() : "");
                setToken(result.getData().getAccessToken());
                setRefreshToken(result.getData().getRefreshToken());
            }
            return Observable.just(result);
        });
    }

    @Override
    public Observable<BaseResult<LoginResponse>> exchangeTspToken(String identityType, String identity, String pwdOrCode, String additionValue, Map<String, String> headerMap, IdentityType identityTypeEnum, ExchangeTokenType exchangeTokenTypeEnum, String userType) {
        // Saves client id and tokens only for a successful result carrying both tokens; the result
        // is always emitted unchanged.
        return OkHttpTool.exchangeTspToken(identityType, identity, pwdOrCode, additionValue, headerMap, identityTypeEnum, exchangeTokenTypeEnum, userType).flatMap(result -> {
            if (result != null && result.isSuccess() && result.getData() != null
                    && ComUtils.checkString(result.getData().getAccessToken())
                    && ComUtils.checkString(result.getData().getRefreshToken())) {
                setClientId(ComUtils.checkString(result.getData().getClientId()) ? result.getData().getClientId() : "");
                setToken(result.getData().getAccessToken());
                setRefreshToken(result.getData().getRefreshToken());
            }
            return Observable.just(result);
        });
    }

    @Override
    public Observable<BaseResult<LoginResponse>> exchangeTspToken(String identityType, String identity, String pwdOrCode, String additionValue, Map<String, String> headerMap, String environmentType, String userType) {
        // Same save rule as the other login and exchange calls; a failing or token-less response
        // leaves stored tokens untouched.
        return OkHttpTool.exchangeTspTokenByLotus(identityType, identity, pwdOrCode, additionValue, headerMap, environmentType, userType).flatMap(result -> {
            if (result != null && result.isSuccess() && result.getData() != null
                    && ComUtils.checkString(result.getData().getAccessToken())
                    && ComUtils.checkString(result.getData().getRefreshToken())) {
                setClientId(ComUtils.checkString(result.getData().getClientId()) ? result.getData().getClientId() : "");
                setToken(result.getData().getAccessToken());
                setRefreshToken(result.getData().getRefreshToken());
            }
            return Observable.just(result);
        });
    }

    @Override
    public Observable<BaseResult<LoginResponse>> exchangeTspToken(String identityType, String identityValue) {
        // Both tokens must pass ComUtils.checkString before anything is stored, so a response with
        // only an access token stores nothing.
        return OkHttpTool.exchangeTspToken(identityType, identityValue).flatMap(result -> {
            if (result != null && result.isSuccess() && result.getData() != null
                    && ComUtils.checkString(result.getData().getAccessToken())
                    && ComUtils.checkString(result.getData().getRefreshToken())) {
                setClientId(ComUtils.checkString(result.getData().getClientId()) ? result.getData().getClientId() : "");
                setToken(result.getData().getAccessToken());
                setRefreshToken(result.getData().getRefreshToken());
            }
            return Observable.just(result);
        });
    }

    @Override
    public Observable<BaseResult<LoginResponse>> exchangeTspToken(IdentityType identityType, ExchangeTokenType exchangeTokenType, String identityValue) {
        // Converts the enums to their keys and delegates to the three-string overload, so
        // identityValue is sent as that overload's third argument and the tokens are saved there.
        return exchangeTspToken(identityType.getKey(), exchangeTokenType.getKey(), identityValue);
    }

    @Override
    public Observable<BaseResult<LoginResponse>> exchangeTspTokenOnecloud(String identityType, String identity, String pwdOrCode) {
        // Tokens from this call go to the same JallatecOpenApi store and cached config as every
        // other login path.
        return OkHttpTool.exchangeTspTokenOnecloud(identityType, identity, pwdOrCode).flatMap(result -> {
            if (result != null && result.isSuccess() && result.getData() != null
                    && ComUtils.checkString(result.getData().getAccessToken())
                    && ComUtils.checkString(result.getData().getRefreshToken())) {
                setClientId(ComUtils.checkString(result.getData().getClientId()) ? result.getData().getClientId() : "");
                setToken(result.getData().getAccessToken());
                setRefreshToken(result.getData().getRefreshToken());
            }
            return Observable.just(result);
        });
    }

    @Override
    public Observable<BaseResult<LoginResponse>> exchangeTspToken(String identityType, String identity, String pwdOrCode) {
        // Same save rule as the other exchange calls; a missing client id is stored as an empty
        // string.
        return OkHttpTool.exchangeTspToken(identityType, identity, pwdOrCode).flatMap(result -> {
            if (result != null && result.isSuccess() && result.getData() != null
                    && ComUtils.checkString(result.getData().getAccessToken())
                    && ComUtils.checkString(result.getData().getRefreshToken())) {
                setClientId(ComUtils.checkString(result.getData().getClientId()) ? result.getData().getClientId() : "");
                setToken(result.getData().getAccessToken());
                setRefreshToken(result.getData().getRefreshToken());
            }
            return Observable.just(result);
        });
    }

    @Override
    public Call<BaseResult<RefreshResponse>> refreshTspToken(String refreshToken) {
        // Returns the Retrofit Call without running it and without saving new tokens; the caller
        // executes it and stores the result.
        return OkHttpTool.refreshTspToken(refreshToken);
    }

    @Override
    public Observable<BaseResult<RefreshResponse>> refreshTspTokenAsyn(String refreshToken) {
        // Observable form of refreshTspToken; tokens in the response are not saved here either.
        return OkHttpTool.refreshTspTokenAsyn(refreshToken);
    }

    @Override
    public Observable<BaseResult<TscVehicleCapability>> getVehicleCapability(String vinCode, int systemCode) {
        // Passes the fixed values 2000 and 1 and two empty strings to OkHttpTool around the
        // caller's VIN and system code.
        return OkHttpTool.getVehicleCapability(vinCode, 2000, 1, systemCode, "", "");
    }

    @Override
    public Observable<BaseResult<NormelioLoginResponse>> loginLinkco(String identityType, String password) {
        return OkHttpTool.loginLinkco(identityType, password);
    }

    @Override
    public Observable<BaseResult<CertCheckcodeResponse>> getCertCheckcode(String mobile) {
        return OkHttpTool.getCertCheckcode(mobile);
    }

    @Override
    public void checkCert(String mobile, String checkCode, String deviceType, String deviceName, String thirdUserId, ICheckCodeListener listener) {
        // The third-party user id is stored before anything else, so it is set even when the check
        // later fails.
        setThirdUserid(thirdUserId);// 设置本地第三方用户ID
        // An existing HTTPS certificate for this user ends the flow at once with success, and no
        // check code is requested.
        if (CipherEngine.newInstance(2).isCertExist(CertType.HTTPS, thirdUserId)) {
            if (listener != null) {
                listener.checkCertFinish(BaseResult.SUCCESS_CODE, "Cert is Exist");
            }
            return;
        }

        getCertCheckcode(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<CertCheckcodeResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResult<CertCheckcodeResponse> result) {
                        if (ComUtils.isResponseSuccess(result)) {// 验证码获取成功之后再进行证书的协商申请
                            // The check code is the caller's argument and is tested only for null;
                            // an empty string goes on to requestCert.
                            if (checkCode == null) {
                                if (listener != null) {
                                    listener.checkCertFinish(BaseResult.CODE_PARAM_IS_ERROR, "CheckCode is Empty");// 验证码为空
                                }
                                return;
                            }
                            // The expiry is 1000*60*60*24*365 times
                            // SdkBuildInfo.IWALL_EXPIRE_TIME, passed as a decimal string; with a
                            // factor of 1 that is 31536000000. checkCode, deviceType and
                            // deviceName fill requestCert's first three parameters in that order.
                            requestCert(checkCode, deviceType, deviceName, (1000L * 60 * 60 * 24 * 365 * SdkBuildInfo.IWALL_EXPIRE_TIME) + "", CertType.HTTPS, thirdUserId, listener);// https证书的协商申请
                        } else {
                            if (listener != null) {
                                // A failed check-code request reports the server's code and
                                // message and does not request a certificate.
                                listener.checkCertFinish(result.getCode(), result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.checkCertFinish(BaseResult.REQUEST_ERROR_CODE, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public boolean checkCertLocal(String thirdUserId) {
        setThirdUserid(thirdUserId);// 设置本地第三方用户ID
        // Same HTTPS check as checkCert without any network call; like checkCert, it stores the
        // user id even when it returns false.
        if (CipherEngine.newInstance(2).isCertExist(CertType.HTTPS, thirdUserId)) {
            return true;
        }
        return false;
    }

    @Override
    public Observable<BaseResult<TcVehicleProfileResponse>> getVehicleList(String keyToken, String cagFlag) {
        return OkHttpTool.getVehicleList(keyToken, cagFlag);
    }
}
