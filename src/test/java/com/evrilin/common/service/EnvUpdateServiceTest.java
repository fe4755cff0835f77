/*
 * Starts EnvUpdateService and works its overlay through the shadow window manager. The single
 * added view is clicked to open the panel, then tv_dev is clicked. The test then checks the stored
 * environment, HttpManager's dev state, that the first window view is a Button again, and the
 * first broadcast's action.
 */
package com.evrilin.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.evrilin.common.R;
import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.module.http.common.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * The debug overlay: its "+" button opens the environment panel, and choosing an environment
 * stores it, points the hosts at it and asks the app to close.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvUpdateServiceTest {

    @Test
    public void choosingDevStoresItAndSwitchesTheHosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils.init(app, "energysdk");
        EvriLinApi.buildSdk().init(app);
        // Starts from environment 3, so the change to 0 can be seen.
        HttpManager.INSTANCE.init(3);
        // startCommand passes flags 0 and start id 1.
        Robolectric.buildService(EnvUpdateService.class).create().startCommand(0, 1);

        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(Context.WINDOW_SERVICE));
        // Window views are read from the shadow. Before any click, only the overlay button is
        // there.
        List<View> views = windows.getViews();
        assertEquals(1, views.size());
        // Each click below is preceded by 600 ms of real sleep.
        Thread.sleep(600); // the click guard
        views.get(0).performClick();
        // After the click, index 0 holds the panel the button opened.
        View panel = windows.getViews().get(0);
        Thread.sleep(600);
        panel.findViewById(R.id.tv_dev).performClick();

        assertEquals(0, EvriLinApi.buildSdk().getCurEnv());
        assertTrue(HttpManager.INSTANCE.isDev());
        // After choosing, the first window view is a Button again, so the panel no longer sits at
        // index 0.
        assertTrue(windows.getViews().get(0) instanceof android.widget.Button);
        assertEquals(EnvUpdateService.ACTION_ENV_FINISH_APP, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
