/*
 * Drives the payment SDK's cashier under Robolectric the way an app would. A bare activity starts
 * GPayInitActivity with a GPayReq and a callback, and the init activity is built from that started
 * intent. The cashier GPaySdkActivity is then built from the intent init starts, after each test
 * edits that intent's JSON paying parameter. A MockWebServer sits before the backend: it answers
 * order-amount queries from a queue and forwards every other request. Outcomes come back when a
 * test hands the cashier's result to init, whose callback appends to outcomes.
 */
package com.lanrotor.gpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrotor.gpaysdk.common.GPayReq;
import com.lanrotor.gpaysdk.common.PayStyle;
import com.lanrotor.gpaysdk.service.models.GPayChannel;
import com.lanrotor.gpaysdk.service.models.PayResult;
import com.lanrotor.gpaysdk.utils.IGPayCallback;
import com.lanrotor.gpaysdk.view.ui.BasePayActivity;
import com.lanrotor.gpaysdk.view.ui.GPayInitActivity;
import com.lanrotor.gpaysdk.view.ui.GPaySdkActivity;
import com.lanrotor.gpaysdk.view.widgets.GPayCustomAmountView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

/** The cashier, started as a calling app does, for an order of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    /**
     * Bodies for the order-amount path, used first in, first out by the dispatcher; once it is
     * empty, those queries are forwarded like any other. It is static because the dispatcher lives
     * for the whole class.
     */
    private static final Queue<String> amountAnswers = new ConcurrentLinkedQueue<>();
    /**
     * Backend URL saved before backend.url is switched to the mock server; restoreBackend puts it
     * back.
     */
    private static String standIn;
    /**
     * One entry per callback invoked, in order, fresh for each test instance.
     */
    private final List<String> outcomes = new ArrayList<>();
    private ActivityController<GPayInitActivity> init;
    private Intent cashierIntent;

    /**
     * Each round runs 50 ms of main-looper time, then sleeps 10 ms of real time so network threads
     * can post their replies; idle(10) is 500 ms of looper time.
     */
    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Intent nextStarted(Activity from) {
        Intent next = null;
        // Polls for up to 200 rounds (10 s of looper time) and returns null if nothing was
        // started.
        for (int i = 0; i < 200 && next == null; i++) {
            idle(1);
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /**
     * The cashier's backend: the answers a test queues for the order's amount query, the stand-in's
     * answers to every other request (the cashier's client is made once, with the first backend).
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend server is started only if no earlier class in this JVM has already set the
        // property.
        if (System.getProperty("backend.url") == null) {
            System.setProperty("backend.url", backend.BackendServer.start("stubs/backend/data.json").url());
        }
        standIn = System.getProperty("backend.url");
        OkHttpClient client = new OkHttpClient();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the amount path takes a queued answer; poll() gives null on an empty queue,
                // so the request falls through to forwarding.
                String queued = request.getPath().startsWith("/gpay/cashier/order/amount") ? amountAnswers.poll() : null;
                if (queued != null) {
                    return new MockResponse().setBody(queued);
                }
                // A POST body is copied across; other methods are sent without a body, since
                // OkHttp refuses a body on GET.
                RequestBody body = "POST".equals(request.getMethod())
                        ? RequestBody.create(MediaType.parse("application/json"), request.getBody().readByteArray()) : null;
                // The recorded path is appended to standIn without its leading slash.
                try (Response answer = client.newCall(new Request.Builder().url(standIn + request.getPath().substring(1))
                        .method(request.getMethod(), body).build()).execute()) {
                    // Only the status code and body are passed back, not the headers.
                    return new MockResponse().setResponseCode(answer.code()).setBody(answer.body().string());
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        });
        server.start();
        // From here on, code that reads backend.url gets the mock server's root URL, which ends in
        // a slash.
        System.setProperty("backend.url", server.url("/").toString());
    }

    @AfterClass
    public static void restoreBackend() {
        System.setProperty("backend.url", standIn);
    }

    /** Opens the cashier for the stand-in's order, as a calling app does, with the order info changed by {@code order}. */
    private ActivityController<GPaySdkActivity> openCashier(Consumer<JsonObject> order) throws Exception {
        // A plain activity acts as the calling app; the intent it starts is the one for the init
        // activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GPayReq req = new GPayReq.Builder().setPayId("PAY202612180001").setToken("t")
                .setEnv("env_sit").setPayStyle(PayStyle.LIGHT).build();
        // Each callback adds one word to outcomes; onPayFailed also adds the PayResult's text,
        // which a test matches by prefix.
        GPayInitActivity.start(caller, req, new IGPayCallback() {
            public void onPaySucceed(PayResult r) {
                outcomes.add("paid");
            }

            public void onPayCanceled(PayResult r) {
                outcomes.add("cancelled");
            }

            public void onRemittanceSuccess(PayResult r) {
                outcomes.add("remitted");
            }

            public void onPayFailed(PayResult r) {
                outcomes.add("not paid " + r);
            }
        });
        // init is kept in a field so a test can later give it the cashier's result.
        init = Robolectric.buildActivity(GPayInitActivity.class, nextStarted(caller)).setup();
        cashierIntent = nextStarted(init.get());
        // The paying parameter is JSON text: it is parsed, changed by order, and put back under
        // the same key before the cashier is built.
        JsonObject info = JsonParser.parseString(cashierIntent.getStringExtra(BasePayActivity.Companion.getPAYING_PARAM())).getAsJsonObject();
        order.accept(info);
        cashierIntent.putExtra(BasePayActivity.Companion.getPAYING_PARAM(), info.toString());
        ActivityController<GPaySdkActivity> cashier = Robolectric.buildActivity(GPaySdkActivity.class, cashierIntent).setup();
        // Gives the cashier's first backend calls time to answer before the test looks at its
        // views.
        idle(10);
        return cashier;
    }

    /** The n-th row of a list, laid out as on a phone's screen. */
    private static View row(RecyclerView list, int n) {
        // An exact width of 1080 px and an unbounded height let the list lay out its rows, so
        // getChildAt(n) finds row n.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(n);
    }

    /** The order also offers Alipay installments (its terms are the order's installments). */
    private static void withInstallments(JsonObject order) {
        // Adds one pay method with code alipay_flower and terminal type APP to the order's
        // payMethods array.
        order.getAsJsonArray("payMethods").add(JsonParser.parseString(
                "{\"payMethodCode\":\"alipay_flower\",\"payMethodName\":\"花呗分期\",\"terminalType\":\"APP\"}"));
    }

    @Test
    public void listsTheOrdersPayMethodsAndEndsUnpaid() throws Exception {
        ActivityController<GPaySdkActivity> cashier = openCashier(order -> { });

        RecyclerView channels = cashier.get().findViewById(R.id.gpay_channel_list);
        // The unchanged order from the data file offers six channels.
        assertEquals(6, channels.getAdapter().getItemCount());
        // Picks the channel in row 1, then pays; the backend has no payment for it, so a result
        // dialog is expected.
        row(channels, 1).findViewById(R.id.gpayLL).performClick();
        cashier.get().findViewById(R.id.btn_pay).performClick();
        idle(10);

        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        result.findViewById(R.id.gpay_dialog_sure).performClick();
        idle(10);
        assertTrue(cashier.get().isFinishing());
        // Robolectric does not deliver the cashier's result on its own; receiveResult gives init
        // the result code and intent, and init then calls the callback.
        shadowOf(init.get()).receiveResult(cashierIntent, shadowOf(cashier.get()).getResultCode(),
                shadowOf(cashier.get()).getResultIntent());
        assertEquals(1, outcomes.size());
        // A single failure is expected, whose PayResult text starts with the channel's name.
        assertTrue(outcomes.get(0), outcomes.get(0).startsWith("not paid PayResult(channel=支付宝支付"));
    }

    @Test
    public void anInstallmentTermTappedFirstGoesWithTheInstallmentChannel() throws Exception {
        GPaySdkActivity cashier = openCashier(CashierTest::withInstallments).get();
        // Row 1 of the installment list is tapped before any channel row, yet the chosen channel
        // must be the installment method with installment 1.
        row(cashier.findViewById(R.id.gpayAlipayInstallRv), 1).performClick();
        GPayChannel chosen = cashier.getViewModel().currentPayChannel.getValue();
        assertEquals("alipay_flower", chosen.getPayMethodCode());
        assertEquals(1, chosen.getSelectedInstallment());
    }

    @Test
    public void anInstallmentTermTappedFirstGoesWithTheInstallmentChannelInASplitPayment() throws Exception {
        GPaySdkActivity cashier = openCashier(order -> {
            withInstallments(order);
            // morePay "1" turns on the split payment that the test's name refers to.
            order.addProperty("morePay", "1");
        }).get();
        row(cashier.findViewById(R.id.gpayAlipayInstallRv), 1).performClick();
        GPayChannel chosen = cashier.getViewModel().currentPayChannel.getValue();
        assertEquals("alipay_flower", chosen.getPayMethodCode());
        assertEquals(1, chosen.getSelectedInstallment());
    }

    @Test
    public void aSplitPaymentsAmountTypedDigitByDigitIsKept() throws Exception {
        GPaySdkActivity cashier = openCashier(order -> order.addProperty("morePay", "1")).get();
        // Empties the amount field, then inserts each digit at the cursor as a keyboard would; the
        // field and GPayCustomAmountView must both hold 1200.
        cashier.findViewById(R.id.imgClear).performClick();
        EditText amount = cashier.findViewById(R.id.etPayAmount);
        for (String digit : new String[] {"1", "2", "0", "0"}) {
            amount.getText().insert(amount.getSelectionEnd(), digit);
        }
        assertEquals("1200", amount.getText().toString());
        assertEquals(1200.0, ((GPayCustomAmountView) cashier.findViewById(R.id.customAmount)).getAmount(), 0);
    }

    @Test
    public void aPaymentThatTheThirdAmountQueryReportsIsPaid() throws Exception {
        // Three queued answers: an unpaid amount of 500000 twice, then 0. The cashier is expected
        // to keep querying until the unpaid amount reaches zero, and only then report paid.
        String unpaid = "{\"succ\":true,\"code\":\"0\",\"result\":{\"payId\":\"PAY202612180001\",\"nonPayAmount\":\"500000\"}}";
        amountAnswers.addAll(List.of(unpaid, unpaid, unpaid.replace("500000", "0")));
        ActivityController<GPaySdkActivity> cashier = openCashier(order -> { });
        // Row 4 opens a QR-code page; it is closed as cancelled, after which the cashier queries
        // the amount.
        row(cashier.get().findViewById(R.id.gpay_channel_list), 4).findViewById(R.id.gpayLL).performClick();
        cashier.get().findViewById(R.id.btn_pay).performClick();
        Intent qrCode = nextStarted(cashier.get());
        shadowOf(cashier.get()).receiveResult(qrCode, Activity.RESULT_CANCELED, null);
        // Waits up to 100 rounds, each 50 ms of looper time, for the three queries to run out.
        for (int i = 0; i < 100 && !cashier.get().isFinishing(); i++) {
            idle(1);
        }
        assertTrue(cashier.get().isFinishing());
        shadowOf(init.get()).receiveResult(cashierIntent, shadowOf(cashier.get()).getResultCode(),
                shadowOf(cashier.get()).getResultIntent());
        assertEquals(List.of("paid"), outcomes);
    }
}
