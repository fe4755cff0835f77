package com.evrilin.module.http.oss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evrilin.common.manager.EvriLinApi;
import com.evrilin.common.utils.SharedPreferenceUtils;
import com.evrilin.module.http.common.HttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Uploads to OSS: each file is signed by the backend and then put to the signed URL; the
 * listener hears of each file and, once all are done, of the whole list.
 */
@RunWith(RobolectricTestRunner.class)
public class OssManagerTest {

    @Test
    public void aMultiFileUploadWhoseSigningFailsStillFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtils.init(app, "energysdk");
        EvriLinApi.buildSdk().init(app);
        BackendServer server = BackendServer.start("stubs/backend/data.json");
        HttpManager.INSTANCE.setIp(server.url());
        List<List<UploadVo>> finished = new ArrayList<>();
        try {
            // the backend here signs no upload, so both files fail at signing
            OssManager.INSTANCE.uploadMultiFile(HhBusinessType.CHARGE_MAP, Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), app, new UploadListener() {
                public void onProgress(long progress, int index) { }
                public void onSuccess(String url, int index) { }
                public void onFailure(String imgUrl, int index) { }
                public void onFinish(List<UploadVo> list) { finished.add(list); }
            });
            long deadline = System.currentTimeMillis() + 10_000;
            while (finished.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, finished.size());
            assertEquals(2, finished.get(0).size());
        } finally {
            HttpManager.INSTANCE.setIp("");
            server.stop();
        }
    }
}
