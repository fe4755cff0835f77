/*
 * Drives PlugPayActivity under Robolectric, once with a VIN passed in Entry params and once with
 * an empty KEY_VIN_CODE extra. Both tests open the page through open, which builds the activity,
 * drains the main looper and then makes it visible. The controller is kept in a field so that
 * closePage can tear it down after each test. Screen checks use shown, which needs the view to be
 * shown and to have a visible area. Waits go through the base class's waitFor, which takes a label
 * and a condition.
 */
package com.evrilin.chargemap.plug_pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrilin.chargemap.ChargeMapTestBase;
import com.evrilin.chargemap.R;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.core.Params;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The plug-and-pay page of the data's car LSVTEST0000000001 (stubs/backend/chargemap.json): the
 * car is shown on the screen, and opening plug-and-pay for it turns the page to its close button;
 * opened with no VIN (as from the map), the page shows the user's default car, then asks by its VIN.
 */
@RunWith(RobolectricTestRunner.class)
public class PlugPayActivityTest extends ChargeMapTestBase {

    /**
     * Set by open. It stays null if a test fails before opening, which is why closePage checks it.
     */
    private ActivityController<PlugPayActivity> controller;

    @After
    public void closePage() {
        if (controller != null) {
            // Walks the activity through pause, stop and destroy so its lifecycle ends before the
            // next test builds another one.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void thePageShowsTheCarAndOpensPlugAndPayForIt() {
        // The VIN travels inside a Params bundle under Entry.PARAM, not as a plain extra.
        Params params = new Params();
        params.put("vinCode", "LSVTEST0000000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlugPayActivity.class);
        intent.putExtra(Entry.PARAM, params);
        PlugPayActivity activity = open(intent);

        TextView vin = activity.findViewById(R.id.tv_plug_pay_car_vin);
        // The shown text has VIN码 and a space before the VIN, so a bare VIN would not match.
        // contentEquals compares against the CharSequence without building a String.
        waitFor("the car", () -> "VIN码 LSVTEST0000000001".contentEquals(vin.getText()));
        // Matching text is not enough: both the VIN and model views must also be laid out with a
        // visible area.
        waitFor("the car on the screen", () -> shown(vin) && shown(activity.findViewById(R.id.tv_plug_pay_car_model)));

        // The agreement box is ticked before the open button is pressed, as a user would do it.
        activity.findViewById(R.id.cb_plug_pay_agreement).performClick();
        activity.findViewById(R.id.btn_plug_pay_open).performClick();
        View close = activity.findViewById(R.id.btn_plug_pay_close);
        // The page counts as reloaded once the close button shows and the open button no longer
        // has a visible area.
        waitFor("the page reloaded as opened", () -> shown(close) && !shown(activity.findViewById(R.id.btn_plug_pay_open)));
        // The car's tag view is also on screen once plug-and-pay is open.
        assertTrue(shown(activity.findViewById(R.id.tv_plug_pay_car_tag)));
    }

    @Test
    public void withNoVinThePageShowsTheDefaultCarAndReloadsItByItsVin() throws Exception {
        // Starts recording requests so the vehicle/info calls can be counted below. Each entry is
        // read as a path at index 0 and a body at index 1.
        recordRequests();
        // as the map opens it (HomeMapActivity.showPlugPage)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlugPayActivity.class);
        // This case sends an empty VIN, not a missing extra.
        intent.putExtra(PlugPayActivity.KEY_VIN_CODE, "");
        PlugPayActivity activity = open(intent);

        TextView vin = activity.findViewById(R.id.tv_plug_pay_car_vin);
        // The default car's VIN shows even though none was passed.
        waitFor("the default car", () -> "VIN码 LSVTEST0000000001".contentEquals(vin.getText()));
        // The pause and resume are followed by a wait for a second vehicle/info request.
        controller.pause().resume();
        waitFor("the reload", () -> requests.stream().filter(r -> r[0].contains("vehicle/info")).count() == 2);
        // reduce((a, b) -> b) keeps the last matching request, which is the reload. get cannot
        // fail here because the wait above saw two matches.
        String[] reload = requests.stream().filter(r -> r[0].contains("vehicle/info")).reduce((a, b) -> b).get();
        // The reload's body must carry the VIN learned from the default car. The body is also the
        // failure message.
        assertTrue(reload[1], reload[1].contains("\"vinCode\":\"LSVTEST0000000001\""));
    }

    private PlugPayActivity open(Intent intent) {
        // postCreate gets a null bundle, as on a fresh start. resume and visible come only after
        // the looper drains.
        controller = Robolectric.buildActivity(PlugPayActivity.class, intent).create().start().postCreate(null);
        // Runs the tasks posted during create and start before the activity resumes.
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume().visible();
        return controller.get();
    }

    private static boolean shown(View view) {
        // isShown checks visibility up the parent chain. getGlobalVisibleRect also needs a
        // non-empty on-screen area, so a laid-out view of zero size fails.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
