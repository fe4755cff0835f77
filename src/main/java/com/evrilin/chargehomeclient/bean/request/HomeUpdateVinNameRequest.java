/*
 * Identifies the car by relationId rather than by VIN code and carries its new name; both fields
 * stay null until set.
 */
package com.evrilin.chargehomeclient.bean.request;

/**
 * Renames a car.
 */
public class HomeUpdateVinNameRequest {
    private String relationId;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getRelationId() {
        return relationId;
    }

}
