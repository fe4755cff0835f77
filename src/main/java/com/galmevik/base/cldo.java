package com.galmevik.base;

import android.content.Context;

import com.dalvotia.BaseResult;
import com.galmevik.BleNetApi;
import com.galmevik.clif.DkRequestClient;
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
 * Bluetooth key interface implementation class (encapsulation).
 * Instantiated by name through reflection in BleNetApi.createNetAPI.
 */
public class cldo extends BleNetApi {


    /**
     * These fields are read and written only on the static instance, never on the object the
     * two-argument constructor returns.
     */
    private Context context;
    private String appId;

    /**
     * Created lazily by getInstance or by the two-argument constructor, and shared by both.
     */
    private static cldo instance;

    /**
     * Used by getInstance. An object built this way has no context until the two-argument
     * constructor has run.
     */
    public cldo() {
    }

    public static cldo getInstance() {
        if (null == instance) {
            instance = new cldo();
        }
        return instance;

    }

    /**
     * Called by reflection from BleNetApi.createNetAPI. It stores the arguments in the static
     * instance, not in this object, so this object's own fields stay null. getContext still works
     * on it because it reads only through instance.
     */
    public cldo(Context context, String appId) {
        getInstance();
        instance.context = context;
        instance.appId = appId;
    }

    
    /**
     * Throws until the two-argument constructor has run at least once.
     */
    public Context getContext() {
        if (null == instance.context) {
            throw new RuntimeException("Context is null! Please call the init() method");
        }
        return instance.context;
    }

    /**
     * Get a list of shared digital keys
     *
     * @return
     */
    public Flowable<BaseResult<DKShareEntity>> obatinShareDKList() {
        // Every API method here only delegates to the DkRequestClient singleton and returns its
        // Flowable unchanged. No request is sent until that Flowable is subscribed.
        return DkRequestClient.getInstance().getSharedDkList();
    }

    /**
     * The request body is passed through as given, with no checks at this layer.
     */
    @Override
    public Flowable<BaseResult<DkIdEntity>> createDigitalkey(CreateMasterDkRequestBody createMasterDkRequestBody) {
        return DkRequestClient.getInstance().createDigitalKey(createMasterDkRequestBody);
    }

    /**
     * Update digital key information
     *
     * @param dkId Digital KeyID
     * @return Observable<BaseResult>
     */
    public Flowable<BaseResult> refreshDigitalKey(String dkId) {
        return DkRequestClient.getInstance().refreshDigitalKey(dkId);
    }

    /**
     * Notify the cloud of digital key activation
     *
     * @param createMasterDkRequestBody Activation digital key information
     * @return Observable<BaseResult<DkActiveEntity>>
     */
    @Override
    public Flowable<BaseResult<DkActiveEntity>> activeDigitalkey(CreateMasterDkRequestBody createMasterDkRequestBody) {
        return DkRequestClient.getInstance().activeDigitalKey(createMasterDkRequestBody);
    }

    /**
     * Get the activation status of a vehicle by vin/temId
     *
     * @param vin   vin value
     * @param temId Car manufacturer identification
     * @return BaseResult<DKStatusEntity>
     */
    @Override
    public Flowable<BaseResult<DKStatusEntity>> activeDKStatus(String vin, String temId) {
        return DkRequestClient.getInstance().getActiveStatus(vin, temId);
    }

    /**
     * Get digital key information
     *
     * @param dkId Digital Key ID
     * @return
     */
    @Override
    public Flowable<BaseResult<DKDetailsEntity>> obtainDkDetails(String dkId) {
        return DkRequestClient.getInstance().getDkDetails(dkId);
    }

    /**
     * Create a shared digital key
     *
     * @param createShareDKRequestBody
     * @return
     */
    @Override
    public Flowable<BaseResult<DkIdEntity>> createShareDK(CreateShareDKRequestBody createShareDKRequestBody) {
        return DkRequestClient.getInstance().createShareDigitalKey(createShareDKRequestBody);
    }

    /**
     * Project signature
     *
     * @param signShareDKRequestBody
     * @return
     */
    @Override
    public Flowable<BaseResult> signDigitalkey(SignShareDKRequestBody signShareDKRequestBody) {
        return DkRequestClient.getInstance().signDigitalKey(signShareDKRequestBody);
    }

    /**
     * Deactivate the digital key
     *
     * @param deActiveRequestBody
     * @return
     */
    @Override
    public Flowable<BaseResult> deActive(DeActiveBleRequestBody deActiveRequestBody) {
        return DkRequestClient.getInstance().deActive(deActiveRequestBody);
    }

    /**
     * re-authorization
     *
     * @param reAuthRequestBody
     * @return
     */
    @Override
    public Flowable<BaseResult> reAuth(ReAuthRequestBody reAuthRequestBody) {
        return DkRequestClient.getInstance().reAuth(reAuthRequestBody);
    }

    /**
     * Reset car owner
     *
     * @param resetOwnerRequestBody
     * @return
     */
    @Override
    public Flowable<BaseResult> resetOwner(ResetOwnerRequestBody resetOwnerRequestBody) {
        return DkRequestClient.getInstance().resetOwner(resetOwnerRequestBody);
    }

    /**
     * Reset
     *
     * @param map
     * @return
     */
    @Override
    public Flowable<BaseResult> resetDigitalKey(Map<String, String> map) {
        return DkRequestClient.getInstance().resetDigitalKey(map);
    }
}
