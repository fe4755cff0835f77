/*
 * Builds the lowercase "rlu" command. It requires a non-empty operation, and when the operation is
 * exactly "1" it adds a fixed "rlu.target" value.
 */
package com.jallatec.open.http.control.request;

import com.jallatec.open.http.control.IControlRequest;
import com.jallatec.open.http.request.ServiceParameter;

import java.util.ArrayList;
import java.util.List;

public class RluFrontTrunkRequestImpl implements IControlRequest {

    String operation;

    @Override
    public void checkParameters() {
        if (operation == null || operation.isEmpty()) {
            throw new IllegalArgumentException("missing parameter operation ");
        }
    }

    @Override
    public List<ServiceParameter> getServiceParameters() {
        List<ServiceParameter> serviceParameters = new ArrayList<>();
        serviceParameters.add(new ServiceParameter("operation", operation));
        // The comparison is exact with no trim, so " 1" passes validation but adds no target
        // entry.
        if ("1".equals(operation)) {
            serviceParameters.add(new ServiceParameter("rlu.target", "1"));
        }
        return serviceParameters;
    }

    @Override
    public String getServiceId() {
        return "rlu";
    }

    public RluFrontTrunkRequestImpl setOperation(String operation) {
        this.operation = operation;
        return this;
    }

}
