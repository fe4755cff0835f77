/*
 * Holds color and image strings that can travel through a Parcel or through Java serialization,
 * and the creator reads them back in the same order that writeToParcel writes them.
 */
package com.jallaza.core.common.route.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class ContentAttrs : Parcelable, Serializable {
    var color: String? = null
    var image: String? = null
    companion object CREATOR : Parcelable.Creator<ContentAttrs> {
        override fun createFromParcel(parcel: Parcel): ContentAttrs {
            return ContentAttrs().apply {
                color = parcel.readString()
                image = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<ContentAttrs?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null fields are written as empty strings, so after a parcel round trip a null comes back
        // as empty text.
        parcel.writeString(color ?: "")
        parcel.writeString(image ?: "")
    }

    override fun describeContents(): Int {
        return 0
    }
}
