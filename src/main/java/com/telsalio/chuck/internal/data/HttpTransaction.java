/*
 * Holds one exchange's data as ChuckInterceptor sets it, to be read back through the getters. The
 * number and date fields are boxed and start null, so a failed call leaves responseCode, tookMs
 * and responseBody null while error is set. Request headers are copied into a list of HttpHeader
 * when they are set.
 */
package com.telsalio.chuck.internal.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;

/**
 * One HTTP exchange seen by ChuckInterceptor: the request, then the response or the error.
 */
public class HttpTransaction {
    private Date requestDate;
    /**
     * The time in milliseconds that ChuckInterceptor measured around chain.proceed.
     */
    private Long tookMs;
    private String method;
    private String url;
    private List<HttpHeader> requestHeaders;
    private String requestBody;
    private Integer responseCode;
    private String responseBody;
    private String error;

    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        this.requestDate = requestDate;
    }

    public String getRequestStartTimeString() {
        // Formats only the clock time in 24-hour form in the default time zone, such as 14:05:09;
        // an unset date gives null.
        return requestDate == null ? null : new SimpleDateFormat("HH:mm:ss", Locale.US).format(requestDate);
    }

    public Long getTookMs() {
        return tookMs;
    }

    public void setTookMs(Long tookMs) {
        this.tookMs = tookMs;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<HttpHeader> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(Headers headers) {
        // Each call starts a fresh list, and headers are copied in order, so a repeated name
        // becomes one entry per value.
        requestHeaders = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            requestHeaders.add(new HttpHeader(headers.name(i), headers.value(i)));
        }
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
