package com.hf.log.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telsalio.alilognewsdk.AliLogNewImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The log facade builds its implementation from the class name it is given, once. */
@RunWith(RobolectricTestRunner.class)
public class LogApiFactoryTest {
    @Test
    public void buildsTheNamedImplementationOnce() {
        LogApiFactory factory = LogApiFactory.getInstance();
        assertNull(factory.creatLogBaseApi(RuntimeEnvironment.getApplication(), "com.telsalio.alilognewsdk.NoSuchImpl"));
        LogBaseApi api = factory.creatLogBaseApi(RuntimeEnvironment.getApplication(), "com.telsalio.alilognewsdk.AliLogNewImpl");
        assertTrue(api instanceof AliLogNewImpl);
        assertSame(api, factory.creatLogBaseApi(RuntimeEnvironment.getApplication(), "other.Name"));
        assertSame(api, factory.getLogBaseApi());
        // the implementation logs the HTTP calls of its default module through its interceptor
        assertNotNull(api.getLogInterceptor(LogConstant.DEFAULT_TAG));
    }
}
