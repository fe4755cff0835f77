/*
 * Opens the order detail page for order CMOD-1001 and waits for the "待支付" status. It then taps
 * pay, swaps a recording callback onto the payment dialog and presses its start button. The
 * callback must see exactly "signed" then "failed". After a pause and resume the page must again
 * show "待支付" and its pay button, and none of the activities started on the application may be
 * OrderPaySuccessActivity. Before each test, Meepo is set up with the "pay" group only.
 */
package com.evrilin.chargemap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evrilin.chargemap.ChargeMapTestBase;
import com.evrilin.chargemap.R;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.core.Params;
import com.evrilin.pay.PaymentDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * An unpaid charging order (CMOD-1001 of the backend stand-in): paying it opens the pay sheet, the
 * payment (Alipay's stand-in: not paid) ends unpaid, and the order stays to be paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends ChargeMapTestBase {

    /**
     * Set by the test after setup; closePage skips it while it is null.
     */
    private ActivityController<OrderDetailActivity> controller;

    @After
    public void closePage() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Waits until more than ms milliseconds of wall time have passed, by polling waitFor.
     */
    private static void pause(long ms) {
        long from = System.currentTimeMillis();
        waitFor("the tap interval", () -> System.currentTimeMillis() - from > ms);
    }

    /** the pay part's routes, which the order page's pay goes through (the energy entrance loads them so) */
    @Before
    public void loadPayRoutes() {
        // Only the "pay" group is given; the order page reaches its pay sheet through routes in
        // that group.
        Meepo.init(new Meepo.Config() {
            @Override
            public String[] groups() {
                return new String[]{"pay"};
            }
        });
    }

    private static PaymentDialog paySheet() {
        // Returns the first showing PaymentDialog among the dialogs ShadowDialog recorded, or
        // null, so callers poll.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PaymentDialog && d.isShowing()) {
                return (PaymentDialog) d;
            }
        }
        return null;
    }

    @Test
    public void payingTheOrderEndsUnpaid() {
        Params params = new Params();
        params.put("orderDetailId", "CMOD-1001");
        params.put("orderBaseId", "CMOB-1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra(Entry.PARAM, params);
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        OrderDetailActivity activity = controller.get();
        TextView status = activity.findViewById(R.id.tv_pay_status);
        waitFor("the order", () -> "待支付".contentEquals(status.getText()));

        pause(600);
        activity.findViewById(R.id.btn_order_detail_pay).performClick();
        waitFor("the pay sheet", () -> paySheet() != null);
        PaymentDialog sheet = paySheet();
        List<String> results = new ArrayList<>();
        // The callback is set after the sheet shows and before start is pressed, so every result
        // from the start is recorded.
        sheet.setPayCallback(new PaymentDialog.PayResultCallback() {
            @Override
            public void onSignSuccess() {
                results.add("signed");
            }

            @Override
            public void onPaySuccess() {
                results.add("paid");
            }

            @Override
            public void onPayFailed() {
                results.add("failed");
            }
        });

        pause(600);
        sheet.findViewById(com.evrilin.pay.R.id.btn_start).performClick();
        // The wait ends on either outcome, so the next line can check which one came and in what
        // order.
        waitFor("the payment's end", () -> results.contains("failed") || results.contains("paid"));
        assertEquals(List.of("signed", "failed"), results);

        // back on the order: it asks again and is still to be paid; no success page opens
        controller.pause().resume();
        // The short pause lets the resumed page send its query before the status is polled again.
        pause(300);
        waitFor("the order", () -> "待支付".contentEquals(status.getText()));
        Intent next;
        // Drains every intent started on the application; an intent with no component is mapped to
        // "", so it is checked without a null dereference.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(OrderPaySuccessActivity.class.getName().equals(next.getComponent() == null ? "" : next.getComponent().getClassName()));
        }
        assertEquals("待支付", status.getText().toString());
        // isShown also needs every parent to be visible, so the pay button must still be on
        // screen.
        assertTrue(activity.findViewById(R.id.btn_order_detail_pay).isShown());
    }
}
