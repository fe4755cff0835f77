/*
 * Plain entity that FileDownloadRecordDao writes to and fills from the FILE_DOWNLOAD_RECORD table,
 * one field per column in the same order. The two helper methods answer download questions from
 * the stored fields without touching the database.
 */
package com.jallaza.sweet.lib.common.file.entity;

import java.io.File;
import java.util.Date;

/**
 * The stored state of one download, one per url. status: 0 created, 1 downloading, 2 done.
 * data is the path of the downloaded file, offset the bytes written so far of total.
 */
public class FileDownloadRecord {

    /**
     * Null until the row is inserted; the DAO then writes the new row id back here.
     */
    private Long id;
    private String url;
    private String data;
    private String type;
    private long total;
    private long offset;
    private int status;
    /**
     * Either date may be null and is then stored as NULL.
     */
    private Date createdTime;
    private Date updatedTime;

    /**
     * Only status 2 counts; 0 and 1 both give false.
     */
    public boolean isFileDone() {
        return status == 2;
    }

    public boolean isDataFileExist() {
        // Checks the disk on every call, so a deleted file gives false even when the record says
        // done. Null data also gives false.
        return data != null && new File(data).exists();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public Date getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }
}
