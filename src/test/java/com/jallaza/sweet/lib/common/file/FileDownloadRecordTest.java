package com.jallaza.sweet.lib.common.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jallaza.sweet.lib.common.file.db.FileDownloadRecordService;
import com.jallaza.sweet.lib.common.file.entity.FileDownloadRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadRecordTest {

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
        manager.insertFileRecord(record("http://a/1.apk", "apk", 40));

        FileDownloadRecord first = manager.queryFileRecord("http://a/1.apk");
        assertEquals(40, first.getOffset());
        assertEquals(new Date(1000), first.getCreatedTime());
        assertEquals(2, manager.queryAllFileRecord().size());
        assertEquals("http://a/2.zip", FileDownloadRecordService.getInstance().queryRecordByType("zip").get(0).getUrl());

        first.setStatus(2);
        manager.updateFileRecord(first);
        FileDownloadRecordService.getInstance().getDao().detachAll();
        assertTrue(manager.queryFileRecord("http://a/1.apk").isFileDone());

        manager.deleteFileRecord("http://a/1.apk");
        assertNull(manager.queryFileRecord("http://a/1.apk"));
        assertEquals(1, manager.queryAllFileRecord().size());
    }
}
