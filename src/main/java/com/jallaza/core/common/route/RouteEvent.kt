/*
 * Parcelable record of one routing request. Only id and url are written, so an event rebuilt from
 * a parcel has result 0.
 */
package com.jallaza.core.common.route

import android.os.Parcel
import android.os.Parcelable

class RouteEvent : Parcelable {
    var id: String = ""
    var url: String = ""
    var result: Int = 0

    constructor()

    constructor(parcel: Parcel) {
        // The template turns a null read into the text "null" instead of leaving it null.
        id = "${parcel.readString()}"
        url = "${parcel.readString()}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<RouteEvent> {
        override fun createFromParcel(parcel: Parcel): RouteEvent {
            return RouteEvent(parcel)
        }

        override fun newArray(size: Int): Array<RouteEvent?> {
            return arrayOfNulls(size)
        }
    }
}
