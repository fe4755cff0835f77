/*
 * Types pile number PILE-CM-001-01 into the scan page's input field and confirms. The next started
 * activity must be ChargeConfirmActivity. That intent is then used to build the confirm page,
 * which must show the station name loaded for the pile. Meepo gets the app's MeepoConfig and the
 * camera permission is granted before the scan page is set up.
 */
package com.evrilin.chargemap.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrilin.chargemap.ChargeMapTestBase;
import com.evrilin.chargemap.R;
import com.evrilin.energesdk.meepo.MeepoConfig;
import com.evrilin.library.meepo.Meepo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The scan page's input sheet: a pile number typed in stead of scanned. */
@RunWith(RobolectricTestRunner.class)
public class ScanCaptureActivityTest extends ChargeMapTestBase {

    /**
     * Both controllers stay null until built; closePage destroys the confirm page first, then the
     * scan page, the reverse of their creation.
     */
    private ActivityController<ScanCaptureActivity> scan;
    private ActivityController<ChargeConfirmActivity> confirm;

    @After
    public void closePage() {
        if (confirm != null) {
            confirm.pause().stop().destroy();
        }
        if (scan != null) {
            scan.pause().stop().destroy();
        }
    }

    @Test
    public void aTypedPileNumberOpensTheConfirmPageOfThatPile() {
        Meepo.init(new MeepoConfig());   // the app's routes, as the energy SDK's start loads them
        // The permission is granted on the application before setup, so the scan page finds it
        // granted from its first check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan = Robolectric.buildActivity(ScanCaptureActivity.class).setup();
        ScanCaptureActivity activity = scan.get();
        ((EditText) activity.findViewById(R.id.input_clear_text)).setText("PILE-CM-001-01");
        activity.findViewById(R.id.input_sure_btn).performClick();
        // peekNextStartedActivity leaves the intent in place, and getNextStartedActivity then
        // takes it.
        waitFor("the confirm page", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The scan page's own intent, extras included, builds the confirm page, so it loads the
        // pile the scan page passed on.
        confirm = Robolectric.buildActivity(ChargeConfirmActivity.class, next).setup();
        TextView station = confirm.get().findViewById(R.id.tv_station_name);
        waitFor("the confirm info", () -> "西溪湿地东门超充站".contentEquals(station.getText()));
    }
}
