package com.jallatec.open.http.response;

/**
 * Answer of a remote light or media control: the service's result.
 */
public class DiagnosticsResponse extends BaseResponse {
    public String serviceId;
    public String sessionId;
    public ServiceResult serviceResult;
}
