/*
 * Carries an error code and a raw message, and can be passed between Android components as a
 * Parcelable. getMessage builds text from the code using the app's string resources, reached
 * through the context held by CommonOpenApi. getMessageOriginal returns the stored message
 * unchanged.
 */
package com.dalvotia.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.R;

public class Error implements Parcelable {

    public static final int RESULT_INHIBITION = 16009;
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return code2Msg();
    }

    /**
     * Looks up a string resource named "error_" plus the code; for example, code 16009 looks up
     * "error_16009". When no such resource exists, getIdentifier returns 0 and the generic
     * unknown-code text is formatted with the code. Without a context, the raw message is
     * returned.
     */
    private String code2Msg() {
        Context context = CommonOpenApi.getInstance().getContext();
        if (null != context) {
            int id = context.getResources().getIdentifier("error_" + code, "string", context.getPackageName());
            if (id == 0) {
                return context.getString(R.string.error_code_unknown, code);
            } else {
                return context.getString(id);
            }
        } else {
            return message;
        }
    }

    public String getMessageOriginal() {
        return message;
    }

    public boolean isInhibition() {
        return code == RESULT_INHIBITION;
    }

    /**
     * A null Integer throws NullPointerException here when it is unboxed into the int field.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static final Creator<Error> CREATOR = new Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel source) {
            return new Error(source);
        }

        @Override
        public Error[] newArray(int size) {
            return new Error[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code is written first, then the message; the Parcel constructor must read them in
        // this same order.
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    public Error() {
    }

    public Error(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }
}
