package com.evrilin.chargeserver.bean.response;

import java.util.List;

/**
 * The free pickup times of one day: date "yyyy-MM-dd", times "HH:mm".
 */
public class OrderTimeResponse {
    public String date = "";
    public List<String> timeList;
}
