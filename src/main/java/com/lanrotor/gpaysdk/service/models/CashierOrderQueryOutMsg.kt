/*
 * Carries the result of a cashier order query, mostly as strings plus nested lists and objects,
 * and passes it between Android components as a Parcelable. writeToParcel writes every field in
 * one fixed sequence, and Creator.createFromParcel reads them back in that same sequence straight
 * into the constructor's positional parameters, so constructor order, write order and read order
 * must change together. CREATOR exposes that reader to the platform. hasPayFinish works out from
 * the unpaid amount whether the order is fully paid.
 */
package com.lanrotor.gpaysdk.service.models

import android.os.Parcel
import android.os.Parcelable
import com.lanrotor.gpaysdk.common.GPaySdkConstants

data class CashierOrderQueryOutMsg(
    var merOrderId: String? = null,

    /**
     * 支付ID
     */
    var payId: String? = null,

    var payStatus: String? = null,

    var tips: String? = null,

    var expireTime: String? = null,

    var expireTimeRemaining: String? = null,

    /**
     * 未支付金额
     */
    var nonPayAmount: String? = null,

    /**
     * 已支付金额
     */
    var hasPayAmount: String? = null,

    var payAmount: String? = null,

    var carModel: String? = null,

    var carVin: String? = null,

    var carOwnerName: String? = null,

    /**
     * 回跳地址
     */
    var returnUrl: String? = null,

    var bizOrderNo: String? = null,

    /**
     *分期付款信息
     */
    var installments: List<Installment>? = null,

    var payMethods: List<PayMethod>? = null,

    var bizTypeName: String? = null,

    var status: String? = null,

    var orderRemitInfo: OrderRemitInfo? = null,

    var remitTips: String? = null,

    var payInfo: String? = null,

    var riskWarning: String? = null,

    var morePay: String? = GPaySdkConstants.MorePayStatus.SINGLE_PAY.code,
    var accountInfo: RemittanceRes? = null,

    var cashierDeskConfig: CashierDeskConfig? = null,
    var otherPayMethods: List<PayMethod>? = null
) : Parcelable {

    fun hasPayFinish(): Boolean {
        return nonPayAmount?.toDouble()?.let {
            it <= 0
        } ?: false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(merOrderId)
        parcel.writeString(payId)
        parcel.writeString(payStatus)
        parcel.writeString(tips)
        parcel.writeString(expireTime)
        parcel.writeString(expireTimeRemaining)
        parcel.writeString(nonPayAmount)
        parcel.writeString(hasPayAmount)
        parcel.writeString(payAmount)
        parcel.writeString(carModel)
        parcel.writeString(carVin)
        parcel.writeString(carOwnerName)
        parcel.writeString(returnUrl)
        parcel.writeString(bizOrderNo)
        // A nullable list is written as a 0/1 flag and, when present, its size and then each
        // element. Two installments give 1, 2, item, item, while an empty list gives 1, 0, which
        // the reader keeps apart from null (0).
        if (installments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(installments!!.size)
            for (item in installments!!) {
                // writeParcelable records each element's class name, so the reader can rebuild it
                // with readParcelable and a class loader.
                parcel.writeParcelable(item, flags)
            }
        }
        if (payMethods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(payMethods!!.size)
            for (item in payMethods!!) {
                parcel.writeParcelable(item, flags)
            }
        }
        parcel.writeString(bizTypeName)
        parcel.writeString(status)
        // writeParcelable encodes null by itself, so this field needs no presence flag; the reader
        // uses readParcelable at the same position.
        parcel.writeParcelable(orderRemitInfo, flags)
        parcel.writeString(remitTips)
        parcel.writeString(payInfo)
        parcel.writeString(riskWarning)
        // morePay defaults to the single-pay code only when the constructor omits it. Here it is
        // written as is and may be null.
        parcel.writeString(morePay)

        // Only the fields are written, with no class name, so the reader must know the concrete
        // type and reads it with RemittanceRes's Parcelable creator directly after the flag.
        if (accountInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            accountInfo!!.writeToParcel(parcel, flags)
        }

        // Same scheme as accountInfo: a flag, then only the fields, which the reader decodes with
        // CashierDeskConfig.CREATOR.
        if (cashierDeskConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cashierDeskConfig!!.writeToParcel(parcel, flags)
        }
        if (otherPayMethods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(otherPayMethods!!.size)
            for (item in otherPayMethods!!) {
                parcel.writeParcelable(item, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, so any mismatch shifts every
     * later value onto the wrong field.
     */
    class Creator : Parcelable.Creator<CashierOrderQueryOutMsg> {
        // Lists are written as a presence flag, then the size, then each element as a Parcelable
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CashierOrderQueryOutMsg {
            // Arguments are positional and line up with the constructor's parameter order. A new
            // field must go in at the same place here, in the constructor and in writeToParcel.
            return CashierOrderQueryOutMsg(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<Installment?>(size)
                    for (i in 0 until size) {
                        // The size read just before sets how many elements are read. Reading too
                        // few or too many leaves the parcel position wrong for the fields that
                        // follow.
                        list.add(parcel.readParcelable(CashierOrderQueryOutMsg::class.java.classLoader))
                    }
                    // The list is built as nullable elements and cast to a non-null element type.
                    // The cast is unchecked, which the suppression above allows.
                    list as List<Installment>
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<PayMethod?>(size)
                    for (i in 0 until size) {
                        list.add(parcel.readParcelable(CashierOrderQueryOutMsg::class.java.classLoader))
                    }
                    list as List<PayMethod>
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<OrderRemitInfo>(CashierOrderQueryOutMsg::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // The fields follow the flag with no class name, so the parcelize-generated
                    // creator for RemittanceRes reads them directly.
                    kotlinx.parcelize.parcelableCreator<RemittanceRes>().createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    CashierDeskConfig.CREATOR.createFromParcel(parcel)
                } else null,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<PayMethod?>(size)
                    for (i in 0 until size) {
                        list.add(parcel.readParcelable(CashierOrderQueryOutMsg::class.java.classLoader))
                    }
                    // Same layout as payMethods, but read last because otherPayMethods is the last
                    // value written.
                    list as List<PayMethod>
                } else {
                    null
                },
            )
        }

        /**
         * Used by the platform when it unparcels arrays. Each slot starts as null.
         */
        override fun newArray(size: Int): Array<CashierOrderQueryOutMsg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashierOrderQueryOutMsg> = Creator()
    }
}
