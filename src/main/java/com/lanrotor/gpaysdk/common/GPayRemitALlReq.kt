/*
 * Parcelable remittance request with the pay id and the remitter's name, bank number and phone.
 */
package com.lanrotor.gpaysdk.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class GPayRemitALlReq(
    val payId: String,
    val remitUserName: String,
    val remitBankNum: String,
    val remitMobilePhone: String
) :
    Parcelable
