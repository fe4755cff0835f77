/*
 * Holds the SDK's shared keys, codes and enums, and builds the GPayChannel entries for each
 * payment option. Each channel factory pairs a drawable with the caller's PayMethod, passes false
 * as the third argument, and adds a server channel id and a PayMethodCons code. The server id
 * comes from GpayChannelServerId, or is 0 for the bank entries. The installment factory takes a
 * fixed label and an installment list instead of a PayMethod. The factories keep no state, so they
 * can be called in any order, and each call returns a new object.
 */
package com.lanrotor.gpaysdk.common;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.service.models.GPayChannel;
import com.lanrotor.gpaysdk.service.models.Installment;
import com.lanrotor.gpaysdk.service.models.PayMethod;

import java.util.List;

public class GPaySdkConstants {

    /**
     * REQUEST_TELEGRAPH_CODE is computed once, when the class loads, as 0x01 + 1 = 2. Both fields
     * are non-final, so reassigning REQEUST_CODE later leaves REQUEST_TELEGRAPH_CODE at 2.
     */
    public static int REQEUST_CODE = 0x01;
    public static int REQUEST_TELEGRAPH_CODE = REQEUST_CODE + 1;

    /**
     * These codes are held as strings, not numbers, so matching them needs equals rather than a
     * numeric comparison.
     */
    public static final String GAPY_DIRECT_ALI = "7"; //支付宝
    public static final String GAPY_DIRECT_WX = "8";  //微信
    public static final String GAPY_UNION_PAY = "22"; //银联
    public static final String GAPY_ZHAOHANG = "6";   //招行

    //只做环境参数
    public final static String ENV_DEV = "env_dev";
    public final static String ENV_SIT = "env_sit";
    public final static String ENV_UAT = "env_uat";
    public final static String ENV_PROD = "env_prod";


    /**
     * TAG is not final, unlike most keys below, so it can be reassigned at run time.
     */
    public static String TAG = "Lanrotor-Pay-SDK";
    public static final String PAY_INFO = "pay_info";
    public static final String PAY_ID = "pay_id";
    public static final String PAY_CAR_VIN = "carVin";
    public static final String PAY_CAR_OWNER_NAME = "carOwnerName";
    public static final String MER_ORDER_ID = "mer_order_id";

    /**
     * Appending a package name to this prefix gives a market details URI; for example,
     * MARKET_URI_PREFIX + CHINA_BANK_PKG.
     */
    public static final String MARKET_URI_PREFIX = "market://details?id=";
    public static final String CHINA_BANK_PKG = "com.chinamworld.bocmbci";
    public static final String SDK_VERSION = "0.0.10";
    /**
     * 微信支付AppId
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * These result keys are non-final statics, so reassigning one changes the key for every later
     * reader and writer in the same process.
     */
    public static String RESULT_GPAY_STAUTS = "gpay_result";
    public static String RESULT_GPAY_STAUTS_DESC = "gpay_result_desc";
    public static String RESULT_GPAY_REMITTANCE = "gpay_result_remittance";
    public static String RESULT_GPAY_STAUTS_OBJECT = "gpay_result_object";

    /**
     * Channel names are uppercase strings, kept apart from the numeric server ids in
     * GpayChannelServerId.
     */
    public final static String CHANNEL_ALIPAY_INSTALLMENT = "ALIPAY_INSTALLMENT";
    public final static String CHANNEL_ALIPAY = "ALIPAY";
    public final static String CHANNEL_WECHAT = "WECHAT";
    public final static String CHANNEL_CREDIT_CARD = "CREDIT_CARD";

    /**
     * Server id is CMB_ALIPAY_NATIVE, which is 6, and the method code is ALIPAY; every factory in
     * this class passes false as the third argument.
     */
    public static GPayChannel getAliChanel(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_ic_alipay,  //drawable
                payMethod,
                false,
                GpayChannelServerId.CMB_ALIPAY_NATIVE.getId(),
                PayMethodCons.ALIPAY.getCode()
        );
    }

    /**
     * Server id is CMB_WX_MINPROM_PAY, which is 5, and the method code is WXPAY.
     */
    public static GPayChannel getWxChanel(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_ic_wxpay,  //drawable
                payMethod,
                false,
                GpayChannelServerId.CMB_WX_MINPROM_PAY.getId(),
                PayMethodCons.WXPAY.getCode()
        );
    }

    /**
     * The server id comes from CMB_WX_MINPROM_PAY (5); the REMITTANCE method code and the
     * telegraph icon are what set this entry apart from the WeChat one.
     */
    public static GPayChannel getRemittanceChannel(PayMethod payMethod) {
        return new GPayChannel(R.drawable.ic_gpay_ic_telegraph,  //drawable
                payMethod,
                false,
                GpayChannelServerId.CMB_WX_MINPROM_PAY.getId(),
                PayMethodCons.REMITTANCE.getCode());
    }

    /**
     * Server id is DCEP, which is 11, and the method code is DCEP.
     */
    public static GPayChannel getDcepChannel(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_dcep,  //drawable
                payMethod,
                false,
                GpayChannelServerId.DCEP.getId(),
                PayMethodCons.DCEP.getCode()
        );
    }

    /**
     * The server id comes from CMB_WX_MINPROM_PAY (5); the entry is told apart by the POS icon and
     * method code.
     */
    public static GPayChannel getPosChannel(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_ic_pos,  //drawable
                payMethod,
                false,
                GpayChannelServerId.CMB_WX_MINPROM_PAY.getId(),
                PayMethodCons.POS.getCode()
        );
    }

    /**
     * The bank entries from here down pass 0 rather than a GpayChannelServerId value, so only the
     * icon and the method code distinguish them.
     */
    public static GPayChannel getBcmChannel(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_ic_bcm,  //drawable
                payMethod,
                false,
                0,
                PayMethodCons.BCM.getCode()
        );
    }

    public static GPayChannel getSpdbChannel(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_ic_spdb,  //drawable
                payMethod,
                false,
                0,
                PayMethodCons.SPDBCIB.getCode()
        );
    }

    public static GPayChannel getCMBChannel(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_cmb,  //drawable
                payMethod,
                false,
                0,
                PayMethodCons.CMB.getCode()
        );
    }

    public static GPayChannel getCMBCChannel(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_cmbc,  //drawable
                payMethod,
                false,
                0,
                PayMethodCons.CMBC.getCode()
        );
    }

    public static GPayChannel getCIB(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_ic_cib,  //drawable
                payMethod,
                false,
                0,
                PayMethodCons.CIB.getCode()
        );
    }

    public static GPayChannel getCloudPay(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_ic_cloud_pay,  //drawable
                payMethod,
                false,
                0,
                PayMethodCons.CLOUD_PAY.getCode()
        );
    }

    public static GPayChannel getABCPay(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_ic_abc_pay,  //drawable
                payMethod,
                false,
                0,
                PayMethodCons.ABC_BANK.getCode()
        );
    }

    /**
     * Uses the same gpay_dcep icon as getDcepChannel but passes server id 0 instead of 11, plus
     * the DIGITAL_H5 code.
     */
    public static GPayChannel getDigitalH5(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_dcep,  //drawable
                payMethod,
                false,
                0,
                PayMethodCons.DIGITAL_H5.getCode()
        );
    }

    public static GPayChannel getChinaBank(PayMethod payMethod) {
        return new GPayChannel(R.drawable.gpay_china_bank,  //drawable
                payMethod,
                false,
                0,
                PayMethodCons.CHINA_BANK.getCode()
        );
    }

    /**
     * Takes no PayMethod. It passes the fixed label "花呗分期", which is the same text as the name of
     * CMB_ALIPAY_INSTALLMENT, server id 7, and the caller's list unchecked, so a null or empty
     * list reaches GPayChannel as given.
     */
    public static GPayChannel getALiInstallmentsChanel(List<Installment> installmentList) {
        return new GPayChannel(R.drawable.gpay_ic_hb,  //drawable
                "花呗分期",
                false,
                GpayChannelServerId.CMB_ALIPAY_INSTALLMENT.getId(),
                installmentList,
                PayMethodCons.ALIPAY_INSTALLMENT.getCode()
        );
    }


    /**
     * The constants are declared in code order 0 to 5, so ordinal() equals the number in each
     * name; for example, SUCCESS_2.ordinal() is 2.
     */
    public enum PayStatus {
        UNPAY_0(0, "未支付"),
        FAIL_1(1, "支付失败"),
        SUCCESS_2(2, "支付成功"),
        REFUND_3(3, "转入退款"),
        CLOSE_4(4, "已关闭"),
        PARTIAL_SUCCESS_5(5, "部分支付");

        PayStatus(int code, String desc) {}
    }

    /**
     * The codes are the strings "0" and "1", so getCode() results must be matched with equals.
     */
    public enum MorePayStatus {
        SINGLE_PAY("0", "单笔支付"),
        MULTI_PAY("1", "多笔支付");

        private String code;
        private String name;

        MorePayStatus(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * The ids are not contiguous (5, 6, 7, 8, 11), so ordinal() does not equal the id. For
     * example, DCEP has ordinal 4 but getId() returns 11, so use getId() for the server value.
     */
    public enum GpayChannelServerId {
        CMB_WX_MINPROM_PAY(5,"微信招行小程序"),
        CMB_ALIPAY_NATIVE(6,"招行聚合-支付宝native"),
        CMB_ALIPAY_INSTALLMENT(7,"花呗分期"),
        ALIPAY_PREAUTH(8,"支付宝预授权"),
        DCEP(11,"数字化人民币");

        private int id;
        private String name;

        GpayChannelServerId(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getName() { return name; }

        public int getId() { return id; }
    }

    /**
     * Freeze states are non-final static strings rather than an enum, so matching them against
     * other text needs equals.
     */
    public static class FreezeStatus {

        public static String INIT = "INIT";
        public static String FAILED = "FAILED";
        public static String FREEZED = "FREEZED";
        public static String UN_FREEZED = "UN_FREEZED";
        public static String CANCELED = "CANCELED";
    }

    /**
     * Inside GPaySdkConstants, the simple name Bundle refers to this nested holder, not to
     * android.os.Bundle.
     */
    public static class Bundle {
        public static String PRE_AUTH_PARAMS = "pre_auth_params";
    }
}
