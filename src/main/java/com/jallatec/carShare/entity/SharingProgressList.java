/*
 * Carries one page of SharingProgress records together with its page index, page size and total
 * count, each settable on its own. Nothing links totalSize or pageSize to the number of entries in
 * list, so callers must keep them consistent.
 */
package com.jallatec.carShare.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @className SharingProgressList
 * @classUse 进度列表实体类
 */
public class SharingProgressList implements Serializable {
    Integer pageIndex;
    Integer pageSize;
    /**
     * Total across all pages as reported by whoever fills it, not derived from list.size().
     */
    Integer totalSize;
    List<SharingProgress> list;

    @Override
    public String toString() {
        // Prints the list through each SharingProgress.toString(), so one line can grow long when
        // a page holds many records.
        return "SharingProgressList{" +
                "pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", totalSize=" + totalSize +
                ", list=" + list +
                '}';
    }

    public List<SharingProgress> getList() {
        return list;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotalSize() {
        return totalSize;
    }


    public void setList(List<SharingProgress> list) {
        this.list = list;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize;
    }
}
