/*
 * Defines the digital-key cloud API as an abstract singleton. createNetAPI checks the context and
 * app id, then builds the concrete class com.galmevik.base.cldo by reflection through its
 * (Context, String) constructor and caches the result in a static field. getBleInstance returns
 * that cached object and throws until createNetAPI has succeeded, so createNetAPI must run first.
 * Each abstract method returns an RxJava Flowable of BaseResult. The shown implementation forwards
 * each call to DkRequestClient, whose Retrofit service maps it to an HTTP endpoint.
 */
package com.galmevik;

import android.app.Application;
import android.content.Context;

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

import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import java.util.Map;

/**
 * Digital key initialization interface
 */
public abstract class BleNetApi {

    private Application application;
    /**
     * Cached implementation shared by createNetAPI and getBleInstance; it stays null until a
     * reflective construction succeeds.
     */
    private static BleNetApi bleNetApi;

    private static final String TAG = BleNetApi.class.getSimpleName();

    /**
     * The arguments are checked on every call, but once an instance exists later calls return it
     * unchanged and ignore their context and appId.
     */
    public static BleNetApi createNetAPI(Context context, String appId) {
        if (context == null) {
            throw new InvalidParameterException("param Context is null!");
        }
        // Rejects an app id made only of spaces as well as a null one.
        if (appId == null || appId.trim().length() == 0) {
            throw new InvalidParameterException("param appId is null!");
        }
        cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logInitParam(TAG, "BleNetApi初始化 createBleNetApi");
        try {
            if (null == bleNetApi) {
                // Loads the implementation by its fully qualified name and calls its (Context,
                // String) constructor, so renaming that class or changing that constructor makes
                // this lookup fail at run time.
                bleNetApi = (BleNetApi) Class.forName("com.galmevik.base.cldo")
                        .getConstructor(Context.class, String.class).newInstance(context, appId);
            }
            return bleNetApi;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        cldo.cldo.cldo.cldo.clint.DkLog.getInstance().logInitParam(TAG, "BleNetApi初始化 createBleNetApi failed！！！");
        // A null result leaves bleNetApi unset, so getBleInstance keeps throwing until a later
        // createNetAPI succeeds.
        return null;
    }


    public static BleNetApi getBleInstance() {
        if (null == bleNetApi) {
            throw new RuntimeException("Please call \"BleNetApi.createNetAPI ()\" for initialization");
        }
        return bleNetApi;
    }

    /**
     * With the Retrofit RxJava2 adapter used by the implementation, each returned Flowable sends
     * its HTTP request when it is subscribed to, not when the method is called.
     */
    public abstract Flowable<BaseResult<DKShareEntity>> obatinShareDKList();


    public abstract Flowable<BaseResult> refreshDigitalKey(String dkId);

    public abstract Flowable<BaseResult<DKStatusEntity>> activeDKStatus(String vin, String temId);


    public abstract Flowable<BaseResult<DkIdEntity>> createDigitalkey(CreateMasterDkRequestBody createMasterDkRequestBody);

    public abstract Flowable<BaseResult<DkActiveEntity>> activeDigitalkey(CreateMasterDkRequestBody createMasterDkRequestBody);


    public abstract Flowable<BaseResult<DKDetailsEntity>> obtainDkDetails(String dkId);

    public abstract Flowable<BaseResult<DkIdEntity>> createShareDK(CreateShareDKRequestBody createShareDKRequestBody);

    public abstract Flowable<BaseResult> signDigitalkey(SignShareDKRequestBody signShareDKRequestBody);


    public abstract Flowable<BaseResult> deActive(DeActiveBleRequestBody deActiveRequestBody);

    public abstract Flowable<BaseResult> reAuth(ReAuthRequestBody reAuthRequestBody);


    public abstract Flowable<BaseResult> resetOwner(ResetOwnerRequestBody resetOwnerRequestBody);

    /**
     * The map is sent as the JSON request body to the same endpoint that resetOwner posts to.
     */
    public abstract Flowable<BaseResult> resetDigitalKey(Map<String, String> stringStringMap);

}
