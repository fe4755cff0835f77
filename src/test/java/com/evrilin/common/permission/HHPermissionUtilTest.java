/*
 * Checks the result codes that HHPermissionUtil.INSTANCE.request passes to its callback on a
 * themed AppCompatActivity, collected in codes. The tests cover a held camera permission, a camera
 * denial followed by the settings dialog and a return from settings, and a location result with
 * fine denied and coarse granted. Each answer is fed through the shadow activity's permission
 * request. The main looper is drained after each step so callbacks have run before codes is
 * checked.
 */
package com.evrilin.common.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.evrilin.common.R;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: 1 when held or granted; a permanent refusal offers the app's settings page
 * and answers 3 when the user comes back from it (through the invisible fragment).
 */
@RunWith(RobolectricTestRunner.class)
public class HHPermissionUtilTest {

    private AppCompatActivity activity;
    /**
     * Codes in the order the callback received them. JUnit builds a new instance, and so a new
     * list, for each test.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() {
        SharedPreferenceUtils.init(RuntimeEnvironment.getApplication(), "energysdk");
        EvriLinApi.buildSdk().init(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme, and it must be set before setup creates the
        // activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    private void request() {
        HHPermissionUtil.INSTANCE.request(activity, new String[]{Manifest.permission.CAMERA}, code -> {
            codes.add(code);
            // The callback is a function that returns a value, so null is returned after recording
            // the code.
            return null;
        }, "相机");
        // Drains posted work so an answer for an already held permission has reached codes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void heldPermissionAnswersAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        request();
        assertEquals(List.of(1), codes);
    }

    @Test
    public void permanentRefusalLeadsToSettingsAndAnswers3OnReturn() throws Exception {
        request();
        // Reads the code and permissions of the request the util made, so it can be answered with
        // the same ones.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // A denial while the shadow's rationale flag stays at its default of false leads to the
        // settings dialog.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // The sleep is real time, not looper time.
        Thread.sleep(600); // the dialog's click guard
        // The sure button of the latest dialog starts the settings page for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The started intent opens this app's details screen in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        // Coming back from settings, even as cancelled, gives 3 with no further permission answer.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(3), codes);
    }

    @Test
    public void approximateLocationOnlyIsAPlainRefusal() {
        // The grant results below assume the location array lists fine before coarse.
        HHPermissionUtil.INSTANCE.request(activity, HHPermissionUtil.INSTANCE.getLOCATION(), code -> {
            codes.add(code);
            return null;
        }, "定位");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // the first time asked, the user allows approximate location only: precise may be asked again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        // 0 is the plain refusal, without the settings path taken in the permanent case.
        assertEquals(List.of(0), codes);
    }
}
