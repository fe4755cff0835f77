/*
 * Builds the "PAH" command from an operation and a mode. checkParameters requires the operation,
 * and also the mode when the operation trims to "1". getServiceParameters always sends both keys,
 * so the mode goes out as null when it was never set.
 */
package com.jallatec.open.http.control.request;

import com.jallatec.open.http.control.IControlRequest;
import com.jallatec.open.http.request.ServiceParameter;

import java.util.ArrayList;
import java.util.List;

public class IntelliRearSeatsRequestImpl implements IControlRequest {
    private String operation;
    private String mode;

    @Override
    public void checkParameters() {
        if (operation == null || operation.isEmpty()) {
            throw new IllegalArgumentException("missing parameter operation ");
        }
        // The operation is trimmed for this test, so " 1" also requires a mode, but the untrimmed
        // value is what gets sent.
        if ("1".equals(operation.trim())) {
            if (mode == null || mode.isEmpty()) {
                throw new IllegalArgumentException("missing parameter mode");
            }
        }
    }

    public String getMode() {
        return mode;
    }

    public String getOperation() {
        return operation;
    }

    @Override
    public String getServiceId() {
        return "PAH";
    }

    @Override
    public List<ServiceParameter> getServiceParameters() {
        List<ServiceParameter> serviceParameters = new ArrayList<>();
        serviceParameters.add(new ServiceParameter("operation", operation));
        // Added without a null or empty check, unlike the optional fields in
        // IceBoxControlRequestImpl.
        serviceParameters.add(new ServiceParameter("pah.mode", mode));
        return serviceParameters;
    }

    public IntelliRearSeatsRequestImpl setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public IntelliRearSeatsRequestImpl setOperation(String operation) {
        this.operation = operation;
        return this;
    }
}
