/*
 * Checks that CipherEngine init with a production config and the app's licence returns false. A
 * logger installed in WallLogCommon collects info and warn messages; the test expects the
 * registerLicense error warning and the init-result info line, and no "svkd" directory under the
 * files dir. tearDown removes the logger so later tests don't write into these lists.
 */
package secure.cipher.iwall.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jallatec.iwallsdk.CipherEngine;
import com.jallatec.iwallsdk.entity.EnvType;
import com.jallatec.iwallsdk.entity.IWallConfig;
import com.jallatec.iwallsdk.entity.IWallLogCommon;
import com.jallatec.iwallsdk.entity.WallLogCommon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The iWall engine's start: the security suite refuses the licence, and iWall reports it. */
@RunWith(RobolectricTestRunner.class)
public class IWallCipherEngineTest {

    @After
    public void tearDown() {
        // The logger is held by a shared instance, so it outlives the test unless cleared here.
        WallLogCommon.getInstance().setLogCommon(null);
    }

    @Test
    public void initRefusesTheLicenceAndSetsNothingUp() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> warnings = new ArrayList<>();
        List<String> infos = new ArrayList<>();
        WallLogCommon.getInstance().setLogCommon(new IWallLogCommon() {
            // Debug and error messages are dropped; only warnings and infos are checked.
            @Override public void ilog_debug(String tag, String msg) { }
            @Override public void ilog_error(String tag, String msg) { }
            @Override public void ilog_info(String tag, String msg) { infos.add(msg); }
            @Override public void ilog_warn(String tag, String msg) { warnings.add(msg); }
        });

        boolean ret = CipherEngine.newInstance(2).init(app, new IWallConfig(EnvType.PRODUCT, "licence-of-the-app"));

        assertFalse(ret);
        // The collected warnings serve as the message, showing what was logged when the expected
        // one is absent.
        assertTrue(warnings.toString(), warnings.contains("WallSDK registerLicense error: 218103809; msg: SVKD_ERR_FAIL"));
        assertTrue(infos.contains(" iwall init ret : false"));
        // A refused licence leaves no "svkd" directory behind, so nothing was set up on disk.
        assertFalse(new File(app.getFilesDir(), "svkd").exists());
    }
}
