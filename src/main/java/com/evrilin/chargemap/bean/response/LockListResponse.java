/*
 * Holds one page of lock records with a hasNext flag. Each record has an ident code, an outlock
 * id, an int lock status and a choose flag.
 */
package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockListResponse implements Serializable {
    private boolean hasNext;
    private List<RecordsBean> records;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean implements Serializable {
        /**
         * Plain state: setting it on one record leaves the others unchanged.
         */
        private boolean choose;
        private String identCode;
        /**
         * A raw int code that is 0 until set, so an unset status cannot be told from a sent 0.
         */
        private int lockStatus;
        /**
         * Spelled outlockId, so its accessors are getOutlockId and setOutlockId, while
         * LockOpenResponse uses getOutLockId. Copying between the two needs the differently named
         * accessors.
         */
        private String outlockId;

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getIdentCode() {
            return identCode;
        }

        public void setIdentCode(String identCode) {
            this.identCode = identCode;
        }

        public int getLockStatus() {
            return lockStatus;
        }

        public void setLockStatus(int lockStatus) {
            this.lockStatus = lockStatus;
        }

        public String getOutlockId() {
            return outlockId;
        }

        public void setOutlockId(String outlockId) {
            this.outlockId = outlockId;
        }
    }
}
