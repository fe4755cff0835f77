/*
 * Implements every abstract operation of CarShareNetApi by delegating to static methods of
 * CarSharingApi. State-changing calls with plain arguments assemble a fastjson JSONObject, skip
 * optional strings that are null or whitespace-only, and send the result as an application/json
 * OkHttp RequestBody. Queries forward their arguments as they are, create and update hand over
 * their request-body objects, and the upload sends a two-entry map. The only state is the static
 * instance mConfig, which carries the Context: the Context constructor stores the context on
 * mConfig and getContext reads it from there, so every instance of a sees the same context.
 */
package com.jallatec.carShare;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jallatec.carShare.api.CarSharingApi;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

// Looked up by name from CarShareNetApi.createCarShareNetAPI
public class a extends CarShareNetApi{

    /**
     * Lazily created by getInstance and shared by all instances as the holder of the Context.
     */
    private static a mConfig;
    private boolean isT = false;
    private Context mContext;

    /**
     * Creates mConfig on the first call and returns that same object afterwards.
     */
    public static a getInstance() {
        if (mConfig == null) {
            mConfig = new a();
        }
        return mConfig;
    }

    public a() {
    }

    /**
     * Called reflectively with a Context. The object being built is not mConfig: getInstance makes
     * or reuses a separate instance and the context is written to that one, so a later call with
     * another Context overwrites the stored context for every instance.
     */
    public a(Context context){
        getInstance();
        mConfig.mContext = context;
    }

    /**
     * Throws a RuntimeException until some Context constructor has stored a non-null context on
     * mConfig.
     */
    public Context getContext() {
        if (mConfig.mContext != null) {
            return mConfig.mContext;
        } else {
            throw new RuntimeException("Context is null! Please call the init() method");
        }
    }

    public  Observable<CarShareResult> acceptCarSharing(String shareId,String phoneModel,String phoneId,String osVersion,String uid,String toUserPhone,String toUserPhoto,String toUserName)
    {
        JSONObject json  = new JSONObject();
        // shareId and phoneId are put without any check, so null values go in as they are.
        json.put("shareId", shareId);
        json.put("phoneId",phoneId);

        // phoneModel and osVersion are packed into an inner object and sent as that object's JSON
        // string under the phoneModel key, so the server receives a string holding both fields
        // rather than a nested object.
        JSONObject jsonInner = new JSONObject();
        jsonInner.put("phoneModel",phoneModel);
        jsonInner.put("osVersion",osVersion);
        json.put("phoneModel",jsonInner.toJSONString());

        // Optional fields are added only when non-null and non-blank after trimming, and the
        // untrimmed value is sent: a value of three spaces is dropped, while " 42 " goes out with
        // its spaces.
        if (uid!=null&&uid.trim().length()>0&&!uid.trim().equals("")) {
            json.put("uid",uid);
        }
        if(toUserPhone!=null&&toUserPhone.trim().length()>0&&!toUserPhone.trim().equals(""))
        {
            json.put("toUserPhone",toUserPhone);
        }
        if(toUserPhoto!=null&&toUserPhoto.trim().length()>0&&!toUserPhoto.trim().equals(""))
        {
            json.put("toUserPhoto",toUserPhoto);
        }
        if(toUserName!=null&&toUserName.trim().length()>0&&!toUserName.trim().equals(""))
        {
            json.put("toUserName",toUserName);
        }
        return CarSharingApi.acceptSharing(RequestBody.create(MediaType.parse("application/json"), json.toString()));
    }


    public   Observable<CarShareResult> cancelCarSharing(String shareId,int userType,String uid)
    {
        JSONObject json  = new JSONObject();
        json.put("shareId", shareId);
        // userType is an int and is always sent; only uid is optional here.
        json.put("userType",userType);
        if (uid!=null&&uid.trim().length()>0&&!uid.trim().equals("")) {
            json.put("uid",uid);
        }
        return CarSharingApi.cancelSharing(RequestBody.create(MediaType.parse("application/json"), json.toString()));
    }

    public   Observable<CarShareResult> createCarSharing(CreateSharingRequestBody createSharingRequestBody)
    {
        // The request object goes to CarSharingApi unchanged, with none of the blank-field
        // filtering of the JSON-built calls.
        return CarSharingApi.createSharing( createSharingRequestBody);
    }

    public   Observable<CarShareResult> deleteCarSharingHistories(List<String> listShareId,int userType,String uid)
    {
        JSONArray jsonArray = new JSONArray();
        // A null list becomes an empty array, so the body always has a shareId key; ids s1 and s2
        // are sent under shareId as a two-element JSON array, not as a single id.
        if(listShareId!=null)
        {
            jsonArray.addAll(listShareId);
        }

        JSONObject json  = new JSONObject();
        json.put("shareId", jsonArray);
        json.put("userType",userType);

        if (uid!=null&&uid.trim().length()>0&&!uid.trim().equals("")) {
            json.put("uid",uid);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        return CarSharingApi.deleteSharingHistories(body);
    }

    public   Observable<CarShareResult> extendCarSharingTime(String shareId,long endTime,int userType)
    {
        JSONObject json  = new JSONObject();
        json.put("shareId", shareId);
        // endTime is sent as a JSON number exactly as given.
        json.put("endTime", endTime);
        json.put("userType",userType);

        return CarSharingApi.extendSharingTime(RequestBody.create(MediaType.parse("application/json"), json.toString()));
    }

    public   Observable<CarShareResult<ReturnCarStatus>> finishCarSharing(String shareId,int userType,String uid,String returnAddress,String returnLongitude,String returnLatitude,String remark)
    {
        JSONObject json  = new JSONObject();
        json.put("shareId", shareId);
        json.put("userType",userType);

        if (uid!=null&&uid.trim().length()>0&&!uid.trim().equals("")) {
            json.put("uid",uid);
        }

        // Return address, longitude, latitude and remark are strings, each kept only if non-blank;
        // the coordinates are not parsed or range-checked here.
        if (returnAddress!=null&&returnAddress.trim().length()>0&&!returnAddress.trim().equals("")) {
            json.put("returnAddress",returnAddress);
        }
        if (returnLongitude!=null&&returnLongitude.trim().length()>0&&!returnLongitude.trim().equals("")) {
            json.put("returnLongitude",returnLongitude);
        }
        if (returnLatitude!=null&&returnLatitude.trim().length()>0&&!returnLatitude.trim().equals("")) {
            json.put("returnLatitude",returnLatitude);
        }
        if (remark!=null&&remark.trim().length()>0&&!remark.trim().equals("")) {
            json.put("remark",remark);
        }

        return CarSharingApi.finishSharing(RequestBody.create(MediaType.parse("application/json"), json.toString()));
    }

    public   Observable<CarShareResult> forceFinishCarSharing(String shareId,int userType,String uid)
    {
        JSONObject json  = new JSONObject();
        json.put("shareId", shareId);
        json.put("userType",userType);

        if (uid!=null&&uid.trim().length()>0&&!uid.trim().equals("")) {
            json.put("uid",uid);
        }
        return CarSharingApi.forceFinishSharing(RequestBody.create(MediaType.parse("application/json"), json.toString()));
    }

    public   Observable<CarShareResult<SharingProgressList>> getAcceptSharingHistories(int page,int pageSize)
    {

        // page and pageSize go straight through, with no bounds check.
        return CarSharingApi.getAcceptSharingHistories(page,pageSize);
    }

    public   Observable<CarShareResult<SharingProgressList>> getAcceptSharingInProgress(int page,int pageSize)
    {
        return CarSharingApi.getAcceptInProgressList(page,pageSize);
    }

    public   Observable<CarShareResult<BindVehicleList>> getBindVehicleList()
    {
        return CarSharingApi.getBindVehicleList();
    }

    public   Observable<CarShareResult<SharingDetail>> getCarSharingDetail(String shareId,int userType)
    {
        return CarSharingApi.getSharingDetail(shareId,userType);
    }

    public   Observable<CarShareResult<SharingInfo>> getCarSharingInfo(String shareId)
    {
        return CarSharingApi.getSharingInfo(shareId);
    }

    public   Observable<CarShareResult<SharingProgressList>> getSharingHistories(int page,int pageSize)
    {
        return CarSharingApi.getSharingHistories(page,pageSize);
    }

    public   Observable<CarShareResult<SharingProgressList>> getSharingInProgress(int page,int pageSize)
    {
        return CarSharingApi.getSharingInProgress(page,pageSize);
    }

    public   Observable<CarShareResult<SharingList>> getVehicleSharingList()
    {
        return CarSharingApi.getSharingList();
    }

    public   Observable<CarShareResult<SharingPlatform>> getVehicleSharingPlatform(String uid)
    {
        return CarSharingApi.getSharingPlatform(uid);
    }

    public   Observable<CarShareResult<ReturnCarStatus>> getVehicleStatus(String shareId,int userType,String uid)
    {
        // A null uid is sent as an empty string, but unlike the JSON-body calls a blank uid is
        // forwarded as it is.
        return CarSharingApi.getReturnCarStatus(shareId,userType,uid==null?"":uid);
    }

    public   Observable<CarShareResult> rejectCarSharing(String shareId, String uid, String toUserPhone, String toUserPhoto, String toUserName, String remark)
    {


        // Same optional-field rule as acceptCarSharing, but without device fields and with an
        // extra remark.
        JSONObject json  = new JSONObject();
        json.put("shareId", shareId);

        if (uid!=null&&uid.trim().length()>0&&!uid.trim().equals("")) {
            json.put("uid",uid);
        }
        if(toUserPhone!=null&&toUserPhone.trim().length()>0&&!toUserPhone.trim().equals(""))
        {
            json.put("toUserPhone",toUserPhone);
        }
        if(toUserPhoto!=null&&toUserPhoto.trim().length()>0&&!toUserPhoto.trim().equals(""))
        {
            json.put("toUserPhoto",toUserPhoto);
        }
        if(toUserName!=null&&toUserName.trim().length()>0&&!toUserName.trim().equals(""))
        {
            json.put("toUserName",toUserName);
        }
        if (remark!=null&&remark.trim().length()>0&&!remark.trim().equals("")) {
            json.put("remark",remark);
        }
        return CarSharingApi.rejectSharing(RequestBody.create(MediaType.parse("application/json"), json.toString()));
    }

    public   Observable<CarShareResult> updateCarSharing(UpdateSharingRequestBody updateSharingRequestBody)
    {
        // Passed through unchanged, like createCarSharing.
        return CarSharingApi.updateSharing(updateSharingRequestBody);
    }

    public   Observable<CarShareResult<CarSharingBase64>> uploadBase64File(String base64Data,String fileName)
    {
        // Both entries are put even when null, which HashMap accepts; the Base64 text is not
        // checked or decoded here.
        Map<String,String> map = new HashMap<>();
        map.put("file",base64Data);
        map.put("fileName",fileName);

        return CarSharingApi.uploadBase64File(map);
    }
}
