/*
 * Lists the payment channels, each pairing the code string that identifies it with a display
 * label.
 */
package com.lanrotor.gpaysdk.common

/**
 * The label is a plain parameter, not a property, so only code is kept and name still returns the
 * constant identifier, such as WXPAY.
 */
enum class PayMethodCons(val code:String, name: String) {
    WXPAY("wechat_app", "微信支付"),
    ALIPAY("alipay_app", "支付宝支付"),
    ALIPAY_INSTALLMENT("alipay_flower", "支付宝支付"),
    WECHAT_APPLET("wechat_applet","微信小程序"),
    ALIPAY_PRE_AUTH("alipay_pre_auth", "蚂蚁预授权"),

    REMITTANCE("remittance","电汇"),
    POS("union_pos","银联POS"),
    DCEP("digital_currency","数字化人名币"),
    BCM("bcm_bank","交通银行"),
    CMB("cmb_card","招商银行储蓄卡"),
    CMBC("cmbc_card","民生银行"),
    CIB("cib_card","兴业银行"),
    CLOUD_PAY("cloud_pay","云闪付"),
    ABC_BANK("abc_bank","农业银行"),
    SPDBCIB("spdb_card","浦发银行"),
    DIGITAL_H5("digital_currency_h5","数字人民币H5"),
    CHINA_BANK("bank_of_china","中国银行");


}
