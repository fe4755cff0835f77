/*
 * Feeds the scan screen a decoded code through its message handler and checks the outcome. By
 * default the trimmed code goes back to the caller and the screen finishes. With extra type 1 the
 * screen asks the local server for the code's scene and then the pile info, and shows the gun's
 * fault in a dialog instead. setUp points HttpManager at a fresh MockWebServer before each case,
 * and tearDown shuts it down.
 */
package com.evrilin.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;

import com.evrilin.common.activity.CommonScanCaptureActivity;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.scan.handler.CommonHandler;
import com.evrilin.scan.ui.ScanActivity;
import com.evrilin.scan.utils.CameraOperation;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The scan screen: a decoded code is handed back to the caller (scan_code_result), or, with
 * type 1, looked up on the server and acted on here.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils.init(app, "energysdk");
        EvriLinApi.buildSdk().init(app);
        server = new MockWebServer();
        server.start();
        // server.url("/") is the server root with a trailing slash, so requests reach it under
        // paths such as /evrilin-charge/qrcode/getScene.
        HttpManager.INSTANCE.setIp(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** What the decode thread hands to the screen's handler when the camera frame held a code. */
    private static void decoded(ScanActivity activity, String code) {
        Message message = Message.obtain();
        message.what = 0;
        message.obj = new HmsScan[]{new HmsScan(code, new Rect(0, 0, 100, 100), null)};
        // handleMessage is called directly instead of being posted, so the screen has already
        // acted on the code by the time decoded returns.
        new CommonHandler(activity, new CameraOperation()).handleMessage(message);
    }

    @Test
    public void theCodeGoesBackToTheCaller() {
        // The capture subclass is built with no type extra, so the return-to-caller path runs.
        ScanActivity activity = Robolectric.buildActivity(CommonScanCaptureActivity.class).setup().get();
        // The spaces around the code must be dropped before it is put under scan_code_result.
        decoded(activity, " PILE-0001 ");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("PILE-0001", shadowOf(activity).getResultIntent().getStringExtra("scan_code_result"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withType1APileWithOneFaultyGunShowsTheFault() throws Exception {
        // MockWebServer replies in enqueue order: the scene lookup gets PILE, and the pile info
        // gets one connector carrying a fault message and description.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"scene\":\"PILE\"}}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"stationNo\":\"S-1\",\"connectorList\":"
                + "[{\"connectorId\":\"c-1\",\"statusErrorMsg\":\"充电枪故障\",\"statusErrorDesc\":\"请更换其他充电枪\"}]}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra("type", 1);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();

        decoded(activity, "PILE-0001");
        // && binds tighter than ||, so this loops while i < 250 and either fewer than two requests
        // have arrived or no dialog exists yet; at 20 ms a pass it gives up after about 5 seconds.
        for (int i = 0; i < 250 && server.getRequestCount() < 2 || i < 250 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("/evrilin-charge/qrcode/getScene", server.takeRequest().getPath());
        assertEquals("/evrilin-charge/charging/get/pileInfo/scan/v2", server.takeRequest().getPath());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(!activity.isFinishing());
    }
}
