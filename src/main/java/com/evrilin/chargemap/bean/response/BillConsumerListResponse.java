package com.evrilin.chargemap.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillConsumerListResponse implements Serializable {
    private String records;

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public static class RecordsBean implements Serializable {
    }
}
