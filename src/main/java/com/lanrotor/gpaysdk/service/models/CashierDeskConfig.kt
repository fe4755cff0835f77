/*
 * Cashier desk settings that can be passed between Android components. The parcel layout is
 * written by hand: a presence flag, then the optional LimitConfig written inline, then two
 * booleans stored as ints. createFromParcel must read these in exactly the same order.
 */
package com.lanrotor.gpaysdk.service.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CashierDeskConfig(

    // 到账金额配置
    var limitConfig: LimitConfig? = null,

    // 是否展示车位说明
    var carDescShow: Boolean = false,

    // 是否展示记住该笔汇款中转账户
    var saveTransferAccountShow: Boolean = false

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks an absent limitConfig and 1 a present one. The reader uses this flag to decide
        // whether the nested fields follow.
        if (limitConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            limitConfig!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (carDescShow) 1 else 0)
        parcel.writeInt(if (saveTransferAccountShow) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android looks
     * up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CashierDeskConfig> {
        override fun createFromParcel(parcel: Parcel): CashierDeskConfig {

            var limitConfig: LimitConfig? = null
            if (parcel.readInt() != 0) {
                limitConfig = LimitConfig.CREATOR.createFromParcel(parcel)
            }

            // Kotlin evaluates arguments left to right, so the first readInt becomes carDescShow
            // and the second becomes saveTransferAccountShow. This matches the write order.
            return CashierDeskConfig(
                limitConfig, parcel.readInt() != 0, parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CashierDeskConfig?> {
            return arrayOfNulls(size)
        }
    }
}
