/*
 * Shows a PaymentDialog over a bare AppCompatActivity, taps its pay button and follows the sign
 * request to a MockWebServer. It then checks the payment result through the dialog's callback and
 * through the PayResultEvent posted on EventBus. setUp initialises the SDK with a wxPayAppId and
 * points HttpManager at the server. tearDown unregisters from EventBus and resets PayTask.standIn
 * to "6001" and WXAPIFactory.standIn to (false, -2), so an outcome one test sets does not carry
 * into the next.
 */
package com.evrilin.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.evrilin.common.manager.ConfigManager;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.pay.bean.pay.PayResultEvent;
import com.evrilin.pay.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The payment sheet: a tap on pay fetches the sign for the chosen way, hands it to Alipay or
 * WeChat, and reports the result; the stand-ins answer "not paid" unless the test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentDialogTest {

    private MockWebServer server;
    private AppCompatActivity activity;
    /**
     * Callback results in the order they arrived; the first test checks the full sequence.
     */
    private final List<String> results = new ArrayList<>();
    private final List<PayResultEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils.init(app, "energysdk");
        EvriLinApi.buildSdk().init(app);
        EvriLinApi.buildSdk().setConfigManager(new ConfigManager.Builder().wxPayAppId("wx-test-app").build());
        server = new MockWebServer();
        server.start();
        HttpManager.INSTANCE.setIp(server.url("/").toString());
        activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        // The dialog is shown on this activity, and AppCompat widgets need an AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // Registration lets onPayResult collect the events posted by WXPayEntryActivity.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        PayTask.standIn("6001");
        WXAPIFactory.standIn(false, -2);
        server.shutdown();
    }

    @Subscribe
    public void onPayResult(PayResultEvent event) {
        events.add(event);
    }

    private PaymentDialog showDialog(String payWay) {
        PaymentDialog dialog = new PaymentDialog(activity);
        // The first test checks that the sign request body contains the order id, the pay way and
        // "COUPON".
        dialog.initPayAmount("order-1", "12.50", payWay, false, "COUPON", "coupon-1", "account-1");
        dialog.setPayCallback(new PaymentDialog.PayResultCallback() {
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
        dialog.show();
        return dialog;
    }

    /**
     * Idles the main looper and sleeps 20 ms, up to 250 times, so that callbacks posted to the
     * main thread by background responses can run; it asserts the condition at the end.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private void tapPay(PaymentDialog dialog) throws InterruptedException {
        Thread.sleep(600); // taps closer than the click guard's interval are ignored
        dialog.findViewById(R.id.btn_start).performClick();
    }

    @Test
    public void alipayIsUnpaidUnlessTheStandInSaysPaid() throws Exception {
        // Two identical sign answers, one for each tap.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"paySign\":\"alipay-order\"}}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"paySign\":\"alipay-order\"}}"));
        PaymentDialog dialog = showDialog("ALIPAY");

        tapPay(dialog);
        // Under the default PayTask.standIn setting the payment ends in failure.
        waitFor(() -> results.contains("failed"));
        RecordedRequest request = server.takeRequest();
        assertEquals("/evrilin-charge/payment/after/pay/v4/sign", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("order-1") && body.contains("ALIPAY") && body.contains("COUPON"));

        // With "9000" the next payment is reported as paid.
        PayTask.standIn("9000");
        tapPay(dialog);
        waitFor(() -> results.contains("paid"));
        // Each tap reports "signed" before its outcome, which gives the order signed, failed,
        // signed, paid.
        assertEquals(List.of("signed", "failed", "signed", "paid"), results);
    }

    @Test
    public void weChatAnswersThroughTheEntryActivityThatPostsTheResult() throws Exception {
        // Set so the payment answers with code 0, which ends up as a successful PayResultEvent.
        WXAPIFactory.standIn(true, 0);
        // paySign is itself a JSON string, escaped inside data, and carries the app id and the
        // prepay id.
        server.enqueue(new MockResponse().setBody(
                "{\"success\":true,\"data\":{\"paySign\":\"{\\\"appId\\\":\\\"wx-test-app\\\",\\\"prepayId\\\":\\\"p-1\\\"}\"}}"));
        PaymentDialog dialog = showDialog("WECHAT");

        tapPay(dialog);
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> results.contains("signed"));
        // The payment answer comes back as a started intent for the entry activity; the test then
        // builds that activity from this intent.
        Intent wechatAnswer = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lanrotor.pickup.wxapi.WXPayEntryActivity", wechatAnswer.getComponent().getClassName());

        // Creating the activity is enough: it posts one success event and finishes.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer).create().get();
        assertEquals(1, events.size());
        assertTrue(events.get(0).isPaySuccess());
        assertTrue(entry.isFinishing());
    }
}
