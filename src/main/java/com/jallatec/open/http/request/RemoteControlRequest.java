/*
 * Describes one remote control call: a service id fixed at construction, a command that starts as
 * "start", session and user data, a scheduling object and a list of key/value service parameters.
 * The scheduling object and the parameter list are created with each request, so they are not null
 * unless a setter replaces them with null. The getters return these objects themselves, so
 * changing them changes the request. A build fault can be attached through the throwable field.
 */
package com.jallatec.open.http.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A remote control request of one service (door lock, climate, lights...) for a vehicle.
 */
public class RemoteControlRequest implements Serializable {
    /**
     * Set only by the constructor; there is no setter, so it cannot change after construction.
     */
    private String serviceId;
    /**
     * Kept as "start" unless setCommand replaces it.
     */
    private String command = "start";
    private String sessionId;
    private String pin;
    private String userId;
    private String requestVersion;
    /**
     * A boxed Boolean, so it stays null until set, which is distinct from false.
     */
    private Boolean latest;
    private OperationScheduling operationScheduling = new OperationScheduling();
    /**
     * getServiceParameters returns this list itself, so adding to the returned list adds
     * parameters to this request.
     */
    private List<ServiceParameter> serviceParameters = new ArrayList<>();
    /**
     * Transient, so Java serialisation skips it and a deserialised copy has it null.
     */
    private transient Throwable throwable;

    public RemoteControlRequest(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRequestVersion() {
        return requestVersion;
    }

    public void setRequestVersion(String requestVersion) {
        this.requestVersion = requestVersion;
    }

    public Boolean getLatest() {
        return latest;
    }

    public void setLatest(Boolean latest) {
        this.latest = latest;
    }

    public OperationScheduling getOperationScheduling() {
        return operationScheduling;
    }

    public void setOperationScheduling(OperationScheduling operationScheduling) {
        this.operationScheduling = operationScheduling;
    }

    public List<ServiceParameter> getServiceParameters() {
        return serviceParameters;
    }

    public void setServiceParameters(List<ServiceParameter> serviceParameters) {
        this.serviceParameters = serviceParameters;
    }

    /**
     * The fault found while the request was built (a bad parameter); such a request is not sent.
     */
    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
