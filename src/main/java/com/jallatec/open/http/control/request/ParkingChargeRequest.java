/*
 * Builds the "PAF" command, sent as the operation plus a fixed "paf" value of "1". It does no
 * validation of its own: checkParameters and isLast delegate to the interface defaults, and
 * getOperationScheduling returns null, the same as the default.
 */
package com.jallatec.open.http.control.request;

import com.jallatec.open.http.control.IControlRequest;
import com.jallatec.open.http.request.OperationScheduling;
import com.jallatec.open.http.request.ServiceParameter;

import java.util.ArrayList;
import java.util.List;

public class ParkingChargeRequest implements IControlRequest {
    private String operation;

    @Override
    public String getServiceId() {
        return "PAF";
    }

    @Override
    public List<ServiceParameter> getServiceParameters() {
        List<ServiceParameter> serviceParameters = new ArrayList<>();
        // The operation can be null here, because checkParameters does not reject it.
        serviceParameters.add(new ServiceParameter("operation", operation));
        serviceParameters.add(new ServiceParameter("paf", "1"));
        return serviceParameters;
    }

    @Override
    public void checkParameters() {
        IControlRequest.super.checkParameters();
    }

    @Override
    public Boolean isLast() {
        return IControlRequest.super.isLast();
    }

    /**
     * Returns void, unlike the chained setters of the other requests, so calls cannot be chained.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    @Override
    public OperationScheduling getOperationScheduling() {
        return null;
    }

}
