/*
 * Checks that PayFactory.createPay picks a pay class from the pay method code alone and returns
 * null for a code it has no mode for, including null. It also checks that a bank pay whose app
 * link cannot be opened reports "pay_fail" through its result callback. modeFor builds a GPayData
 * with empty fields except the code and gives back the created class's simple name.
 */
package com.lanrotor.gpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanrotor.gpaysdk.common.Credential;
import com.lanrotor.gpaysdk.common.GPayData;
import com.lanrotor.gpaysdk.common.PayMethodCons;
import com.lanrotor.gpaysdk.paymode.Pay;
import com.lanrotor.gpaysdk.paymode.PayFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** PayFactory picks the pay mode by the pay method code. */
@RunWith(RobolectricTestRunner.class)
public class PayFactoryTest {
    private static String modeFor(String code) {
        // The Credential and every other field are zero or empty, so only the code can decide the
        // class.
        Pay pay = PayFactory.INSTANCE.createPay(new GPayData(new Credential(0, null, "", 0), "", code, "", "", ""), result -> { });
        return pay == null ? null : pay.getClass().getSimpleName();
    }

    @Test
    public void choosesThePayModeOfEachCode() {
        // Each pair is a code and the simple name of the class it must yield. Several Alipay codes
        // share AliPay, and constant and class names need not match (CMB gives BcmPay, BCM gives
        // BocomPay). The expected name also serves as the assertion message.
        String[][] expected = {
                {PayMethodCons.WXPAY.getCode(), "WXPay"},
                {PayMethodCons.ALIPAY.getCode(), "AliPay"},
                {PayMethodCons.ALIPAY_PRE_AUTH.getCode(), "AliPay"},
                {PayMethodCons.ALIPAY_INSTALLMENT.getCode(), "AliPay"},
                {PayMethodCons.REMITTANCE.getCode(), "RemittancePay"},
                {PayMethodCons.POS.getCode(), "PosPay"},
                {PayMethodCons.DCEP.getCode(), "DcepPay"},
                {PayMethodCons.BCM.getCode(), "BocomPay"},
                {PayMethodCons.CMB.getCode(), "BcmPay"},
                {PayMethodCons.CMBC.getCode(), "CmbcPay"},
                {PayMethodCons.CIB.getCode(), "CIBPay"},
                {PayMethodCons.SPDBCIB.getCode(), "SpdbPay"},
                {PayMethodCons.CLOUD_PAY.getCode(), "CloudPay"},
                {PayMethodCons.ABC_BANK.getCode(), "ABCPay"},
                {PayMethodCons.DIGITAL_H5.getCode(), "DigitalH5Pay"},
                {PayMethodCons.CHINA_BANK.getCode(), "ChinaBankPay"},
        };
        for (String[] e : expected) {
            assertEquals(e[0], e[1], modeFor(e[0]));
        }
    }

    @Test
    public void hasNoPayModeForAnUnknownCode() {
        // A known constant with no pay mode behaves like a null code: no Pay object.
        assertNull(modeFor(PayMethodCons.WECHAT_APPLET.getCode()));
        assertNull(modeFor(null));
    }

    @Test
    public void reportsPayFailWhenTheBankAppIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).checkActivities(true);
        List<String> results = new ArrayList<>();
        PayFactory.INSTANCE.createPay(new GPayData(new Credential(0, "cib://pay", "", 0), "", PayMethodCons.CIB.getCode(), "", "", ""),
                result -> results.add(result.getDesc())).pay(activity);
        // Exactly one result is expected, with desc pay_fail.
        assertEquals("[pay_fail]", results.toString());
    }
}
