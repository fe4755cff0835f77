/*
 * Gson model for a body's top-level code and message; code is kept as text and converted when
 * read.
 */
package com.telsalio.alilognewsdk.model;

public class ResponseStatus {
    private String code;
    private String message;

    /**
     * For example, "404" gives 404, "success" gives 1000, and null or "fail" gives 0.
     */
    public Integer getCode() {
        int codes;

        try {
            codes = Integer.parseInt(this.code);
        } catch (Exception e) {
            codes = "success".equals(this.code) ? 1000 : 0;
        }


        return codes;
    }

    public String getMessage() {
        return message;
    }

}
