/*
 * Lists the service areas, each storing its own name as a string.
 */
package com.dalvotia.enums;

public enum AREAType {
    CN("CN"), EU("EU"), APAC("APAC"), NA("NA"), TUR("TUR");

    public String areaType;

    public String getAreaType() {
        return areaType;
    }

    AREAType(String areaType) {
        this.areaType = areaType;
    }
}
