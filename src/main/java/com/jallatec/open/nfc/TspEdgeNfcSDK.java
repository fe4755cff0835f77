/*
 * Client-side entry point for digital-key and NFC requests. It is a lazily created singleton whose
 * methods each return the Observable from the matching HttpApi call, so no request runs until the
 * caller subscribes. Only createDigitalkey adds data of its own: it fills the body with this
 * phone's hex-encoded mobile id and device string. Every other method passes its arguments through
 * unchanged. The class keeps no state, so its calls need no particular order.
 */
package com.jallatec.open.nfc;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.utils.HexUtil;
import com.jallatec.open.http.HttpApi;
import com.jallatec.open.http.entity.SyncInfo;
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
import com.jallatec.open.http.response.BaseResult;
import com.jallatec.open.http.response.NFCCardResponse;
import com.jallatec.open.http.utils.SystemUtil;

import io.reactivex.Observable;

import java.util.Map;

public class TspEdgeNfcSDK {

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the single instance,
     * only on the first getInstance call, and class initialization makes that creation thread-safe
     * without locking.
     */
    private static class TspEdgeNfcSDKHolder {
        private static final TspEdgeNfcSDK mInstance = new TspEdgeNfcSDK();
    }

    public static TspEdgeNfcSDK getInstance() {
        return TspEdgeNfcSDKHolder.mInstance;
    }

    /**
     * 创建数字钥匙
     *
     * @param vin     车辆vin
     * @param temId   个人化模板id
     * @param source  来源
     */
    public Observable<BaseResult<DigitalkeyInfo>> createDigitalkey(String vin, String temId, String source) {
        // The mobile id is hex-encoded by HexUtil before it goes into the body, and it is read
        // afresh on every call rather than cached here.
        String phoneId = HexUtil.toHexString(CommonOpenApi.getInstance().getMobileId());
        CreateDigitaKeyBody createDigitaKeyBody = new CreateDigitaKeyBody();
        createDigitaKeyBody.setVin(vin);
        createDigitaKeyBody.setTemId(temId);
        createDigitaKeyBody.setPhoneId(phoneId);
        // The device model string comes from SystemUtil, so callers only supply vin, template id
        // and source.
        createDigitaKeyBody.setPhoneModel(SystemUtil.getDeviceString());
        createDigitaKeyBody.setSource(source);
        return HttpApi.createDigitalKey(createDigitaKeyBody);
    }

    /**
     * 删除数字钥匙
     *
     * @param digitalkeyId    数字钥匙id
     */
    public Observable<BaseResult> delDigitalKey(String digitalkeyId) {
        return HttpApi.deleteDigitalKey(digitalkeyId);
    }

    /**
     * 获取passid状态
     *
     * @param passid
     */
    public Observable<BaseResult<DigitalKeyStatus>> getDigitalKeyStatus(String passid) {
        return HttpApi.getDigitalKeyStatus(passid);
    }

    /**
     * 获取数字钥匙列表
     */
    public Observable<BaseResult<DigitalKeyList>> getDigtalKeyList(Map<String, Object> map) {
        return HttpApi.getDigitalKeyList(map);
    }

    /**
     * 获取passid
     */
    public Observable<BaseResult<NFCPassEntity>> getNFCPassData(GetPassDataRequestbody body) {
        return HttpApi.getNfcPassData(body);
    }


    /**
     * APP上报Applet结果
     */
    public Observable<BaseResult<NFCAppletResponse>> verifyNFCApplet(NFCAppletEntity nfcAppletEntity) {
        return HttpApi.verifyNfcApplet(nfcAppletEntity);
    }

    /**
     * APP上报个人化配置结果
     */
    public Observable<BaseResult<NFCPersonalizeResponse>> verifyNFCPersonalize(NFCPersonalizeEntity nfcPersonalizeEntity) {
        return HttpApi.verifyNfcPersonalize(nfcPersonalizeEntity);
    }

    /**
     * 写入NFC卡
     */
    public Observable<BaseResult<NFCCardResponse>> writeNFCCard(String vin, String nonce, String mobileModel) {
        return HttpApi.writeNfcCard(vin, nonce, mobileModel);
    }

    /**
     * 车辆上锁
     */
    public Observable<BaseResult<NFCCardResponse>> lockNFCCard(String vin, String nonce, String mobileModel) {
        // Write, lock and unlock take the same arguments and return the same response type; only
        // the HttpApi endpoint differs.
        return HttpApi.lockNfcCard(vin, nonce, mobileModel);
    }

    /**
     * 车辆解锁
     *
     * @param vin 车辆 VIN
     * @param nonce Seed 值
     * @param mobileModel 手机型号
     */
    public Observable<BaseResult<NFCCardResponse>> unlockNFCCard(String vin, String nonce, String mobileModel) {
        return HttpApi.unlockNfcCard(vin, nonce, mobileModel);
    }

    /**
     * 同步数字钥匙卡信息
     *
     * @param bean
     */
    public Observable<BaseResult<SyncInfo>> syncKey(GetPassDataRequestbody bean) {
        // This takes the same body type as getNFCPassData but calls a different endpoint and
        // returns SyncInfo instead of pass data.
        return HttpApi.syncKey(bean);
    }

    /**
     * 查询钥匙状态
     * @param passId
     */
    public Observable<BaseResult<NFCPassEntity>> queryPassInfo(String passId) {
        return HttpApi.queryPassInfo(passId);
    }
}
