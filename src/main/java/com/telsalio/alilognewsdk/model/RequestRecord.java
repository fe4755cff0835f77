/*
 * Mutable record of one HTTP exchange, built by logTransaction: URL, headers, method, request
 * body, response body and error, duration, session id, capture time and a derived status. Gson
 * serializes it by field name, so renaming a field changes the JSON keys. toString and
 * formatHeaders build a readable multi-line text instead.
 */
package com.telsalio.alilognewsdk.model;

import java.util.Map;

public class RequestRecord {
    private String url;
    private Map<String, String> headers;
    private String method;
    private String param;
    private String responseContent;
    private String responseError;
    private String totalRequestTime;
    private String sessionId;
    private String time;

    // 推送对应的httpstatus信息
    private HttpStatusInfo status;

    /**
     * Requires headers to be set, since the loop reads them directly. Each entry becomes a
     * tab-indented name:value line; for example, Accept with json gives a tab, then Accept:json.
     */
    public String formatHeaders() {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("heads:{\n");
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            sBuilder.append("\t")
                    .append(entry.getKey())
                    .append(":")
                    .append(entry.getValue())
                    .append("\n");
        }
        sBuilder.append("},\n");
        return sBuilder.toString();
    }

    public void setStatus(HttpStatusInfo status) {
        this.status = status;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * logTransaction passes a LinkedHashMap, so formatting keeps the request's header order. A
     * later header with the same name replaces the earlier value.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getMethod() {
        return this.method;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam() {
        return this.param;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public HttpStatusInfo getStatus() {
        return this.status;
    }

    public void setResponseError(String responseError) {
        this.responseError = responseError;
    }

    public String getResponseContent() {
        return this.responseContent;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return this.time;
    }

    public void setTotalRequestTime(String totalRequestTime) {
        this.totalRequestTime = totalRequestTime;
    }

    public String getTotalRequestTime() {
        return this.totalRequestTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Requires both headers and status to be set; the status text adds three lines after the time.
     */
    @Override
    public String toString() {
        String sb = "{\n" +
                formatHeaders() +
                "url: " + url + "\n" +
                "method: " + method + "\n" +
                "param: " + param + "\n" +
                "responseContent: " + responseContent + "\n" +
                "responseError: " + responseError + "\n" +
                "totalRequestTime: " + totalRequestTime + "\n" +
                "sessionId: " + sessionId + "\n" +
                "time: " + time + "\n" +
                status.toString() + "\n" +
                "}";
        return sb;
    }
}
