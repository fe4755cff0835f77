/*
 * Describes one remote-control command. Implementations supply a service id and parameters, and
 * may add a schedule and a validation step. buildRequestWithUserId assembles these into a
 * RemoteControlRequest. When validation fails, building does not stop: the exception is attached
 * to the request and every other field is still filled in.
 */
package com.jallatec.open.http.control;

import com.jallatec.open.http.request.OperationScheduling;
import com.jallatec.open.http.request.RemoteControlRequest;
import com.jallatec.open.http.request.ServiceParameter;

import java.util.List;

/**
 * 远程控制请求接口
 */
public interface IControlRequest {

    /**
     * 返回serviceId
     */
    String getServiceId();

    /**
     * serviceParameter
     */
    List<ServiceParameter> getServiceParameters();

    /**
     * 及时生效
     *
     * @return 定时执行调度
     */
    default OperationScheduling getOperationScheduling() {
        return null;
    }

    /**
     * builder 生成request
     * 实现方法可返回RemoteControlRequest定时执行调度
     */
    default RemoteControlRequest buildRequestWithUserId(String userId) {
        RemoteControlRequest remoteControlRequest = new RemoteControlRequest(getServiceId());
        remoteControlRequest.setRequestVersion("1");
        try {
            // Any exception from checkParameters, including NullPointerException from an
            // implementation's checks, is caught and stored, so a caller must look at the attached
            // throwable to tell a rejected request from a good one.
            checkParameters();
        } catch (Exception exception) {
            remoteControlRequest.setThrowable(exception);
        }
        remoteControlRequest.setUserId(userId);
        // The request is always marked latest here.
        remoteControlRequest.setLatest(Boolean.TRUE);
        // Runs even after validation failed, so implementations must tolerate missing fields.
        // IceBoxControlRequestImpl, for example, then adds an "operation" entry with a null value.
        remoteControlRequest.setServiceParameters(getServiceParameters());
        remoteControlRequest.setOperationScheduling(getOperationScheduling());
        return remoteControlRequest;
    }

    /**
     * 远程控制最终条件校验，跟具体实现的接口有关
     */
    default void checkParameters() {
    }

    /**
     * Returns TRUE unless an implementation overrides it.
     */
    default Boolean isLast() {
        return Boolean.TRUE;
    }
}
