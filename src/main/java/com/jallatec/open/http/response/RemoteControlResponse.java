/*
 * Models a pushed message: vin, service and session ids, content, a verification flag, a
 * timestamp, a group tag, a ServiceResult, a POI list, raw JSON and an ACTimerInfo extension.
 * Token validity is delegated to serviceResult. The object is sent through a Parcel, so
 * writeToParcel and the Parcel constructor must handle the eleven fields in the same order.
 */
package com.jallatec.open.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Push message rule.
 */
public class RemoteControlResponse extends BaseResponse implements Parcelable {
    public static final String SERVICE_TRS = "TRS";
    public static final Creator<RemoteControlResponse> CREATOR = new Creator<RemoteControlResponse>() {
        @Override
        public RemoteControlResponse createFromParcel(Parcel in) {
            return new RemoteControlResponse(in);
        }

        @Override
        public RemoteControlResponse[] newArray(int size) {
            return new RemoteControlResponse[size];
        }
    };
    public static int TAG_ADVERTISE = 1;
    public static int TAG_REMOTE_CONTROL = 2;
    public static int TAG_WARNING = 3;
    public static int TAG_OTHER = 4;
    protected String vin;
    protected String serviceId;
    protected String sessionId;
    protected String content;
    protected Boolean verifyResult;
    private long messageTimeStamp;


    /**
     * Specific data type.
     */
    protected int group;
    /**
     * Service result
     */
    protected ServiceResult serviceResult;
    private List<PoiResult> pois;

    private String jsonContent;
    private ACTimerInfo extend;

    public RemoteControlResponse() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A mismatch would misalign
     * every later read.
     */
    protected RemoteControlResponse(Parcel in) {
        vin = in.readString();
        serviceId = in.readString();
        sessionId = in.readString();
        content = in.readString();
        // verifyResult is boxed and written with writeValue, so a null value survives the round
        // trip as null rather than false.
        verifyResult = (Boolean) in.readValue(Boolean.class.getClassLoader());
        messageTimeStamp = in.readLong();
        group = in.readInt();
        // Uses ServiceResult's class loader to instantiate the nested parcelable. A null written
        // by writeParcelable comes back as null.
        serviceResult = in.readParcelable(ServiceResult.class.getClassLoader());
        // Rebuilds the list with PoiResult.CREATOR. A null list written by writeTypedList is
        // restored as null, not as an empty list.
        pois = in.createTypedArrayList(PoiResult.CREATOR);
        jsonContent = in.readString();
        extend = in.readParcelable(ACTimerInfo.class.getClassLoader());
    }

    public int getGroup() {
        return group;
    }

    public ServiceResult getServiceResult() {
        return serviceResult;
    }

    public long getMessageTimeStamp() {
        return messageTimeStamp;
    }

    public Boolean getVerifyResult() {
        return verifyResult;
    }

    public List<PoiResult> getPois() {
        return pois;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Same rule as the other responses: false when serviceResult is null, otherwise the result's
     * own token check.
     */
    @Override
    public boolean isTokenUnavailable() {
        return serviceResult != null && serviceResult.isTokenUnavailable();
    }


    public void setExtend(ACTimerInfo extend) {
        this.extend = extend;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setMessageTimeStamp(long messageTimeStamp) {
        this.messageTimeStamp = messageTimeStamp;
    }

    public void setPois(List<PoiResult> pois) {
        this.pois = pois;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setServiceResult(ServiceResult serviceResult) {
        this.serviceResult = serviceResult;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }


    public void setVerifyResult(Boolean verifyResult) {
        this.verifyResult = verifyResult;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be added here and in the Parcel constructor at the same position. Nested
     * parcelables are passed the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vin);
        dest.writeString(this.serviceId);
        dest.writeString(this.sessionId);
        dest.writeString(this.content);
        dest.writeValue(this.verifyResult);
        dest.writeLong(this.messageTimeStamp);
        dest.writeInt(this.group);
        dest.writeParcelable(this.serviceResult, flags);
        dest.writeTypedList(this.pois);
        dest.writeString(this.jsonContent);
        // extend is written last and must also be read last, matching the constructor.
        dest.writeParcelable(this.extend, flags);
    }

    public String getContent() {
        return content;
    }

    public ACTimerInfo getExtend() {
        return extend;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
