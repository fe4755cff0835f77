/*
 * Initializes SWLogReport with an option whose repository endpoint is the MockWebServer, reports
 * one INFO line under tag "Charging" and inspects the upload. The case waits up to ten seconds for
 * the request, so it does not depend on the upload being sent before report() returns. The
 * project, logstore and tag must show up in the path, header and body.
 */
package com.jallaza.normelio.kit.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.jallaza.normelio.kit.log.impl.LogReportOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The log kit: a tagged report reaches the log service of the endpoint given at init. */
@RunWith(RobolectricTestRunner.class)
public class SWLogReportTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void reportIsUploadedToTheLogStore() throws Exception {
        // An empty response is enough, since only the request is inspected.
        server.enqueue(new MockResponse());
        SWLogReport.init(RuntimeEnvironment.getApplication(), new LogReportOption.Builder()
                .setKeyEntry("ak", "sk")
                .setRepository("pickup", "app-log", server.url("/sls").toString())
                .create());

        SWLogReport.t("Charging").report(Log.INFO, "charging started");

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        // The logstore "app-log" from setRepository is placed after the endpoint's "/sls" prefix,
        // and the project "pickup" is sent as the x-log-project header.
        assertEquals("/sls/logstores/app-log/track", request.getPath());
        assertEquals("pickup", request.getHeader("x-log-project"));
        String body = request.getBody().readUtf8();
        // Passing the body as the message prints the whole upload if the content or the tag key is
        // missing.
        assertTrue(body, body.contains("\"__log__:__content__\":\"charging started\""));
        assertTrue(body, body.contains("\"__log__:__tag__\":\"Charging\""));
    }
}
