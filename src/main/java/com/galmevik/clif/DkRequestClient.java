package com.galmevik.clif;

import com.dalvotia.BaseResult;
import com.galmevik.model.entity.DKDetailsEntity;
import com.galmevik.model.entity.DKShareEntity;
import com.galmevik.model.entity.DKStatusEntity;
import com.galmevik.model.entity.DkActiveEntity;
import com.galmevik.model.entity.DkIdEntity;
import com.galmevik.model.requestbean.CreateMasterDkRequestBody;
import com.galmevik.model.requestbean.CreateShareDKRequestBody;
import com.galmevik.model.requestbean.DeActiveBleRequestBody;
import com.galmevik.model.requestbean.ReAuthRequestBody;
import com.galmevik.model.requestbean.ResetOwnerRequestBody;
import com.galmevik.model.requestbean.SignShareDKRequestBody;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * A request api class for querying digital key sharing related information
 *
 */
public class DkRequestClient {

    /**
     * Created on the first getInstance call. All BleNetApi calls share this one object.
     */
    private static DkRequestClient instance;

    /**
     * Built on the first getService call and reused for every later request.
     */
    private DkService service;

    private DkRequestClient() {
    }

    public static DkRequestClient getInstance() {
        if (null == instance) {
            instance = new DkRequestClient();
        }
        return instance;
    }

    /**
     * The first call also makes RetrofitFactory build the shared Retrofit and HTTP client. The
     * host URL and app settings in CommonOpenApi must therefore be ready before the first request.
     */
    public DkService getService() {
        if (null == service) {
            service = RetrofitFactory.getRetrofit().create(DkService.class);
        }
        return service;
    }

    /**
     * Get a list of shared digital keys
     *
     * @return
     */
    public Flowable<BaseResult<DKShareEntity>> getSharedDkList() {
        return getService().getSharedDkList();
    }

    /**
     * Create digital keys (master)
     *
     * @param createMasterDkRequestBody
     * @return
     */
    public Flowable<BaseResult<DkIdEntity>> createDigitalKey(CreateMasterDkRequestBody createMasterDkRequestBody) {
        return getService().createDigitalKey(createMasterDkRequestBody);
    }

    /**
     * Update digital key information
     *
     * @param dkId
     * @return
     */
    public Flowable<BaseResult> refreshDigitalKey(String dkId) {
        // dkId is placed into the URL path. Retrofit throws when a path value is null.
        return getService().refreshDigitalKey(dkId);
    }

    /**
     * Notify the platform of the digital key activation result
     *
     * @param createMasterDkRequestBody
     * @return
     */
    public Flowable<BaseResult<DkActiveEntity>> activeDigitalKey(CreateMasterDkRequestBody createMasterDkRequestBody) {
        return getService().activeDigitalKey(createMasterDkRequestBody);
    }

    /**
     * Get the activation status of the vehicle through the vehicle vin or temID
     *
     * @param vin   vin value
     * @param temId Car manufacturer identification
     * @return
     */
    public Flowable<BaseResult<DKStatusEntity>> getActiveStatus(String vin, String temId) {
        // vin and temId are sent as query parameters. Retrofit leaves out any parameter whose
        // value is null.
        return getService().getActiveStatus(vin, temId);
    }

    /**
     * Get the information of the digital key
     *
     * @param dkId
     * @return
     */
    public Flowable<BaseResult<DKDetailsEntity>> getDkDetails(String dkId) {
        return getService().getDkDetails(dkId);
    }

    /**
     * Create a shared digital key
     *
     * @param createShareDKRequestBody
     * @return
     */
    public Flowable<BaseResult<DkIdEntity>> createShareDigitalKey(CreateShareDKRequestBody createShareDKRequestBody) {
        return getService().createShareDigitalKey(createShareDKRequestBody);
    }

    /**
     * 项目签名
     *
     * @param signShareDKRequestBody
     * @return
     */
    public Flowable<BaseResult> signDigitalKey(SignShareDKRequestBody signShareDKRequestBody) {
        return getService().signDigitalKey(signShareDKRequestBody);
    }

    /**
     * Deactivate the digital key.
     *
     * @param deActiveRequestBody
     * @return
     */
    public Flowable<BaseResult> deActive(DeActiveBleRequestBody deActiveRequestBody) {
        return getService().deActive(deActiveRequestBody);
    }

    /***
     * 重新授权
     * @param reAuthRequestBody
     * @return
     */
    public Flowable<BaseResult> reAuth(ReAuthRequestBody reAuthRequestBody) {
        return getService().reAuth(reAuthRequestBody);
    }

    /**
     * 重置车主
     *
     * @param resetOwnerRequestBody
     * @return
     */
    public Flowable<BaseResult> resetOwner(ResetOwnerRequestBody resetOwnerRequestBody) {
        return getService().resetOwner(resetOwnerRequestBody);
    }

    /**
     * 重置
     *
     * @param
     * @return
     */
    public Flowable<BaseResult> resetDigitalKey(Map<String, String> stringStringMap) {
        // Each map entry becomes one field of the JSON request body.
        return getService().resetDigitalKey(stringStringMap);
    }
}
