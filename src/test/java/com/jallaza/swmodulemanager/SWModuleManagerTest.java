/*
 * Registers Recorder modules with the SWModuleManager singleton and checks how stages run them: by
 * priority, past a module that throws, on which thread, and the post-permission stage only with
 * policy consent. Each Recorder appends "name STAGE" to a synchronized log, plus " main" or "
 * other" for the three threaded stages. Both the main thread and the module pool write to that
 * log. The last case adds services to a module and checks that require creates each one lazily and
 * returns one instance whether asked by name or by interface.
 */
package com.jallaza.swmodulemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.jallaza.swmodulemanager.base.SWBaseApplication;
import com.jallaza.swmodulemanager.config.GlobalConfiuration;
import com.jallaza.swmodulemanager.lifecycle.Stage;
import com.jallaza.swmodulemanager.lifecycle.StageContext;
import com.jallaza.swmodulemanager.module.IModule;
import com.jallaza.swmodulemanager.policy.contract.SWPolicyContract;
import com.jallaza.swmodulemanager.service.IModuleService;
import com.jallaza.swmodulemanager.service.ServiceDescriptor;
import com.jallaza.swmodulemanager.service.ServiceTypes;
import com.jallaza.swmodulemanager.util.ThreadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SWModuleManagerTest {
    /**
     * Every case registers into this one shared manager.
     */
    private final SWModuleManager manager = SWModuleManager.getInstance();
    /**
     * Synchronized because child-thread stages append from a pool thread while the main thread
     * also writes.
     */
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void stageRunsItsModulesByPriorityAndGoesOnPastAFailingOne() {
        // Registered with priorities 1, 5 and 3. The log expects 5, 3, 1, so higher priority runs
        // first.
        manager.registerModule(new Recorder("low", 1, Stage.ON_START_PAGE, log));
        // The high module logs and then throws. Mid and low still appear, which shows the
        // exception does not stop the stage.
        manager.registerModule(new Recorder("high", 5, Stage.ON_START_PAGE, log).failing());
        manager.registerModule(new Recorder("mid", 3, Stage.ON_START_PAGE, log));
        // A module with a null stage is absent from the ON_START_PAGE run but appears in the CORE
        // run below.
        manager.registerModule(new Recorder("no stage", 9, null, log));

        manager.onStage(SWBaseApplication.getInstance(), Stage.ON_START_PAGE);
        assertEquals(Arrays.asList("high ON_START_PAGE", "mid ON_START_PAGE", "low ON_START_PAGE"), log);

        log.clear();
        // Only "no stage CORE" is logged, so the ON_START_PAGE modules are not run by the CORE
        // stage.
        manager.onStage(SWBaseApplication.getInstance(), Stage.CORE);
        assertEquals(Collections.singletonList("no stage CORE"), log);
    }

    @Test
    public void launchRunsTheCallerStagesThenTheChildThreadAndThePolicyStageOnlyWithConsent() throws Exception {
        ThreadUtil.LOAD_MODULES_THREAD_POOL.submit(() -> { }).get(); // the start's own child stage
        AtomicBoolean consent = new AtomicBoolean(false);
        // The provider reads the flag each time it is asked, so flipping consent between the two
        // launches changes what runs.
        SWPolicyContract.getInstance().setPolicyProvider(consent::get);
        manager.registerModule(new Recorder("main", 0, Stage.MAIN_THREAD, log));
        manager.registerModule(new Recorder("child", 0, Stage.CHILD_THREAD, log));
        manager.registerModule(new Recorder("policy", 0, Stage.POLICY_PERMISSION_AFTER, log));
        try {
            // With false and no consent, MAIN_THREAD runs on the main looper and CHILD_THREAD runs
            // on a pool thread, while POLICY_PERMISSION_AFTER is skipped.
            manager.launch(new GlobalConfiuration(), false);
            // The case relies on this awaited empty task so that the child stage's entry is in the
            // log before it is checked.
            ThreadUtil.LOAD_MODULES_THREAD_POOL.submit(() -> { }).get();
            assertEquals(Arrays.asList("main MAIN_THREAD main", "child CHILD_THREAD other"), log);

            log.clear();
            consent.set(true);
            // With consent and true, the policy stage also runs on the main looper, logged after
            // MAIN_THREAD and before the child entry.
            manager.launch(new GlobalConfiuration(), true);
            ThreadUtil.LOAD_MODULES_THREAD_POOL.submit(() -> { }).get();
            assertEquals(Arrays.asList("main MAIN_THREAD main", "policy POLICY_PERMISSION_AFTER main",
                    "child CHILD_THREAD other"), log);
        } finally {
            // The provider stays set on the shared policy contract, so consent is turned back off
            // for later cases.
            consent.set(false);
        }
    }

    @Test
    public void requireMakesOneServiceWhenFirstAskedByNameOrByItsInterface() {
        // The static counter survives between cases, so it is reset before counting.
        GreeterImpl.made = 0;
        Recorder module = new Recorder("services", 0, Stage.ON_START_PAGE, log);
        module.services.add(new ServiceDescriptor("greeter", ServiceTypes.NATIVE, GreeterImpl.class, null));
        module.services.add(new ServiceDescriptor("broken", ServiceTypes.NATIVE, Unmakeable.class, null));
        manager.registerModule(module);
        // Registering a module does not construct its services, so the count is still 0.
        assertEquals(0, GreeterImpl.made);

        IModuleService byName = manager.require("greeter");
        assertTrue(byName instanceof GreeterImpl);
        // Asking by the Greeter interface returns the instance already made for the name, and no
        // second instance is created.
        assertSame(byName, manager.require(Greeter.class));
        assertEquals(1, GreeterImpl.made);

        assertNull(manager.require("unknown"));
        // An unknown name and a class that cannot be created both yield null rather than an
        // exception.
        assertNull(manager.require("broken"));
    }

    public interface Greeter extends IModuleService {
    }

    public static class GreeterImpl implements Greeter {
        /**
         * Incremented by each construction, so the test can tell one shared instance from repeated
         * creation.
         */
        static int made;

        public GreeterImpl() {
            made++;
        }
    }

    public static class Unmakeable implements IModuleService {
        /**
         * With only a private constructor the manager cannot create it, and require("broken")
         * returns null.
         */
        private Unmakeable() {
        }
    }

    /**
     * A module that returns its constructor arguments from the getters and records each onStage
     * call in the shared log. failing() makes it throw after recording.
     */
    static class Recorder implements IModule {
        final String name;
        final int priority;
        final Stage stage;
        final List<String> log;
        final List<ServiceDescriptor> services = new ArrayList<>();
        boolean fail;

        Recorder(String name, int priority, Stage stage, List<String> log) {
            this.name = name;
            this.priority = priority;
            this.stage = stage;
            this.log = log;
        }

        Recorder failing() {
            fail = true;
            return this;
        }

        @Override
        public List<ServiceDescriptor> getExposedServices() {
            return services;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public Stage getStage() {
            return stage;
        }

        @Override
        public void onStage(Stage stage, StageContext stageContext) {
            // The thread suffix is added only for the three threaded stages, so other entries read
            // like "low ON_START_PAGE".
            String thread = "";
            if (stage == Stage.MAIN_THREAD || stage == Stage.CHILD_THREAD || stage == Stage.POLICY_PERMISSION_AFTER) {
                thread = Looper.myLooper() == Looper.getMainLooper() ? " main" : " other";
            }
            log.add(name + " " + stage + thread);
            // The throw comes after the log entry, so the entry still proves the failing module
            // ran.
            if (fail) {
                throw new IllegalStateException("module fails");
            }
        }
    }
}
