/*
 * Starts the app's launcher activity so the home page fires ON_HOMEPAGE and the module registered
 * as "LifecycleForRxLifecycle" runs. Only then does it build this package's MainActivity, whose
 * presenter and lifecycle subject show the module's effects. The order matters, because per the
 * class comment pages get injected only from that point on.
 */
package com.jallaza.market.energy.common.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.jallaza.swmodulemanager.SWModuleManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The market module: the home page fires ON_HOMEPAGE, LifecycleForRxLifecycle runs and, from then
 * on, a Base3Activity gets its Dagger presenter (which loads the titles) and its lifecycle events.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleForRxLifecycleTest {

    @Test
    public void homePageStartsTheModuleThatInjectsPagesAndFeedsTheirLifecycle() {
        Application app = RuntimeEnvironment.getApplication();
        // The module must already be registered, or the home page would have nothing to start.
        assertTrue(SWModuleManager.getInstance().hasModule("LifecycleForRxLifecycle"));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The name is fully qualified because this package has its own MainActivity. The launcher
        // intent resolves the app's start page.
        Robolectric.buildActivity(com.lanrotor.pickup.MainActivity.class, launcher).setup();

        MainActivity page = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A single "1" in strings is what the injected presenter loaded as titles.
        assertEquals(Collections.singletonList("1"), page.strings);
        // RESUME as the subject's latest value shows that setup() pushed the lifecycle events, up
        // to resume, into the page's subject.
        assertEquals(ActivityEvent.RESUME, ((BehaviorSubject<ActivityEvent>) page.provideLifecycleSubject()).getValue());
    }
}
