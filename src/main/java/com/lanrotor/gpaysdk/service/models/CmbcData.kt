/*
 * Parcelable pair of nullable url and context strings. equals and hashCode are overridden by hand,
 * and they compare the same two fields as the data class would. Strings are written and read in
 * url-then-context order.
 */
package com.lanrotor.gpaysdk.service.models

import android.os.Parcel
import android.os.Parcelable

data class CmbcData(
    var url: String? = null,
    var context: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(context)
    }

    override fun hashCode(): Int {
        // hashCode() on a nullable String gives 0 for null, so a CmbcData with both fields null
        // hashes to 0.
        var result = url.hashCode()
        result = 31 * result + context.hashCode()
        return result
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is CmbcData) {
            return false
        }

        // == on nullable Strings is null-safe: two null urls count as equal.
        return url == o.url && context == o.context
    }

    companion object CREATOR : Parcelable.Creator<CmbcData> {
        override fun createFromParcel(parcel: Parcel): CmbcData {
            // Reads url first and context second, matching writeToParcel.
            return CmbcData(
                parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CmbcData?> {
            return arrayOfNulls(size)
        }
    }
}
