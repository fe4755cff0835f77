/*
 * Drives the privacy-agreement dialog that MeepoDispatcherBRT.brt raises before running a route,
 * under Robolectric. Each test first initialises EnergyManager with a LoginAgent whose two
 * callbacks only append to lists, and builds a host page. It then calls brt, waits on the main
 * looper for the dialog, and clicks a button found by resource name. The recorded answers and
 * login requests, the stored privacyTimestamp and EntranceExtKt.hasAgreePrivacy then show whether
 * the route stayed shut or went on.
 */
package com.evrilin.energesdk.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evrilin.common.manager.ConfigManager;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.energesdk.manager.EnergyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The privacy gate of a route opened in a page of the host (MeepoDispatcherBRT): the channel's
 * agreement from the backend stand-in is shown until the user accepts it; declining keeps the route
 * shut.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest {
    /**
     * The web page address travels percent-encoded as the url query value of the common/webView
     * route.
     */
    private static final String ROUTE = "hh_energy://page/common/webView?url=https%3A%2F%2Fh5.example.invalid%2Fa.html";

    /**
     * Every onCheckPrivacy answer in call order; the tests expect one entry per dialog click.
     */
    private final List<Boolean> privacyAnswers = new ArrayList<>();
    /**
     * Clients passed to onLoginSdk; a non-empty list means the route got past the privacy gate to
     * the login step.
     */
    private final List<Client> loginRequests = new ArrayList<>();
    private FragmentActivity page;

    @Before
    public void setUp() throws Exception {
        // The backend server is started only once per JVM; later setUp calls find the property
        // already set and reuse its URL.
        if (System.getProperty("backend.url") == null) {
            System.setProperty("backend.url", backend.BackendServer.start("stubs/backend/data.json").url());
        }
        // Runs before each test's brt call so both callbacks land in this instance's lists; the
        // ConfigManager is built with defaults.
        EnergyManager.INSTANCE.init(RuntimeEnvironment.getApplication(), new ConfigManager.Builder().build(), new LoginAgent() {
            @Override
            public void onLoginSdk(Client client) {
                loginRequests.add(client);
            }

            @Override
            public void onCheckPrivacy(boolean agree) {
                privacyAnswers.add(agree);
            }
        });
        // setup() takes the activity through create, start and resume, giving brt a live
        // FragmentActivity to show the dialog on.
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Polls for up to 20000 ms, draining the main looper on each pass so posted work such as
     * showing the dialog can run; the final assert fails the test if time ran out.
     */
    private static void waitFor(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("condition not met within 20 s", condition.get());
    }

    private static Dialog shownDialog() {
        // Waits until the most recent dialog exists and is showing, so the dialog may appear after
        // asynchronous work.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Resolves a view id by name at run time in the application's package, so no R class is needed
     * to find the dialog's views.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void decliningTheAgreementKeepsTheRouteShut() {
        MeepoDispatcherBRT.INSTANCE.brt(page, ROUTE, false);

        Dialog dialog = shownDialog();
        // The dialog is identified by the text of its alert_title view.
        assertEquals("用户服务协议及隐私政策", ((TextView) dialog.findViewById(id("alert_title"))).getText().toString());
        // alert_negative declines; idle() then runs whatever the click posted to the main looper.
        dialog.findViewById(id("alert_negative")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Declining reports false exactly once, never asks for login and leaves the agreement
        // unrecorded.
        assertEquals(List.of(false), privacyAnswers);
        assertTrue(loginRequests.isEmpty());
        assertFalse(EntranceExtKt.hasAgreePrivacy());
    }

    @Test
    public void acceptingStoresTheAgreementAndTheRouteGoesOnWithoutAskingAgain() {
        MeepoDispatcherBRT.INSTANCE.brt(page, ROUTE, false);
        Dialog dialog = shownDialog();
        // alert_positive accepts the agreement.
        dialog.findViewById(id("alert_positive")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The default 0 is returned when nothing was stored, so an unwritten key fails here; the
        // stored value must equal this fixed number, not the current clock.
        assertEquals(1765929600000L, SharedPreferenceUtils.getLong("privacyTimestamp", 0));
        assertTrue(EntranceExtKt.hasAgreePrivacy());
        assertEquals(List.of(true), privacyAnswers);
        // signed out: the route waits for the host's login
        assertEquals(1, loginRequests.size());

        // The second brt on the same route skips the dialog: it goes straight to a second login
        // request, the latest dialog is still the first one, and no new privacy answer appears.
        MeepoDispatcherBRT.INSTANCE.brt(page, ROUTE, false);
        waitFor(() -> loginRequests.size() == 2);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, privacyAnswers.size());
    }
}
