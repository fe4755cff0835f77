/*
 * Tests FileDownloadManager's record store, which inserts, queries, updates and deletes records
 * keyed by URL, and its download path. The first case inserts twice for one URL and shows that a
 * single row is kept with the later offset. It also shows that an update is read back after the
 * DAO's cache is cleared. The second case runs the same download request twice, first with no
 * active network and then with it restored, and counts the requests the server got.
 */
package com.jallaza.sweet.lib.common.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jallaza.sweet.lib.common.file.db.FileDownloadRecordService;
import com.jallaza.sweet.lib.common.file.entity.FileDownloadRecord;
import com.jallaza.sweet.lib.common.http.base.response.IFileDownloadStatus;
import com.jallaza.sweet.lib.common.http.impl.SimpleRequestBuilder;
import com.jallaza.sweet.lib.common.util.ComponentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Date;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadRecordTest {

    /**
     * Builds a record with total 100, a data path derived from the URL's hash, and a created time
     * fixed at 1000 ms after the epoch, so dates can be compared exactly.
     */
    private static FileDownloadRecord record(String url, String type, long offset) {
        FileDownloadRecord record = new FileDownloadRecord();
        record.setUrl(url);
        record.setType(type);
        record.setData("/tmp/" + url.hashCode());
        record.setTotal(100);
        record.setOffset(offset);
        record.setCreatedTime(new Date(1000));
        return record;
    }

    @Test
    public void oneRecordPerUrlIsKeptUpdatedAndDeleted() {
        FileDownloadManager manager = FileDownloadManager.getInstance();
        manager.insertFileRecord(record("http://a/1.apk", "apk", 0));
        manager.insertFileRecord(record("http://a/2.zip", "zip", 0));
        // The same URL again, now with offset 40. The store keeps one row for it, as the count of
        // 2 shows, and its offset becomes 40.
        manager.insertFileRecord(record("http://a/1.apk", "apk", 40));

        FileDownloadRecord first = manager.queryFileRecord("http://a/1.apk");
        assertEquals(40, first.getOffset());
        assertEquals(new Date(1000), first.getCreatedTime());
        assertEquals(2, manager.queryAllFileRecord().size());
        assertEquals("http://a/2.zip", FileDownloadRecordService.getInstance().queryRecordByType("zip").get(0).getUrl());

        // Status 2 is set here. The assertion below shows it reads back as a finished file.
        first.setStatus(2);
        manager.updateFileRecord(first);
        // detachAll clears the DAO's cache of loaded entities, so the next query reads the row
        // from the database and proves the update was written.
        FileDownloadRecordService.getInstance().getDao().detachAll();
        assertTrue(manager.queryFileRecord("http://a/1.apk").isFileDone());

        manager.deleteFileRecord("http://a/1.apk");
        // After deletion the query returns null rather than throwing, and only the zip record
        // remains.
        assertNull(manager.queryFileRecord("http://a/1.apk"));
        assertEquals(1, manager.queryAllFileRecord().size());
    }

    @Test
    @LooperMode(LooperMode.Mode.LEGACY)
    public void urlWhoseDownloadEndedAtOnceDownloadsAgain() throws Exception {
        // Posts to the main looper and io work run in place, so a download without network ends
        // within executeTask.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ConnectivityManager connectivity = (ConnectivityManager) ComponentProvider.getInstance().provideContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be restored after the first run and again in
        // finally.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        MockWebServer server = new MockWebServer();
        // A 404 is queued because only the number of requests is checked, not whether the download
        // succeeds.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        try {
            SimpleRequestBuilder.SimpleFileDownloadRequest request = SimpleRequestBuilder.newSimpleFileDownloadRequest();
            request.setUrl(server.url("/app.apk").toString());
            // With no active network the first executeTask ends without contacting the server.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            // test() subscribes at once. With the legacy looper and the trampoline io scheduler,
            // the task finishes before the next line runs.
            Observable.<IFileDownloadStatus>create(emitter -> FileDownloadManager.getInstance().executeTask(request, emitter)).test();
            shadowOf(connectivity).setActiveNetworkInfo(network);
            Observable.<IFileDownloadStatus>create(emitter -> FileDownloadManager.getInstance().executeTask(request, emitter)).test();

            // A single request means the second run for the same URL went out even though the
            // first one had ended at once.
            assertEquals(1, server.getRequestCount());
        } finally {
            // Restores the network and the Rx schedulers even when an assertion fails, so later
            // cases see the normal setup.
            shadowOf(connectivity).setActiveNetworkInfo(network);
            RxJavaPlugins.reset();
            server.shutdown();
        }
    }
}
