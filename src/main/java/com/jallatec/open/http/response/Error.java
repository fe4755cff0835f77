/*
 * Holds an error code and the server's message, and can be sent through a Parcel. getMessage turns
 * the code into display text by looking up a string resource named after the code. When no context
 * is available it falls back to the raw message.
 */
package com.jallatec.open.http.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalvotia.CommonOpenApi;
import com.jallatec.open.http.R;

/**
 * Detailed information of the request error.
 */
public class Error implements Parcelable {
    /**
     * Rebuilds an Error through the Parcel constructor, which reads code then message, the same
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<Error> CREATOR = new Parcelable.Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel source) {
            return new Error(source);
        }

        @Override
        public Error[] newArray(int size) {
            return new Error[size];
        }
    };
    private static final int RESULT_INHIBITION = 16009;
    private int code;
    private String message;

    public Error() {
    }

    /**
     * Builds the resource name "error_" + code and resolves it in the context's own package. For
     * example, code 16009 looks up error_16009. An id of 0 means no such string, so the
     * unknown-code string is formatted with the number instead. With no context, the stored
     * message is returned as is and may be null.
     */
    private String code2Msg() {
        Context context = CommonOpenApi.getInstance().getContext();
        if (context != null) {
            String resName = "error_" + code;
            int resID = context.getResources().getIdentifier(resName, "string", context.getPackageName());
            if (resID == 0) {
                return context.getString(R.string.error_code_unknown, code);
            } else
                return context.getString(resID);
        } else
            return message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the localized text from code2Msg, not the stored field; use getMessageOriginal for
     * the server's text.
     */
    public String getMessage() {
        return code2Msg();
    }

    public String getMessageOriginal() {
        return message;
    }

    public boolean isInhibition() {
        return code == RESULT_INHIBITION;
    }

    /**
     * The argument is unboxed into an int field, so it must not be null.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    protected Error(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }
}
