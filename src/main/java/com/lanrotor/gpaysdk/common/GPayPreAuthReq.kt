/*
 * Carries a pre-authorization request across Parcel boundaries, created either through the Builder
 * or restored from a Parcel. The Builder collects fields through chained setters, and build()
 * passes the Builder itself to the secondary constructor, which forwards each field to the primary
 * one. writeToParcel and the Parcel constructor must keep the same field order: preAuthNo, amount,
 * channel, type, token, expiryTime.
 */
package com.lanrotor.gpaysdk.common

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

class GPayPreAuthReq(
    private val preAuthNo: String? = null,
    private val amount: Long?,
    private val channel: String? = "ALIPAY",
    val type: String? = null,
    val token: String? = null,
    private val expiryTime: Int = 0
) : Parcelable {
    class Builder {
        internal var preAuthNo: String? = null
        internal var amount: Long? = null
        internal var channel: String = "ALIPAY"
        internal var type: String? = null
        internal var token: String? = null
        /**
         * expiryTime is a val fixed at 0 with no setter, so every built request carries 0.
         */
        internal val expiryTime: Int = 0

        fun setPreAuthNo(preAuthNo: String?) = apply { this.preAuthNo = preAuthNo }
        fun setChannel(channel: String) = apply { this.channel = channel }
        fun setType(type: String) = apply { this.type = type }
        fun setToken(token: String?) = apply { this.token = token }
        fun setAmount(amount: Long) = apply { this.amount = amount }
        fun build(): GPayPreAuthReq {
            // A missing preAuthNo or token only logs an error; the request is still built with the
            // null fields.
            if (this.preAuthNo == null || this.token == null) {
                Log.e("error", "缺少参数")
            }
            return GPayPreAuthReq(this@Builder)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    constructor(builder: Builder) : this(
        builder.preAuthNo,
        builder.amount,
        builder.channel,
        builder.type,
        builder.token,
        builder.expiryTime
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(this@GPayPreAuthReq.preAuthNo)
            // amount goes through writeValue so a null Long survives the round trip; the Parcel
            // constructor reads it back with readValue and casts with as? Long.
            writeValue(this@GPayPreAuthReq.amount)
            writeString(this@GPayPreAuthReq.channel)
            writeString(this@GPayPreAuthReq.type)
            writeString(this@GPayPreAuthReq.token)
            writeInt(this@GPayPreAuthReq.expiryTime)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android's Parcelable machinery can find it and rebuild
     * instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<GPayPreAuthReq> {
        override fun createFromParcel(parcel: Parcel): GPayPreAuthReq {
            return GPayPreAuthReq(parcel)
        }

        override fun newArray(size: Int): Array<GPayPreAuthReq?> {
            return arrayOfNulls(size)
        }
    }

}
