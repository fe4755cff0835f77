/*
 * Runs the valet charging flow of ChargeServerMainActivity end to end against a BackendServer
 * loaded from data.json. setUp wires the SDK, points HttpManager at the server, installs a refresh
 * config with a fixed token and grants location. tearDown undoes the token, the host and the
 * server. The test posts an address and waits for the panel to price it. It then moves through
 * ChargeTipDialog, CreateOrderDialog and PayWayDialog, found through shown, and ends at a started
 * WebViewActivity whose URL holds the order. Waits use the local waitFor, and every click goes
 * through tap so taps are spaced.
 */
package com.evrilin.chargeserver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrilin.chargeserver.bean.AddressExtendInfo;
import com.evrilin.chargeserver.bean.AddressInfo;
import com.evrilin.chargeserver.bean.event.AddressChangedEvent;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.common.web.WebViewActivity;
import com.evrilin.library.utils.AppCache;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.module.http.refreshtoken.RefreshTokenManager;

import org.greenrobot.eventbus.EventBus;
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
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import backend.BackendServer;

/**
 * Valet charging against the backend stand-in: an address in district 330106 brings its packages
 * and pickup times; the order is confirmed, priced, created and paid through Alipay, which answers
 * not paid, so the order stays unpaid and its pay detail page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ValetOrderTest {

    private BackendServer server;
    private ActivityController<ChargeServerMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's providers start with it: AppCache keeps the context for the size helpers
        Robolectric.setupContentProvider(AppCache.class);
        SharedPreferenceUtils.init(app, "energysdk");
        EvriLinApi.buildSdk().init(app);
        // Each test starts its own server, and tearDown stops it.
        server = BackendServer.start("stubs/backend/data.json");
        // From here on, the app's hosts resolve to the local server.
        HttpManager.INSTANCE.setIp(server.url());
        // the signed-in user's token, which the energy entrance hands over (the socket asks for it)
        RefreshTokenManager.getInstance().setRefreshConfig(new RefreshTokenManager.Config() {
            public boolean getChannel() { return false; }
            public Map<String, String> getHeaders() { return null; }
            public String getToken() { return "Bearer valet-user"; }
            public String getRefreshToken() { return "refresh-1"; }
            // Refresh calls go to the same local host under evrilin-user/oauth/refresh.
            public String getRefreshUrl() { return HttpManager.INSTANCE.getAppHost() + "evrilin-user/oauth/refresh"; }
            public void onGoLogin() { }
            public void onRefreshed(String tokens) { }
        });
        // Both location permissions are granted and GPS is enabled on the shadow LocationManager
        // before the activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The refresh config and the host live in process-wide singletons, so they are reset here;
        // otherwise the next test would inherit them.
        RefreshTokenManager.getInstance().setRefreshConfig(null);
        HttpManager.INSTANCE.setIp("");
        server.stop();
    }

    private static void waitFor(String what, BooleanSupplier done) {
        // The deadline is 30 s of wall time. Each round advances the main looper by 100 ms and
        // sleeps 10 ms so work on other threads, such as HTTP calls, can finish.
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

    /**
     * Wall time of the last tap. It starts at 0, so the first tap does not wait.
     */
    private long lastClick;

    /** A tap as the user makes it: the app takes one tap per 500 ms (ButtonUtils), so taps are spaced. */
    private void tap(View view) {
        // 600 ms leaves a 100 ms margin over the app's 500 ms.
        waitFor("the tap interval", () -> System.currentTimeMillis() - lastClick > 600);
        view.performClick();
        lastClick = System.currentTimeMillis();
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Returns the first recorded dialog of the type that is still showing, or null, which lets
        // waitForValue keep polling.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    private static int id(Context context, String name) {
        // Ids are looked up by name at runtime in the app package's resources. An unknown name
        // gives 0, and findViewById then finds nothing.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static String text(View root, String idName) {
        TextView view = root.findViewById(id(root.getContext(), idName));
        // Throws NullPointerException if the id is not in root's view tree.
        return view.getText().toString();
    }

    private static <T> T waitForValue(String what, Supplier<T> value) {
        // A one-slot array carries the value out of the lambda, since a lambda cannot assign a
        // local. The wait ends on the first non-null value.
        Object[] box = new Object[1];
        waitFor(what, () -> (box[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    @Test
    public void theOrderIsPricedCreatedAndLeftUnpaid() {
        controller = Robolectric.buildActivity(ChargeServerMainActivity.class).setup();
        ChargeServerMainActivity activity = controller.get();
        View panel = activity.findViewById(id(activity, "home_charge_order_main"));

        // the address page hands back an address in Hangzhou's Xihu district
        AddressInfo address = new AddressInfo();
        address.latitude = "30.2706";
        address.longitude = "120.0806";
        address.province = "浙江省";
        address.city = "杭州市";
        address.distinct = "西湖区";
        // The district code 330106 is what selects this district's packages and times in the data.
        address.distinctCode = "330106";
        address.address = "杭州市西湖区西溪湿地东门停车场";
        address.markerAddress = "西溪湿地东门停车场";
        // The address reaches the page over the default EventBus, in the same event the address
        // page sends.
        EventBus.getDefault().post(new AddressChangedEvent(address, new AddressExtendInfo()));

        // the district's packages (the first is checked) and its earliest pickup time
        waitFor("the package price", () -> text(panel, "tv_price").equals("￥69.00"));
        waitFor("the pickup time", () -> text(panel, "tv_time").equals("明天 09:00"));

        tap(panel.findViewById(id(activity, "btn_charge_submit")));
        // The first submit shows a tip about the charge amount, and its positive button leads on
        // to the confirmation.
        ChargeTipDialog tip = waitForValue("the charge amount tip", () -> shown(ChargeTipDialog.class));
        tap(tip.findViewById(id(activity, "alert_positive")));

        // the confirmation: the last car and phone, and the price of the package
        CreateOrderDialog confirm = waitForValue("the order confirmation", () -> shown(CreateOrderDialog.class));
        // Dialog views live in the dialog's own window, so lookups start from its decor view.
        View confirmRoot = confirm.getWindow().getDecorView();
        waitFor("the price", () -> text(confirmRoot, "tv_total_cost").equals("￥69.00"));
        waitFor("the cached car", () -> text(confirmRoot, "tv_car_info_tip1").equals("浙A12345"));
        // Once the price has shown, the amount 30度 and the phone number are read at once, without
        // a wait.
        assertEquals("30度", text(confirmRoot, "tv_charge_amount"));
        assertEquals("13800000000", text(confirmRoot, "tv_phone_number"));

        tap(confirmRoot.findViewById(id(activity, "btn_charge_submit")));
        PayWayDialog payWay = waitForValue("the pay way dialog", () -> shown(PayWayDialog.class));
        View payRoot = payWay.getWindow().getDecorView();
        // The pay sheet writes a space after ￥, unlike the panel and the confirmation.
        assertEquals("￥ 69.00", text(payRoot, "pay_way_price"));
        // Moving on to payment has closed the confirmation.
        assertTrue(!confirm.isShowing());

        // Alipay (the default way): the stand-in answers not paid; back in the app the order's
        // status is asked and, unpaid, its pay detail page opens
        tap(payRoot.findViewById(id(activity, "btn_charge_submit")));
        // The pay sheet closing is taken as the sign that the pay request has gone out.
        waitFor("the pay request to go out", () -> !payWay.isShowing());
        controller.pause();
        // Pausing, running 3 s of looper time and resuming imitates leaving for the pay app and
        // coming back, which is when the order status is asked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.resume();
        Intent page = waitForValue("the pay detail page", () -> {
            // getNextStartedActivity removes each intent it returns, so starts of other activities
            // are skipped on later polls.
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && WebViewActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        String url = page.getStringExtra("key_web_url");
        // The URL must carry the created order's id, which begins with VO.
        assertTrue(url, url.contains("pages/mobileMap/payDetail/index?orderId=VO"));
    }
}
