/*
 * Defines the car-sharing network operations as abstract methods returning RxJava Observables of
 * CarShareResult, and holds one process-wide implementation in a static volatile field.
 * createCarShareNetAPI fills that field by loading a subclass by name and calling its Context
 * constructor. getCarShareNetApi fills it, if still empty, from a different class through its
 * no-argument constructor under a class lock, while getInstance only reads it. Whichever path sets
 * the field first wins, and later calls of any of the three return that same object, so one of the
 * two creating methods must run before getInstance, which throws otherwise.
 */
package com.jallatec.carShare;

import android.content.Context;
import android.util.Log;

import com.jallatec.carShare.entity.BindVehicleList;
import com.jallatec.carShare.entity.CarShareResult;
import com.jallatec.carShare.entity.CarSharingBase64;
import com.jallatec.carShare.entity.CreateSharingRequestBody;
import com.jallatec.carShare.entity.ReturnCarStatus;
import com.jallatec.carShare.entity.SharingDetail;
import com.jallatec.carShare.entity.SharingInfo;
import com.jallatec.carShare.entity.SharingList;
import com.jallatec.carShare.entity.SharingPlatform;
import com.jallatec.carShare.entity.SharingProgressList;
import com.jallatec.carShare.entity.UpdateSharingRequestBody;

import io.reactivex.Observable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import java.util.List;

public abstract class CarShareNetApi {

    /**
     * Evaluates to 15 * 1000 = 15000.
     */
    public static final long DEFAULT_TIMEOUT = 15 * 1000;

    /**
     * Shared by all three accessors; volatile so the unlocked first check in getCarShareNetApi
     * sees either null or a fully constructed object.
     */
    private static volatile CarShareNetApi carShareNetApi;

    public static CarShareNetApi createCarShareNetAPI(Context context, String license) {
        // A null Context is rejected before any class lookup, so the field is never set from a
        // null argument.
        if (context == null) {
            throw new InvalidParameterException("param Context is null!");
        }
        Log.i("CarSharingNetApi", "createCarShareNetAPI");
        try {
            // Once the field is set, the context passed here is ignored and the existing instance
            // is returned; a second call with another Context gets the first object back.
            if (carShareNetApi == null) {
                // The implementation is loaded reflectively through its Context constructor
                String carShareNetApiImplPath = "com.jallatec.carShare.a";
                Class<?> mCarSharingClass = Class.forName(carShareNetApiImplPath);
                Constructor mCarSharingConstructor = null;
                mCarSharingConstructor = mCarSharingClass.getConstructor(Context.class);
                carShareNetApi = (CarShareNetApi) mCarSharingConstructor.newInstance(context);
            }
            return carShareNetApi;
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
        Log.e("CarSharingNetApi", "createCarShareNetAPI failed");
        // Callers must handle null here, since the failure is reported only through the log.
        return null;
    }

    /**
     * Double-checked lazy fill: the outer test skips the lock once the field is set, and the inner
     * one stops two threads that both saw null from creating two instances.
     */
    public static CarShareNetApi getCarShareNetApi() {
        if (carShareNetApi == null) {
            synchronized (CarShareNetApi.class) {
                if (carShareNetApi == null) {
                    // If getSharingImpl returns null the field stays null and the next call
                    // repeats the lookup.
                    carShareNetApi = getSharingImpl();
                }
            }
        }
        return carShareNetApi;
    }

    /**
     * Unlike getCarShareNetApi this never creates anything; it throws a RuntimeException while the
     * field is null.
     */
    public static CarShareNetApi getInstance() {
        if (carShareNetApi == null) {
            throw new RuntimeException("Please call \"createCarShareNetAPI.createNetAPI ()\" for initialization");
        } else {
            return carShareNetApi;
        }
    }

    /**
     * Uses Class.newInstance, so the named class needs an accessible no-argument constructor; a
     * missing class or failed instantiation yields null, while an exception thrown inside that
     * constructor propagates to the caller uncaught.
     */
    private static CarShareNetApi getSharingImpl() {
        String carShareNetApiImplPath = "com.base.bluetooth.carShare.CarSharingImp";
        Class<?> mCarSharingClass;
        try {
            mCarSharingClass = Class.forName(carShareNetApiImplPath);
            return (CarShareNetApi) mCarSharingClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The implementation in a builds a JSON body for this and the other state-changing calls,
     * omitting optional strings that are null or blank.
     */
    public abstract Observable<CarShareResult> acceptCarSharing(String shareId,String phoneModel,String phoneId,String osVersion,String uid,String toUserPhone,String toUserPhoto,String toUserName);

    public abstract Observable<CarShareResult> cancelCarSharing(String shareId,int userType,String uid);

    public abstract Observable<CarShareResult> createCarSharing(CreateSharingRequestBody createSharingRequestBody);

    public abstract Observable<CarShareResult> deleteCarSharingHistories(List<String> listShareId,int userType,String uid);

    /**
     * endTime is forwarded unchanged as a number; this layer fixes no unit or range for it.
     */
    public abstract Observable<CarShareResult> extendCarSharingTime(String shareId,long endTime,int userType);

    public abstract Observable<CarShareResult<ReturnCarStatus>> finishCarSharing(String shareId,int userType,String uid,String returnAddress,String returnLongitude,String returnLatitude,String remark);

    public abstract Observable<CarShareResult> forceFinishCarSharing(String shareId,int userType,String uid);

    /**
     * The paged queries take page and pageSize and pass them on without checking them.
     */
    public abstract Observable<CarShareResult<SharingProgressList>> getAcceptSharingHistories(int page,int pageSize);

    public abstract Observable<CarShareResult<SharingProgressList>> getAcceptSharingInProgress(int page,int pageSize);

    public abstract Observable<CarShareResult<BindVehicleList>> getBindVehicleList();

    public abstract Observable<CarShareResult<SharingDetail>> getCarSharingDetail(String shareId,int userType);

    public abstract Observable<CarShareResult<SharingInfo>> getCarSharingInfo(String shareId);

    public abstract Observable<CarShareResult<SharingProgressList>> getSharingHistories(int page,int pageSize);

    public abstract Observable<CarShareResult<SharingProgressList>> getSharingInProgress(int page,int pageSize);

    public abstract Observable<CarShareResult<SharingList>> getVehicleSharingList();

    public abstract Observable<CarShareResult<SharingPlatform>> getVehicleSharingPlatform(String uid);

    public abstract Observable<CarShareResult<ReturnCarStatus>> getVehicleStatus(String shareId,int userType,String uid);

    public abstract Observable<CarShareResult> rejectCarSharing(String shareId, String uid, String toUserPhone, String toUserPhoto, String toUserName, String remark);

    public abstract Observable<CarShareResult> updateCarSharing(UpdateSharingRequestBody updateSharingRequestBody);

    public abstract Observable<CarShareResult<CarSharingBase64>> uploadBase64File(String base64Data, String fileName);


}
