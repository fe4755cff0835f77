/*
 * Minimum and maximum limits stored as nullable strings. They are parcelled as two strings, min
 * first. CashierDeskConfig writes this layout inline after its presence flag.
 */
package com.lanrotor.gpaysdk.service.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LimitConfig(

    var minLimit: String? = null,

    var maxLimit: String? = null

) : Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(minLimit)
        parcel.writeString(maxLimit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LimitConfig> {
        override fun createFromParcel(parcel: Parcel): LimitConfig {
            // The reads follow the write order: minLimit first, then maxLimit.
            return LimitConfig(
                parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LimitConfig?> {
            return arrayOfNulls(size)
        }
    }
}
