/*
 * Provisions and checks a vehicle's digital Bluetooth key against the backend and keeps the
 * resulting keys in a local JSON store. getDigitalkeyLine is the entry point: it queries
 * activation status, activates and polls when needed, then activeSccessNext picks create,
 * re-authorise or fetch details by comparing phone ids. It finally turns the server details into a
 * BleKeyBean reported through AutoDkCallback. verifyMasterKey checks a saved key the same way, and
 * the save, get and delete helpers share one map keyed by user gid plus vin. Each async chain runs
 * its network work on the io scheduler and delivers results on the Android main thread.
 */
package sytelor.facade.utils;

import android.text.TextUtils;
import android.util.Base64;

import cldo.cldo.cldo.cldo.clfor.ErrorCode;
import cldo.cldo.cldo.cldo.clint.DkLog;

import com.dalvotia.BaseResult;
import com.dalvotia.CommonOpenApi;
import com.dalvotia.utils.ComUtils;
import com.dalvotia.utils.HexUtil;
import com.sytelor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calleza.svkd.SyteLorAuthSDK;
import com.calleza.svkd.utils.DataTools;
import com.calleza.tech.whitebox.WhiteBoxSpUtils;
import com.galmevik.BleNetApi;
import com.galmevik.model.entity.DKDetailsEntity;
import com.galmevik.model.entity.DKStatusEntity;

import sytelor.facade.bean.BleKeyBean;
import sytelor.facade.bean.DkBuildConfig;
import sytelor.facade.bean.DkRequestException;
import sytelor.facade.callback.AutoDkCallback;
import sytelor.facade.callback.ResetDkCallback;
import sytelor.facade.open.DigitalkeyBleApi;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class DkManager {
    private static final String TAG = "DkManager";

    /**
     * Shared by every activation attempt: the first time polling gives up, checkDKActiveStatus
     * sets this and resets the key; the next time polling gives up it finds it set, clears it and
     * reports error 60005.
     */
    private static boolean isResetDkWhenActiveFailed = false;
    /**
     * Entry name under which the whole gid+vin to BleKeyBean JSON map is stored; every read in
     * this class replaces the full map and every write overwrites it.
     */
    private static final String DK_DATA = "digitalkey_data";

    /**
     * Runs once the key is known to be active. Its branches lead to createDK, obtainDKDetails or
     * authMasterKey, and each of those ends in a callback.
     */
    private static void activeSccessNext(DkBuildConfig dkBuildConfig, BaseResult<DKStatusEntity> response, AutoDkCallback requestCallBack) {
        // 判断钥匙有没有绑定手机 未绑定->创建钥匙 绑定手机 -> check手机是否一致
        String bytesToString = HexUtil.toHexString(dkBuildConfig.getMobileId());
        // A successful status with no data also lands here, so a missing status body is treated as
        // a key that has no phone yet.
        if (response.getData() == null || !Tools.checkString(response.getData().getPhoneId())) {
            // 钥匙中的phone id 为null 则需要创建钥匙
            DkLog.getInstance().logManageDk(TAG, "钥匙已激活，phoneId校验 钥匙中的phoneId为空，需要创建钥匙！");
            createDK(dkBuildConfig, requestCallBack);
        } else if (bytesToString.equals(response.getData().getPhoneId())) {
            DkLog.getInstance().logManageDk(TAG, "钥匙已激活，phoneId校验 钥匙中的phoneId与本地phoneId一致，去获取钥匙详情");
            obtainDKDetails(response.getData().getDigitalKeyId(), dkBuildConfig, requestCallBack);
        } else if (!bytesToString.equals(response.getData().getPhoneId())) {
            DkLog.getInstance().logManageDk(TAG, "钥匙已激活，phoneId校验 钥匙中的phoneId与本地phoneId不一致！需要重新认证钥匙的phoneId!");
            // The key is bound to a different phone id, so the old and new ids are sent to reAuth
            // before the details are fetched again.
            authMasterKey(response.getData().getDigitalKeyId(), response.getData().getPhoneId(), dkBuildConfig, requestCallBack);
        }
    }

    /**
     * 开钥匙流程 验证 并 封装 蓝牙钥匙信息
     * 数字钥匙新添回调
     */
    public static BleKeyBean addDKInfo(BaseResult<DKDetailsEntity> response, AutoDkCallback requestCallBack) {
        DkLog.getInstance().logManageDk(TAG, "验证并封装钥匙信息 钥匙信息：" + response.getData().getVin());
        // Uses the callback variant of createDKInfo with an empty remark, so a failed verification
        // has already sent onError and returns null.
        return createDKInfo(response.getData().getDigitalKey(),
                response.getData().getCommunicateKey(),
                response.getData().getIdentityKey(),
                response.getData().getVin(),
                response.getData().getPhoneId(),"",
                requestCallBack);
    }

    /**
     * Re-binds the key to this device's phone id. Only a successful response continues to
     * obtainDKDetails; any other response or an error becomes GLG_ERROR_300007.
     */
    public static void authMasterKey(String digitalKeyId, String dkBuildPhoneId, DkBuildConfig dkBuildConfig, AutoDkCallback requestCallBack) {
        DkLog.getInstance().logManageDk(TAG, "数字钥匙 开始认证phoneid");
        requestCallBack.onAuthDK();
        DigitalkeyBleApi.getDkInstance()
                .reAuth(dkBuildPhoneId, Tools.BytesToHex(dkBuildConfig.getMobileId()), digitalKeyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.isSuccess()) {
                        // 如果更新成功 则再去拿一次详情
                        obtainDKDetails(digitalKeyId, dkBuildConfig, requestCallBack);
                    } else {
                        requestCallBack.onError(getException(ErrorCode.GLG_ERROR_300007));
                    }
                }, e -> requestCallBack.onError(getException(ErrorCode.GLG_ERROR_300007)));
    }

    /**
     * 验证并封装 蓝牙钥匙信息入库
     */
    public static BleKeyBean createAndSaveDkInfo(String digitalKey, String communicationKey,String identityKey, String vin, String phoneId) {
        // Same as the six-argument overload with a null remark.
        return createAndSaveDkInfo(digitalKey, communicationKey, identityKey, vin,phoneId,null);
    }


    /**
     * Asks the server to issue a new key for this device, vin and terminal id, then fetches its
     * details with the returned id.
     */
    private static void createDK(DkBuildConfig dkBuildConfig, AutoDkCallback requestCallBack) {
        requestCallBack.onDKCreate();
        DigitalkeyBleApi.getDkInstance()
                .createDigitalkey(Tools.BytesToHex(dkBuildConfig.getMobileId()), dkBuildConfig.getVin(), dkBuildConfig.getTermid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // All four checks are needed before continuing: any missing piece of
                            // the response, and any thrown error, both end as GLG_ERROR_300005.
                            if (response != null && response.isSuccess() && response.getData() != null && response.getData().getDigitalKeyId() != null) {
                                DkLog.getInstance().logManageDk(TAG, "创建钥匙 返回digitalKeyId，去获取钥匙详情");
                                obtainDKDetails(response.getData().getDigitalKeyId(), dkBuildConfig, requestCallBack);
                            } else {
                                DkLog.getInstance().logManageDk(TAG, "创建钥匙 返回的digitalKeyId为null！！！");
                                requestCallBack.onError(getException(ErrorCode.GLG_ERROR_300005));
                            }
                        },
                        e -> {
                            DkLog.getInstance().logManageDk(TAG, "创建钥匙 ！！！！！OnError！！！！！\n" + ">>异常信息<<：" + e.getMessage());
                            requestCallBack.onError(getException(ErrorCode.GLG_ERROR_300005));
                        });
    }

    /**
     * 验证 并 封装 蓝牙钥匙信息
     */
    public static BleKeyBean createDKInfo(String digitalKey, String communicationKey,String identityKey, String vin, String phoneId, String remark) {

        DkLog.getInstance().logManageDk(TAG, "创建数字钥匙 >>vin>> = " + vin);

        // The key data must pass verifyDKInfo for this vin before it is parsed. Any code other
        // than "OK" returns an empty BleKeyBean and does not call a callback.
        String verifyCode = SyteLorAuthSDK.getInstance().verifyDKInfo(digitalKey, vin);
        if ("OK".equals(verifyCode)) {
            return getBleKeyBean(digitalKey, communicationKey, identityKey, vin,phoneId, remark);
        } else {
            DkLog.getInstance().logManageDk(TAG, "DK必备流程 createDKInfo errorcode: " + Tools.code2Msg(verifyCode));
            return new BleKeyBean();
        }
    }

    /**
     * Parses the base64 key blob by fixed offsets. The blob must decode to at least 51 bytes, or
     * an arraycopy throws ArrayIndexOutOfBoundsException.
     */
    private static BleKeyBean getBleKeyBean(String digitalKey, String communicationKey,String identityKey,String vin, String phoneId, String remark) {
        byte[] dkBytes = Base64.decode(digitalKey, Base64.DEFAULT);
        BleKeyBean bleKeyBean = new BleKeyBean();

        byte[] bytes = new byte[16];
        // Bytes 0 to 15 form dkId; byte 16 is not read.
        System.arraycopy(dkBytes, 0, bytes, 0, bytes.length);
        bleKeyBean.dkId = DataTools.BytesToString(bytes);
        bleKeyBean.vin = vin;

        byte[] bytes1 = new byte[4];
        // Bytes 17 to 20, 21 to 24 and 25 to 28 give createTime, startTime and endTime. Callers
        // compare these times as seconds, multiplying by 1000 before checking them against
        // currentTimeMillis.
        System.arraycopy(dkBytes, 17, bytes1, 0, bytes1.length);
        bleKeyBean.createTime = DataTools.bytesToLong(bytes1);

        byte[] bytes2 = new byte[4];
        System.arraycopy(dkBytes, 21, bytes2, 0, bytes2.length);
        bleKeyBean.startTime = DataTools.bytesToLong(bytes2);

        byte[] bytes3 = new byte[4];
        System.arraycopy(dkBytes, 25, bytes3, 0, bytes3.length);
        bleKeyBean.endTime = DataTools.bytesToLong(bytes3);

        // Single bytes at 29 and 32 are masked with 0xff so they read as 0 to 255 rather than as
        // negative Java bytes.
        bleKeyBean.keyType = dkBytes[29] & 0xff;
        bleKeyBean.times = dkBytes[32] & 0xff;

        byte[] randomBytes = new byte[2];
        System.arraycopy(dkBytes, 49, randomBytes, 0, randomBytes.length);
        // Bytes 49 and 50 are kept re-encoded as base64 rather than as a number.
        bleKeyBean.randomT0 = Base64.encodeToString(randomBytes, Base64.DEFAULT);

        bleKeyBean.dkData = digitalKey;

        byte[] bytes_identityKey = HexUtil.toByteArray(identityKey);
        // The hex identity and communication keys are turned into bytes and passed through
        // SVKD_WbEncryptData; the bean stores that output, not the hex input.
        bleKeyBean.idkey = SyteLorAuthSDK.getInstance().SVKD_WbEncryptData(bytes_identityKey);

        byte[] bytes_communicationKey = HexUtil.toByteArray(communicationKey);
        bleKeyBean.txKey = SyteLorAuthSDK.getInstance().SVKD_WbEncryptData(bytes_communicationKey);

        // A freshly built bean starts with no auth keys and a use count of zero.
        bleKeyBean.authKey = null;
        bleKeyBean.authMacKey = null;
        bleKeyBean.useTimes = 0;

        bleKeyBean.modifyTime = System.currentTimeMillis();
        bleKeyBean.phoneId = phoneId;
        bleKeyBean.remark = remark;

        DkLog.getInstance().logManageDk(TAG, "数字钥匙信息封装 " + bleKeyBean.dkId);
        return bleKeyBean;


    }


    /**
     * Entry point of the online key flow. It stops at once with GLG_ERROR_800001 when no
     * DkBuildConfig is set.
     */
    public static void getDigitalkeyLine(AutoDkCallback requestCallBack) {
        DkBuildConfig dkBuildConfig = DigitalkeyBleApi.getDkInstance().getBleConfig();

        if (dkBuildConfig == null) {
            requestCallBack.onError(getException(ErrorCode.GLG_ERROR_800001));
            return;
        }

        String phoneId = Tools.BytesToHex(dkBuildConfig.getMobileId());
        String vin = dkBuildConfig.getVin();
        String termId = dkBuildConfig.getTermid();

        /*
         * 首先查询数字钥匙激活状态 phoneId 校验流程
         */
        requestCallBack.onActiveDKStatus();

        //激活数字钥匙 发行接口申请钥匙+下载钥匙信息
        DigitalkeyBleApi.getDkInstance().activeDKStatus(dkBuildConfig.getVin(), dkBuildConfig.getTermid()).flatMap(response -> {
            // A non-success or null status response becomes GLG_ERROR_300011. That is a
            // DkRequestException, so the error handler below passes it to onError unchanged.
            if (response != null && response.isSuccess()) {
                // Any status other than "1" starts activation. The log treats "0" as not activated
                // and any other value as an expired secret. The activation result is what the
                // subscriber below receives.
                if (response.getData() != null && !"1".equals(response.getData().getActiveStatus())) {
                    DkLog.getInstance().logManageDk(TAG, "数字钥匙激活状态 " + ("0".equals(response.getData().getActiveStatus()) ? "未激活" : "秘钥失效"));
                    requestCallBack.onActiveStart();
                    return DigitalkeyBleApi.getDkInstance()
                            .activeDigitalkey(phoneId, vin, termId);
                }
                DkLog.getInstance().logManageDk(TAG, "数字钥匙激活状态 已激活");
                // When the key is already active, the flow continues through activeSccessNext, and
                // Flowable.empty() keeps the subscriber's onNext from running for this path.
                activeSccessNext(dkBuildConfig, response, requestCallBack);
                return Flowable.empty();
            }
            return Flowable.error(getException(ErrorCode.GLG_ERROR_300011));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A successful activation request only starts polling; onActiveSuccess comes
                    // later from checkDKActiveStatus.
                    if (response != null && response.isSuccess()) {
                        checkDKActiveStatus(dkBuildConfig, requestCallBack);
                    } else {
                        requestCallBack.onActiveFail();
                        requestCallBack.onError(getException(ErrorCode.GLG_ERROR_300012));
                        DkLog.getInstance().logManageDk(TAG, "数字钥匙激活 激活接口返回失败！！！,response" + (response != null ? new Gson().toJson(response) : "null"));
                    }
                }, throwable -> {
                    requestCallBack.onActiveFail();
                    DkLog.getInstance().logManageDk(TAG, "数字钥匙激活 失败！！！OnError>>>>>>> : " + throwable.getMessage());
                    requestCallBack.onError(getException(throwable));
                });
    }

    /**
     * Fetches key details and checks their validity window. An expired owner key (keyType 0) is
     * refreshed and fetched again, while an expired key of any other type becomes an error.
     */
    private static void obtainDKDetails(String digitalKeyId, DkBuildConfig dkBuildConfig, AutoDkCallback requestCallBack) {
        /*
         * 获取钥匙详情 规则校验 主钥匙刷新钥匙  副钥匙抛异常
         */
        // 获取钥匙详情
        DkLog.getInstance().logManageDk(TAG, "数字钥匙 获取数字钥匙详情");
        requestCallBack.onDKDetails();
        DigitalkeyBleApi.getDkInstance().obtainDkDetails(digitalKeyId).flatMap(response -> {
            //判断是否在有效期内
            if (response != null && response.isSuccess()) {
                DkLog.getInstance().logManageDk(TAG, "钥匙详情 " + response.getData().getVin());
                // Times are in seconds. For example, startTime 100 and endTime 200 are valid only
                // while currentTimeMillis is between 100000 and 200000 inclusive.
                if (response.getData().getEndTime() * 1000L >= System.currentTimeMillis() && response.getData().getStartTime() * 1000L <= System.currentTimeMillis()) {
                    return Flowable.just(response);
                } else {
                    DkLog.getInstance().logManageDk(TAG, "钥匙详情 钥匙不在有效期之内");
                    if (response.getData().getKeyType() == 0) {
                        // This callback and the onDKDetails inside the refresh run within flatMap,
                        // before observeOn, so they are not necessarily called on the main thread.
                        requestCallBack.onRefreshDk();
                        DkLog.getInstance().logManageDk(TAG, "钥匙详情 属于车主钥匙，去刷新钥匙");
                        return DigitalkeyBleApi.getDkInstance().refreshDigitalKey(digitalKeyId).flatMap(response1 -> {
                            if (response1 != null && response1.isSuccess()) {
                                // 刷新成功后继续下一步
                                requestCallBack.onDKDetails();
                                // After a successful refresh the details are fetched again, so
                                // showDKView receives the refreshed window rather than the expired
                                // one.
                                return DigitalkeyBleApi.getDkInstance().obtainDkDetails(digitalKeyId);
                            } else {
                                return Flowable.error(getException(response1));
                            }
                        });
                    } else {
                        // 属于副钥匙，抛出异常
                        if (1 == response.getData().getKeyType()) {
                            //副钥匙 抛出异常
                            return Flowable.error(new DkRequestException(60004, DigitalkeyBleApi.getDkInstance().getContext().getString(R.string.error_dk_60004)));
                        } else {
                            return Flowable.error(new DkRequestException(60003, DigitalkeyBleApi.getDkInstance().getContext().getString(R.string.error_dk_60003)));
                        }
                    }
                }
            } else {
                return Flowable.error(getException(response));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    showDKView(response, dkBuildConfig, requestCallBack);
                }, e -> {
                    // Every failure in this chain, including the 60003 and 60004 exceptions built
                    // above, reaches the callback as GLG_ERROR_300007; the original error is only
                    // written to the log.
                    requestCallBack.onError(getException(ErrorCode.GLG_ERROR_300007));
                    if (e != null) {
                        DkLog.getInstance().logManageDk(TAG, "钥匙详情 钥匙结果返回异常！！！\n " + new Gson().toJson(e));
                    }
                });
    }

    /**
     * Keeps the server's code and message only when the code is positive and the message passes
     * checkString. For example, a code of 0, or a null result, maps to GLG_ERROR_UNKNOWN.
     */
    public static DkRequestException getException(BaseResult baseResult) {
        if (null != baseResult && baseResult.getCode() > 0 && ComUtils.checkString(baseResult.getMessage())) {
            return new DkRequestException(baseResult.getCode(), baseResult.getMessage());
        }
        return getException(ErrorCode.GLG_ERROR_UNKNOWN);
    }

    /**
     * Looks up the current user's key for one vin by the exact key gid + vin. It returns null when
     * no entry matches.
     */
    public static BleKeyBean getMasterBleKey(String vin) {
        BleKeyBean mater = null;
        //查询钥匙
        String gid = CommonOpenApi.getInstance().getUserGid();
        Map<String, String> keyMap = Tools.getJsonToMap(WhiteBoxSpUtils.getString("digitalKeySdk", DK_DATA, "", true));
        Set<String> keySet = keyMap.keySet();
        for (String key : keySet) {
            if (key.equals(gid + vin)) {
                String json = keyMap.get(key);
                mater = new Gson().fromJson(json, new TypeToken<BleKeyBean>() {
                }.getType());
            }
        }
        return mater;
    }

    /**
     * Returns the keys of every user in the store, with no gid filter.
     */
    public static List<BleKeyBean> getMasterBleKeyAll() {
        List<BleKeyBean> mater = new ArrayList<>();
        Map<String, String> keyMap = Tools.getJsonToMap(WhiteBoxSpUtils.getString("digitalKeySdk", DK_DATA, "", true));
        Collection<String> values = keyMap.values();
        for (String json : values) {
            mater.add(new Gson().fromJson(json, new TypeToken<BleKeyBean>() {
            }.getType()));
        }
        return mater;
    }
    /**
     * Removes every entry that isKeyOfGid assigns to the given user and writes the remaining map
     * back.
     */
    public static void deleteDigitalKeyWithGid(String gid) {
        Map<String, String> keyMap = Tools.getJsonToMap(WhiteBoxSpUtils.getString("digitalKeySdk", DK_DATA, "", true));
        Set<Map.Entry<String, String>> set = keyMap.entrySet();
        // The loop walks a copy of the entry set, so keyMap.remove can run inside it without
        // changing the collection being iterated.
        for (Map.Entry<String, String> s : new ArrayList<>(set)) {
            if (isKeyOfGid(gid, s)){
                keyMap.remove(s.getKey());
            }

        }
        WhiteBoxSpUtils.putString("digitalKeySdk", DK_DATA, new Gson().toJson(keyMap), true);

    }

    /**
     * Removes the current user's key for a vin. Any exception is printed and swallowed, and the
     * store is then left as it was.
     */
    public static void deleteDigitalKeyWithVin(String vin) {
        try {
            String gid = CommonOpenApi.getInstance().getUserGid();
            Map<String, String> keyMap = Tools.getJsonToMap(WhiteBoxSpUtils.getString("digitalKeySdk", DK_DATA, "", true));
            // ConcurrentHashMap iterators tolerate removal during iteration, so maps.remove inside
            // the loop is allowed.
            ConcurrentHashMap<String, String> maps = new ConcurrentHashMap<>();
            if (keyMap != null && keyMap.size() > 0) {
                maps.putAll(keyMap);
            }
            Set<Map.Entry<String, String>> set = maps.entrySet();
            for (Map.Entry<String, String> s : set) {
                // Matches by containment, not equality, so every key containing gid + vin is
                // removed. For example, with gid "g1" and vin "V", this removes "g1V".
                if (s.getKey().contains(gid+vin)) {
                    maps.remove(s.getKey());
                }
            }
            WhiteBoxSpUtils.putString("digitalKeySdk", DK_DATA, new Gson().toJson(maps), true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static List<BleKeyBean> getMasterBleKeyGid(String gid) {
        List<BleKeyBean> mater = new ArrayList<>();
        Map<String, String> keyMap = Tools.getJsonToMap(WhiteBoxSpUtils.getString("digitalKeySdk", DK_DATA, "", true));
        Set<Map.Entry<String, String>> set = keyMap.entrySet();
        for (Map.Entry<String, String> s : set) {
            // saveDkInfo writes keys as gid + vin, so an entry belongs to gid when its key equals
            // gid plus the vin it holds.
            if (isKeyOfGid(gid, s)){
                mater.add(new Gson().fromJson(s.getValue(), new TypeToken<BleKeyBean>() {
                }.getType()));
            }

        }
        return mater;
    }

    /**
     * Decides ownership from the stored bean's own vin. For example, key "g1VIN9" holding vin
     * "VIN9" belongs to gid "g1" but not to gid "g", because "gVIN9" is not equal to the key. An
     * entry whose value parses to null never matches.
     */
    private static boolean isKeyOfGid(String gid, Map.Entry<String, String> entry) {
        BleKeyBean bean = new Gson().fromJson(entry.getValue(), BleKeyBean.class);
        return bean != null && entry.getKey().equals(gid + bean.vin);
    }

    /**
     * Passes a DkRequestException through unchanged; any other throwable, including null, becomes
     * GLG_ERROR_UNKNOWN.
     */
    public static DkRequestException getException(Throwable throwable) {
        if (throwable instanceof DkRequestException) {
            return (DkRequestException) throwable;
        } else {
            return getException(ErrorCode.GLG_ERROR_UNKNOWN);
        }
    }

    public static DkRequestException getException(ErrorCode glgErrorException) {
        if (glgErrorException != null) {
            return new DkRequestException(glgErrorException.getCode(), glgErrorException.getMessage());
        }
        // A null ErrorCode falls back to the unknown error, so this method never returns null.
        return new DkRequestException(ErrorCode.GLG_ERROR_UNKNOWN.getCode(), ErrorCode.GLG_ERROR_UNKNOWN.getMessage());
    }

    /**
     * 验证、封装并存储蓝牙钥匙信息
     */
    public static BleKeyBean createAndSaveDkInfo(String digitalKey, String communicationKey,String identityKey, String vin, String phoneId, String remark) {
        String verifyCode = SyteLorAuthSDK.getInstance().verifyDKInfo(digitalKey, vin);

        // Verifies before saving, so a key that fails verification returns an empty bean and the
        // store is not touched.
        if ("OK".equals(verifyCode)) {
            //数字钥匙封装
            BleKeyBean bleKeyBean = createDKInfo(digitalKey, communicationKey,identityKey, vin,phoneId,remark);
            //数字钥匙存储
            saveDkInfo(bleKeyBean);

            // The bean returned here is the same one saveDkInfo just wrote under gid + vin.
            return bleKeyBean;
        } else {
            DkLog.getInstance().logManageDk(TAG, "DK必备流程 createAndSaveDkInfo errorcode: " + Tools.code2Msg(verifyCode));
            return new BleKeyBean();
        }
    }

    /**
     * Re-checks a locally saved key against the server and ends with onDKVerifyDetail or onError.
     * It reads the bean's dkId, dkData, phoneId, startTime and endTime.
     */
    public static void verifyMasterKey(BleKeyBean bleKeyBean, AutoDkCallback requestCallBack) {
        DkLog.getInstance().logManageDk(TAG, "验证钥匙 开始认证钥匙有效性");

        DkBuildConfig dkBuildConfig = DigitalkeyBleApi.getDkInstance().getBleConfig();
        String phoneId = Tools.BytesToHex(dkBuildConfig.getMobileId());
        // A one-slot array lets the lambdas share and replace the server details. It is set only
        // when the server data differs from the local data or after a re-fetch, and it is cleared
        // in both terminal handlers.
        final BaseResult[] responses = new BaseResult[1];

        Flowable.just(bleKeyBean)
                .flatMap(bleKeyBean1 -> {
                    requestCallBack.onDKDetails();
                    return DigitalkeyBleApi.getDkInstance().obtainDkDetails(bleKeyBean1.dkId).flatMap(response -> {
                        if (response != null && response.isSuccess()) {
                            // When the server returns different key data for this dkId, the
                            // server's copy and its phone id are used from here on instead of the
                            // local bean.
                            if (!bleKeyBean1.dkData.equals(response.getData().getDigitalKey())) {
                                //服务器通过dkID 返回的钥匙数据不一致 则要以服务器上的重开为前提
                                responses[0] = response;
                                return Flowable.just(response.getData().getPhoneId());
                            } else {
                                return Flowable.just(bleKeyBean1.phoneId);
                            }
                        } else {
                            return Flowable.error(getException(response));
                        }
                    });
                }).flatMap(s -> {
            // The chain then emits true when a server call changed the key (a re-auth here or a
            // refresh below) and false when nothing changed.
            if (!phoneId.equals(s)) {
                requestCallBack.onAuthDK();
                return DigitalkeyBleApi.getDkInstance().reAuth(s, phoneId, bleKeyBean.dkId).flatMap(response -> {
                    if (response == null || !response.isSuccess()) {
                        return Flowable.error(getException(response));
                    } else {
                        return Flowable.just(true);
                    }
                });
            } else {
                return Flowable.just(false);
            }
        }).flatMap(aBoolean -> {

            long endTime;
            long startTime;
            // The validity window comes from the server details when they were captured, otherwise
            // from the saved bean.
            if (responses[0] != null) {
                startTime = ((DKDetailsEntity) (responses[0].getData())).getStartTime();
                endTime = ((DKDetailsEntity) (responses[0].getData())).getEndTime();

            } else {
                startTime = bleKeyBean.startTime;
                endTime = bleKeyBean.endTime;
            }

            //判断是否在有效期内
            if (endTime * 1000L >= System.currentTimeMillis() && startTime * 1000L <= System.currentTimeMillis()) {
                // A key that is still valid passes the earlier flag through unchanged; an expired
                // key is refreshed and always yields true.
                return Flowable.just(aBoolean);
            } else {
                requestCallBack.onRefreshDk();
                return DigitalkeyBleApi.getDkInstance().refreshDigitalKey(bleKeyBean.dkId).flatMap(response1 -> {
                    if (response1 != null && response1.isSuccess()) {
                        // 刷新成功后继续下一步

                    } else {
                        return Flowable.error(getException(response1));
                    }
                    return Flowable.just(true);
                });
            }
        }).flatMap(aBoolean -> {
            // Only after a change are the details fetched again, so the final bean reflects the
            // re-authorised or refreshed key.
            if (aBoolean) {
                requestCallBack.onDKDetails();
                return DigitalkeyBleApi.getDkInstance().obtainDkDetails(bleKeyBean.dkId).flatMap(response -> {
                    if (response != null && response.isSuccess()) {
                        responses[0] = response;
                        return Flowable.just(true);
                    } else {
                        return Flowable.error(getException(response));
                    }
                });
            } else return Flowable.just(aBoolean);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Without server details the saved bean is reported as is. With them, the bean
                    // is rebuilt through addDKInfo, which returns null after a failed verification
                    // that has already sent onError.
                    BleKeyBean temp = bleKeyBean;
                    if (responses[0] != null) {
                        temp = addDKInfo(responses[0], requestCallBack);
                    }
                    if (temp != null) {
                        requestCallBack.onDKVerifyDetail(temp);
                    }
                    // Clearing the slot ends this run's use of the server details; the error
                    // handler below does the same.
                    responses[0] = null;
                }, e -> {
                    responses[0] = null;
                    requestCallBack.onError(getException(e));
                });

    }

    /**
     * Polls the activation status every 1500 ms, starting at once. It stops when the status reads
     * "1" or after 30 responses, which is about 45 seconds at that spacing.
     */
    private static void checkDKActiveStatus(DkBuildConfig dkBuildConfig, AutoDkCallback requestCallBack) {
        // The counter sits in a one-element array so the takeUntil lambda can increment it.
        final int[] index = {0};
        /*
         * 轮询查询钥匙激活状态
         */
        Flowable.interval(0, 1500, TimeUnit.MILLISECONDS)
                .flatMap(aLong -> DigitalkeyBleApi.getDkInstance().activeDKStatus(dkBuildConfig.getVin(), dkBuildConfig.getTermid()))
                .takeUntil(response -> {
                    index[0]++;
                    DkLog.getInstance().logManageDk(TAG, "循环查询激活状态 当前循环次数：" + index[0]);
                    // Stops the poll as soon as a successful response has data with status "1";
                    // the subscriber then gets that response.
                    if (((response.isSuccess() && response.getData() != null)) && ("1".equals(response.getData().getActiveStatus()))) {
                        return true;
                    }

                    // 轮询30次仍未激活：首次重置钥匙，再次失败则报错
                    if (index[0] >= 30) {
                        // On the second consecutive give-up the flag is cleared and error 60005 is
                        // reported instead of resetting again.
                        if (isResetDkWhenActiveFailed) {
                            isResetDkWhenActiveFailed = false;

                            requestCallBack.onActiveFail();
                            requestCallBack.onError(new DkRequestException(60005, DigitalkeyBleApi.getDkInstance().getContext().getString(R.string.error_dk_60005)));
                        } else {
                            // On the first give-up the flag is set and the key is reset. Without a
                            // digitalKeyId there is nothing to reset, so this also reports error
                            // 60005.
                            isResetDkWhenActiveFailed = true;
                            if (response.getData() == null || TextUtils.isEmpty(response.getData().getDigitalKeyId())) {
                                requestCallBack.onActiveFail();
                                requestCallBack.onError(new DkRequestException(60005, DigitalkeyBleApi.getDkInstance().getContext().getString(R.string.error_dk_60005)));
                            } else {
                                // A successful reset restarts the whole getDigitalkeyLine flow,
                                // and the flag, still set, makes the next 30-poll failure final.
                                resetDigitalKey(response.getData().getDigitalKeyId(), new ResetDkCallback() {
                                    @Override
                                    public void onResetFailed(DkRequestException exception) {
                                        DkLog.getInstance().logManageDk(TAG, "重置钥匙 失败！！！Exception = " + exception);
                                        requestCallBack.onActiveFail();
                                        requestCallBack.onError(exception);
                                    }

                                    @Override
                                    public void onResetSuccess() {
                                        DkLog.getInstance().logManageDk(TAG, "重置钥匙 成功！");
                                        // 重置成功后重新走获取在线钥匙流程
                                        getDigitalkeyLine(requestCallBack);
                                    }
                                });
                            }
                        }
                       // Returning true also ends the poll; the subscriber gets this last inactive
                       // response and ignores it because its status is not "1".
                       return  true;
                    }
                    return false;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only an active response leads to onActiveSuccess and the phone id check in
                    // activeSccessNext.
                    if (response != null && response.isSuccess() && "1".equals(response.getData().getActiveStatus())) {
                        requestCallBack.onActiveSuccess();
                        DkLog.getInstance().logManageDk(TAG, "钥匙激活 成功!");
                        activeSccessNext(dkBuildConfig, response, requestCallBack);

                    }

                }, throwable -> {
                    requestCallBack.onActiveFail();
                    requestCallBack.onError(getException(throwable));
                });
    }

    /**
     * Maps successful details to a callback by keyType: 0 goes to onDKMaterDetail, 1 to
     * onDKShareDetail, and any other value to GLG_ERROR_300007. A non-success response becomes
     * GLG_ERROR_300008.
     */
    private static void showDKView(BaseResult<DKDetailsEntity> response, DkBuildConfig dkBuildConfig, AutoDkCallback requestCallBack) {
        if (response != null && response.isSuccess()) {
            DkLog.getInstance().logManageDk(TAG, "数字钥匙 钥匙信息" + response.getData().getVin());
            BleKeyBean bleKeyBean = addDKInfo(response, requestCallBack);
            // A null bean means verification failed and addDKInfo has already reported the error,
            // so nothing more is sent.
            if (bleKeyBean != null) {
                if (response.getData().getKeyType() == 0) {
                    requestCallBack.onDKMaterDetail(bleKeyBean);
                } else if (1 == response.getData().getKeyType()) {
                    requestCallBack.onDKShareDetail(bleKeyBean);
                } else {
                    requestCallBack.onError(getException(ErrorCode.GLG_ERROR_300007));
                }
            }
        } else {
            requestCallBack.onError(getException(ErrorCode.GLG_ERROR_300008));
        }
    }

    /**
     * 开钥匙流程 验证并封装蓝牙钥匙信息，验证失败时通过回调报错
     */
    public static BleKeyBean createDKInfo(String digitalKey, String communicationKey, String identityKey,String vin, String phoneId, String remark, AutoDkCallback requestCallBack) {

        DkLog.getInstance().logManageDk(TAG, "数字钥匙信息验证与封装 >>vin<< = " + vin);

        // Unlike the six-argument overload, a failed verification here reports GLG_ERROR_300007
        // through the callback and returns null instead of an empty bean.
        String verifyCode = SyteLorAuthSDK.getInstance().verifyDKInfo(digitalKey, vin);

        if ("OK".equals(verifyCode)) {
            return getBleKeyBean(digitalKey, communicationKey, identityKey, vin,phoneId, remark);
        } else {
            DkLog.getInstance().logManageDk(TAG, "数字钥匙验证 错误！！！！！ERROR！！！！！\n>>异常code<<：" + verifyCode +
                    " >>异常信息<<：" + Tools.code2Msg(verifyCode));
            requestCallBack.onError(getException(ErrorCode.GLG_ERROR_300007));
            return null;
        }
    }


    /**
     * Sends the key id in a one-field map under "digitalkeyId" and reports the outcome on the main
     * thread through ResetDkCallback.
     */
    public static void resetDigitalKey(String digitalKeyId, ResetDkCallback resetDkCallback) {
        DkLog.getInstance().logManageDk(TAG, "重置钥匙 重置数字钥匙");

        Map<String, String> body = new HashMap<>();
        body.put("digitalkeyId", digitalKeyId);

        BleNetApi.getBleInstance().resetDigitalKey(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A failed or null response is turned into an exception by
                    // getException(BaseResult) and passed to onResetFailed; thrown errors take the
                    // same path through getException(Throwable).
                    if (response != null && response.isSuccess()) {
                        DkLog.getInstance().logManageDk(TAG, "重置数字钥匙 成功！重新走获取在线钥匙流程");
                        resetDkCallback.onResetSuccess();
                    } else {
                        DkLog.getInstance().logManageDk(TAG, "重置数字钥匙 ！！！失败！！！Error = " + getException(response));
                        resetDkCallback.onResetFailed(getException(response));
                    }
                }, e -> {
                    DkLog.getInstance().logManageDk(TAG, "重置数字钥匙 失败！！！OnError>>>>>>> : " + e.getMessage());
                    resetDkCallback.onResetFailed(getException(e));
                });

    }
    /**
     * Adds or replaces one key in the local store through a full read, update and write of the
     * map.
     */
    public static void saveDkInfo(BleKeyBean bleKeyBean) {
        // An empty stored string is passed to getJsonToMap as null, so a first save starts from
        // whatever map that helper gives for no data.
        String digitKey = WhiteBoxSpUtils.getString("digitalKeySdk", DK_DATA, "", true);
        //先取出本地已有的钥匙数据再进行添加存储
        Map<String, String> dkMap = Tools.getJsonToMap(ComUtils.checkString(digitKey) ? digitKey : null);

        //再把新生成的密钥保存 GID 和 VIN 联合确保唯一
        String gid = CommonOpenApi.getInstance().getUserGid();
        // The key is the user gid joined directly to the vin. For example, gid "g1" and vin "VIN9"
        // give "g1VIN9", and saving again for the same pair replaces the earlier bean.
        dkMap.put(gid + bleKeyBean.vin, new Gson().toJson(bleKeyBean));

        WhiteBoxSpUtils.putString("digitalKeySdk", DK_DATA, new Gson().toJson(dkMap), true);
    }


}
