/*
 * A Parcelable description of a payment method: terminal type, code, name, promotion link and link
 * text. Its fields are package-private, so GPayChannel reads the promotion fields directly. The
 * only constructor takes a Parcel. Instances outside subclasses or this package therefore come
 * through CREATOR.
 */
package com.lanrotor.gpaysdk.service.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PayMethod implements Parcelable {
    /**
     * Has no getter. It is only carried through the Parcel round trip and is reachable within the
     * package.
     */
    String terminalType;
    String payMethodCode;
    String payMethodName;
    String promotionLink;
    String promotionLinkDesc;

    public String getPayMethodCode() {
        return payMethodCode;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public String getPromotionLink() {
        return promotionLink;
    }

    public String getPromotionLinkDesc() {
        return promotionLinkDesc;
    }

    /**
     * Reads the five strings in the exact order writeToParcel writes them. Adding or reordering a
     * field requires matching changes on both sides.
     */
    protected PayMethod(Parcel in) {
        terminalType = in.readString();
        payMethodCode = in.readString();
        payMethodName = in.readString();
        promotionLink = in.readString();
        promotionLinkDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(terminalType);
        dest.writeString(payMethodCode);
        dest.writeString(payMethodName);
        dest.writeString(promotionLink);
        dest.writeString(promotionLinkDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the framework rebuild PayMethod objects and arrays from a Parcel.
     */
    public static final Creator<PayMethod> CREATOR = new Creator<PayMethod>() {
        @Override
        public PayMethod createFromParcel(Parcel in) {
            return new PayMethod(in);
        }

        @Override
        public PayMethod[] newArray(int size) {
            return new PayMethod[size];
        }
    };
}
