/*
 * Holds the status derived for one logged request: the HTTP code plus the response code and
 * message read from the body, all as strings. Gson serializes these fields, and toString gives a
 * three-line text form.
 */
package com.telsalio.alilognewsdk.model;

public class HttpStatusInfo {
    private String httpCode;
    private String respCode;
    private String respMessage;

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespMessage(String respMessage) {
        this.respMessage = respMessage;
    }

    @Override
    public String toString() {
        return "httpcode: " + httpCode + "\n" +
                "resp_code: " + respCode + "\n" +
                "resp_message: " + respMessage;
    }
}
