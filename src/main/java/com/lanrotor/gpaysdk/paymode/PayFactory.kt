/*
 * Chooses the Pay subclass for an order by comparing its payMethodCode with the codes in
 * PayMethodCons. The same data and callback are passed to the new instance. The three Alipay
 * variants (standard, pre-auth, installment) all share AliPay.
 */
package com.lanrotor.gpaysdk.paymode

import com.lanrotor.gpaysdk.common.GPayData
import com.lanrotor.gpaysdk.common.PayMethodCons
import com.lanrotor.gpaysdk.utils.PayResultCallback

object PayFactory {

    /**
     * Conditions are tested top to bottom and the first equal code wins. For example, the
     * DIGITAL_H5 code yields DigitalH5Pay. A code that matches no branch returns null, so callers
     * must handle having no pay mode.
     */
    fun createPay(payData: GPayData, callback: PayResultCallback): Pay? {
        return when {
            (payData.payMethodCode == PayMethodCons.WXPAY.code) -> WXPay(payData, callback)
            (payData.payMethodCode == PayMethodCons.ALIPAY.code || payData.payMethodCode == PayMethodCons.ALIPAY_PRE_AUTH.code || payData.payMethodCode == PayMethodCons.ALIPAY_INSTALLMENT.code) -> AliPay(payData, callback)
            (payData.payMethodCode == PayMethodCons.REMITTANCE.code) -> RemittancePay(payData, callback)
            (payData.payMethodCode == PayMethodCons.POS.code) -> PosPay(payData, callback)
            (payData.payMethodCode == PayMethodCons.DCEP.code) -> DcepPay(payData, callback) //数字人民币
            (payData.payMethodCode == PayMethodCons.BCM.code) -> BocomPay(payData, callback)
            (payData.payMethodCode == PayMethodCons.CMB.code) -> BcmPay(payData, callback)
            (payData.payMethodCode == PayMethodCons.CMBC.code) -> CmbcPay(payData, callback)
            (payData.payMethodCode == PayMethodCons.CIB.code) -> CIBPay(payData, callback)
            (payData.payMethodCode == PayMethodCons.SPDBCIB.code) -> SpdbPay(payData, callback)
            (payData.payMethodCode == PayMethodCons.CLOUD_PAY.code) -> CloudPay(payData, callback)
            (payData.payMethodCode == PayMethodCons.ABC_BANK.code) -> ABCPay(payData, callback)
            (payData.payMethodCode == PayMethodCons.DIGITAL_H5.code) -> DigitalH5Pay(payData, callback) //H5数字人民币
            (payData.payMethodCode == PayMethodCons.CHINA_BANK.code) -> ChinaBankPay(payData, callback)
            else  -> null
        }
    }
}
