/*
 * Mutable holder for the six name parts of a certificate request subject. Nothing is validated,
 * and each part stays null until its setter is called.
 */
package com.calleza.security.struct;

/** The subject (distinguished name) of a certificate request. */
public class SubjectInfo {
    /**
     * The six fields correspond to the usual distinguished-name attributes C, ST, L, O, OU and CN,
     * in that order.
     */
    private String country;
    private String stateOrProvince;
    private String locality;
    private String organization;
    private String organizationUnit;
    private String commonName;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStateOrProvince() {
        return stateOrProvince;
    }

    public void setStateOrProvince(String stateOrProvince) {
        this.stateOrProvince = stateOrProvince;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getOrganizationUnit() {
        return organizationUnit;
    }

    public void setOrganizationUnit(String organizationUnit) {
        this.organizationUnit = organizationUnit;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }
}
