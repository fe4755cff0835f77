/*
 * Checks app startup under Robolectric: the running application is MainApplication and also the
 * shared SWBaseApplication instance, StartProbeModule is registered with the module manager, and
 * its home-page stage, which stores the application in StartProbeModule.homepageOf, runs only once
 * the launcher activity is built.
 */
package com.lanrotor.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.jallaza.swmodulemanager.SWModuleManager;
import com.jallaza.swmodulemanager.base.SWBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationLaunchesTheModulesAndTheHomePageRunsTheirStage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertSame(app, SWBaseApplication.getInstance());
        assertTrue(SWModuleManager.getInstance().hasModule(StartProbeModule.NAME));
        // With no activity yet the probe must not hold the application, which shows that the stage
        // is set off by the home page and not by application start.
        assertNotSame(app, StartProbeModule.homepageOf);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes MainActivity through creation and resume, after which the stage has run.
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        assertSame(app, StartProbeModule.homepageOf);
    }
}
