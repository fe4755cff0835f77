/*
 * Lists the payment screen styles and parcels each one as its constant name.
 */
package com.lanrotor.gpaysdk.common

import android.os.Parcel
import android.os.Parcelable

enum class PayStyle :Parcelable{
    NORMAL,
    YELLOW,
    DARK,
    LIGHT, //默认
    BLUE,
    THFLEASH_LIGHT;
    class Creator : Parcelable.Creator<PayStyle> {
        override fun createFromParcel(parcel: Parcel):PayStyle {
            // Throws if the string is null or names no constant, so it only reads what
            // writeToParcel wrote.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PayStyle?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PayStyle> = Creator()
    }
}
