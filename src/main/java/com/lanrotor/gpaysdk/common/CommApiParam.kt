/*
 * Groups request parameter key strings in the nested Key object; the nested Value object declares
 * no members.
 */
package com.lanrotor.gpaysdk.common

class CommApiParam {

    object Key {
        const val TOKEN = "token"
        const val PAY_ID = "payId"
        const val REMITTANCE = "remittance"
        const val REMIT_USER_NAME = "remitUserName"
        const val REMIT_BANK_NUM = "remitBankNum"
        const val REMIT_MOBILE_PHONE = "remitMobilePhone"
    }

    object Value {}
}
