/*
 * Holds the result of a service operation: an integer operationResult matched against the RESULT_*
 * codes, plus an optional Error. Each is* predicate compares operationResult with exactly one
 * constant. The token check passes the error's code to isInvalidCode. Both fields travel through a
 * Parcel as an int followed by a nested parcelable.
 */
package com.jallatec.open.http.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Service operation execution result.
 */
public class ServiceResult extends BaseResponse implements Parcelable {

    /**
     * The codes are not contiguous: 7, 10, 13 and 17 have no constant here. Only some codes have a
     * matching predicate method.
     */
    public static final int RESULT_ACTIVE = 8;
    public static final int RESULT_CANCEL_FRIENDS = 20;
    public static final int RESULT_ENGINE_START = 4;
    public static final int RESULT_ENGINE_STOP = 5;
    public static final int RESULT_FAILURE = 2;
    public static final int RESULT_SENT_TO_TEM = 3;

    public static final int RESULT_SUBMIT = 1;
    public static final int RESULT_SUCCESS = 0;


    public static final int RESULT_DIAGNOSTICS_STATUS = 6;

    public static final int RESULT_UPDATE_STATUS = 15;

    public static final int RESULT_PM25 = 14;
    public static final int RESULT_CHARGE = 16;

    public static final int RESULT_CAR_BIND = 12;

    public static final int RESULT_FRIENDS = 11;
    public static final int RESULT_POI = 9;

    public static final int RESULT_OTHER_DEVICE = 18;


    public static final int RESULT_ACHIEVEMENT = 19;

    public static final Parcelable.Creator<ServiceResult> CREATOR = new Parcelable.Creator<ServiceResult>() {
        @Override
        public ServiceResult createFromParcel(Parcel source) {
            return new ServiceResult(source);
        }

        @Override
        public ServiceResult[] newArray(int size) {
            return new ServiceResult[size];
        }
    };
    /**
     * -1 matches none of the RESULT_* constants, so every is* predicate returns false until a
     * result is set or read from a Parcel.
     */
    private int operationResult = -1;
    private Error error;

    public ServiceResult() {
    }

    public Error getError() {
        return error;
    }

    public int getOperationResult() {
        return operationResult;
    }

    public boolean isDiagnostics() {
        return operationResult == RESULT_DIAGNOSTICS_STATUS;
    }

    public boolean isEngineStart() {
        return operationResult == RESULT_ENGINE_START;
    }

    public boolean isEngineStop() {
        return operationResult == RESULT_ENGINE_STOP;
    }

    public boolean isFailure() {
        return operationResult == RESULT_FAILURE;
    }

    public boolean isSentToTEM() {
        return operationResult == RESULT_SENT_TO_TEM;
    }

    public boolean isSubmit() {
        return operationResult == RESULT_SUBMIT;
    }

    public boolean isSuccess() {
        return operationResult == RESULT_SUCCESS;
    }

    /**
     * Returns false when there is no error. Otherwise the verdict comes from isInvalidCode applied
     * to the error's code.
     */
    @Override
    public boolean isTokenUnavailable() {
        return error != null && isInvalidCode(error.getCode());
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setOperationResult(int operationResult) {
        this.operationResult = operationResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as the int first, then the Error; the Parcel constructor below reads them in
        // that same order.
        dest.writeInt(this.operationResult);
        dest.writeParcelable(this.error, flags);
    }

    protected ServiceResult(Parcel in) {
        this.operationResult = in.readInt();
        // Uses Error's class loader so its CREATOR can be found. A null error is restored as null.
        this.error = in.readParcelable(Error.class.getClassLoader());
    }
}
