package com.evrilin.chargemap.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evrilin.chargemap.ChargeMapTestBase;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.request.StartChargeRequest;
import com.evrilin.chargemap.bean.response.PrepaidPreResponse;
import com.evrilin.chargemap.presenter.ConfirmPresent;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.core.Params;
import com.evrilin.socketio.manager.SocketManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The charge confirm page after a scan of pile PILE-CM-001-01 (one connector): its confirm info
 * from the API, then a start: the start request goes out and the page waits for the socket's
 * "charge started" message of that order, or without the socket polls the order until the stand-in's
 * pile has moved it on to charging, before it moves on to the charge. The prepaid page, back from
 * paying, polls the freeze of its order until it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeConfirmActivityTest extends ChargeMapTestBase {

    private ActivityController<ChargeConfirmActivity> controller;

    @After
    public void closePage() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private ChargeConfirmActivity open() {
        Params params = new Params();
        params.put("qrCode", "PILE-CM-001-01");
        params.put("pileInfo", "{\"stationNo\":\"CM-ST-001\",\"connectorList\":[{\"connectorId\":\"CM-C-001-01\","
                + "\"connectorName\":\"1号枪\",\"connectorNo\":\"01\",\"status\":1}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeConfirmActivity.class);
        intent.putExtra(Entry.PARAM, params);
        // created, then the looper run before the resume, as on a device: the page's first loading
        // dialog is laid out before the resume's check replaces it
        controller = Robolectric.buildActivity(ChargeConfirmActivity.class, intent).create().start().postCreate(null);
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume().visible();
        return controller.get();
    }

    private static String message(String orderDetailId) {
        return "{\"messageType\":\"chargeOrderStartSuccess\",\"body\":{\"orderDetailId\":\"" + orderDetailId
                + "\",\"orderBaseId\":\"CMOB-CM-C-001-01\"}}";
    }

    @Test
    public void aStartedChargeMovesOnAtTheSocketMessageOfItsOrder() {
        ChargeConfirmActivity activity = open();
        TextView station = activity.findViewById(R.id.tv_station_name);
        waitFor("the confirm info", () -> "西溪湿地东门超充站".contentEquals(station.getText()));

        // the socket is up: the page subscribes to the charge-start messages
        SocketManager.getInstance().socketConnectSuccess();
        start(activity);
        waitFor("the start answer", () -> startAnswered(activity));

        // another order's message is not this charge's result
        SocketManager.getInstance().socketMsg("chargeOrderStartSuccess", message("CMOD-OTHER"));
        pause(300);
        assertFalse(activity.isFinishing());

        SocketManager.getInstance().socketMsg("chargeOrderStartSuccess", message("CMOD-CM-C-001-01"));
        waitFor("the page to move on to the charge", activity::isFinishing);
    }

    @Test
    public void withoutTheSocketTheStartMovesOnWhenItsOrderIsCharging() {
        ChargeConfirmActivity activity = open();
        TextView station = activity.findViewById(R.id.tv_station_name);
        waitFor("the confirm info", () -> "西溪湿地东门超充站".contentEquals(station.getText()));

        start(activity);
        // no socket message: the 5 s poll of the order finds it charging (status 2)
        waitFor("the page to move on to the charge", activity::isFinishing);
    }

    @Test
    public void anotherOrdersMessageLeavesThePollOfTheStartRunning() {
        ChargeConfirmActivity activity = open();
        TextView station = activity.findViewById(R.id.tv_station_name);
        waitFor("the confirm info", () -> "西溪湿地东门超充站".contentEquals(station.getText()));

        start(activity);
        waitFor("the start answer", () -> startAnswered(activity));
        // the socket comes up while the page polls, and its first message is another order's
        SocketManager.getInstance().socketConnectSuccess();
        SocketManager.getInstance().socketMsg("chargeOrderStartSuccess", message("CMOD-OTHER"));
        // the poll of the started order still finds it charging (status 2)
        waitFor("the page to move on to the charge", activity::isFinishing);
    }

    @Test
    public void aFreezeNotYetDoneKeepsThePrepaidPagePolling() throws Exception {
        recordRequests();
        PrepaidPreResponse order = new PrepaidPreResponse();
        order.setOrderDetailId("CMOD-CM-C-001-01");
        order.setOrderBaseId("CMOB-CM-C-001-01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrepaidActivity.class)
                .putExtra("key_prepaid_order_info", order);
        ActivityController<PrepaidActivity> page = Robolectric.buildActivity(PrepaidActivity.class, intent).setup();
        try {
            // the stand-in answers the freeze as not done yet (0): the page asks again 5 s later
            waitFor("a second freeze query", () -> requests.stream()
                    .filter(r -> r[0].contains("queryPrePayFreezeStatus")).count() >= 2);
        } finally {
            page.pause().stop().destroy();
        }
    }

    /** the start, as the page's start button sends it through its presenter */
    private static void start(ChargeConfirmActivity activity) {
        StartChargeRequest request = new StartChargeRequest();
        request.setConnectorId("CM-C-001-01");
        request.setStationId("CM-ST-001");
        request.setQrCode("PILE-CM-001-01");
        ConfirmPresent presenter = new ConfirmPresent();
        presenter.attachView(activity);
        presenter.startCharge(request);
    }

    private static void pause(long ms) {
        long from = System.currentTimeMillis();
        waitFor("a while", () -> System.currentTimeMillis() - from > ms);
    }

    /** the start request has been answered: the page holds the started order */
    private static boolean startAnswered(ChargeConfirmActivity activity) {
        try {
            java.lang.reflect.Field f = ChargeConfirmActivity.class.getDeclaredField("mStartChargeResponse");
            f.setAccessible(true);
            return f.get(activity) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
