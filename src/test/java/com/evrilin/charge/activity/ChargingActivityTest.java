package com.evrilin.charge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrilin.charge.manager.ChargeMeepoManager;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.core.Params;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.socketio.manager.SocketManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The public-station charging page against the backend stand-in's charging order CD202612190001:
 * its order fields come through Meepo's injector, its state from the API (no socket here), and
 * "结束充电" stops the charge and ends at the settled bill; the action page/charge/chargePage
 * fetches the order before it opens the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingActivityTest {

    private BackendServer server;
    private ActivityController<ChargingActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils.init(app, "energysdk");
        EvriLinApi.buildSdk().init(app);
        // the router, as the energy entrance starts it (the order detail page it opens at the end
        // belongs to the charging map, whose routes are not loaded here)
        Meepo.init(null);
        server = BackendServer.start("stubs/backend/data.json");
        HttpManager.INSTANCE.setIp(server.url());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HttpManager.INSTANCE.setIp("");
        server.stop();
    }

    /** Runs the main looper (and its clock, which the page's worker threads follow) until done. */
    private static void waitFor(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The page as the route page/charge/chargingPageInternal opens it: Meepo params on the intent. */
    private ChargingActivity open() {
        Params params = new Params();
        params.put("orderDetailId", "CD202612190001");
        params.put("orderBaseId", "CB202612190001");
        params.put("stationId", "ST0001");
        params.put("stationName", "西溪湿地公共充电站");
        params.put("carPlateNo", "浙A12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargingActivity.class);
        intent.putExtra(Entry.PARAM, params);
        controller = Robolectric.buildActivity(ChargingActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(ChargingActivity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void takesItsOrderFromTheInjectorAndShowsTheChargeStateFromTheApi() {
        ChargingActivity activity = open();

        assertEquals("CD202612190001", activity.mOrderDetailId);
        assertEquals("CB202612190001", activity.mOrderBaseId);
        assertEquals("ST0001", activity.mStationId);
        assertEquals("浙A12345", activity.mCarPlateNo);
        assertEquals("西溪湿地公共充电站", text(activity, "tv_station_name"));

        waitFor("the charge state", () -> text(activity, "tv_voltage").contains("380"));
        assertEquals("电流 96 A", text(activity, "tv_current"));
        assertEquals("功率 36.4 kW", text(activity, "tv_power"));
        assertEquals("金额 23.80 元", text(activity, "tv_amount"));
        // a DC pile (isDc from the API): the capacity in soc and the degrees charged
        assertEquals("45.5 soc", text(activity, "tv_capacity"));
        assertEquals("已充 18.6 度", text(activity, "tv_charged_degree"));
        int stopCode = activity.getResources().getIdentifier("ll_stop_code", "id", activity.getPackageName());
        assertEquals(View.VISIBLE, activity.findViewById(stopCode).getVisibility());
    }

    @Test
    public void stoppingTheChargeEndsWithTheSettledBill() {
        ChargingActivity activity = open();
        waitFor("the charge state", () -> text(activity, "tv_voltage").contains("380"));

        int finish = activity.getResources().getIdentifier("tv_finish", "id", activity.getPackageName());
        // the page takes one tap per 500 ms (ButtonUtils): the tap comes after that interval
        long opened = System.currentTimeMillis();
        waitFor("the tap interval", () -> System.currentTimeMillis() - opened > 600);
        activity.findViewById(finish).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        int positive = activity.getResources().getIdentifier("alert_positive", "id", activity.getPackageName());
        confirm.findViewById(positive).performClick();

        // stopped: the bill dialog replaces the "ending" one, and the settled order leaves the page
        waitFor("the bill dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.getClass().getSimpleName().equals("BillObtainDialog");
        });
        waitFor("the page to close on the settled bill", activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSettlePushForAnotherOrderLeavesThePageOpen() {
        ChargingActivity activity = open();
        waitFor("the charge state", () -> text(activity, "tv_voltage").contains("380"));

        // the socket service connects, then pushes the settle status of another order of the user
        SocketManager.getInstance().socketConnectSuccess();
        SocketManager.getInstance().socketMsg("chargeOrderSettleStatusChange",
                "{\"body\":{\"orderDetailId\":\"CD202612190002\",\"orderBaseId\":\"CB202612190002\"}}");
        long pushed = System.currentTimeMillis();
        waitFor("the push to be handled", () -> System.currentTimeMillis() - pushed > 1000);
        assertFalse(activity.isFinishing());

        // this order's settle push ends the page
        SocketManager.getInstance().socketMsg("chargeOrderSettleStatusChange",
                "{\"body\":{\"orderDetailId\":\"CD202612190001\",\"orderBaseId\":\"CB202612190001\"}}");
        waitFor("the page to close on its own settle push", activity::isFinishing);
    }

    @Test
    public void theOrderPageOpensAfterTheStopPushThoughThePageResumedMeanwhile() {
        ChargingActivity activity = open();
        waitFor("the charge state", () -> text(activity, "tv_voltage").contains("380"));

        // this order's stop push: the bill dialog shows and the order page is due 15 s later
        SocketManager.getInstance().socketConnectSuccess();
        SocketManager.getInstance().socketMsg("chargeOrderStopStatusChange",
                "{\"body\":{\"orderDetailId\":\"CD202612190001\",\"orderBaseId\":\"CB202612190001\"}}");
        waitFor("the bill dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.getClass().getSimpleName().equals("BillObtainDialog");
        });
        // the user leaves the app and comes back; the page polls the charge state again
        controller.pause().resume();

        waitFor("the page to close for the order page", activity::isFinishing);
    }

    @Test
    public void theChargePageActionFetchesTheOrderThenOpensThePage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Entry entry = new Entry();
        entry.params = new Params();
        entry.params.put("orderDetailId", "CD202612190001");

        ChargeMeepoManager.showChargingPage(caller, entry);

        Intent[] started = new Intent[1];
        waitFor("the charging page", () -> (started[0] = shadowOf(caller).getNextStartedActivity()) != null);
        assertEquals(ChargingActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("CD202612190001", started[0].getStringExtra("orderDetailId"));
        assertEquals("CB202612190001", started[0].getStringExtra("orderBaseId"));
        assertEquals("西溪湿地公共充电站", started[0].getStringExtra("stationName"));
    }
}
