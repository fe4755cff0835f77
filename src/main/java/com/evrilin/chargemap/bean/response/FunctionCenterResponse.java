/*
 * Carries one function-center entry: its config name, display name, several URL strings, a default
 * flag and three int icon values. Setters store values as given and getters return them unchanged,
 * with no checks or fallbacks.
 */
package com.evrilin.chargemap.bean.response;

public class FunctionCenterResponse {

    private String configName;
    private String displayName;
    private String agreementUrl;
    private String iconUrl;
    private String clickIconUrl;
    private String linkUrl;
    /**
     * Defaults to false; read through isDefault and written through setDefault, whose parameter is
     * named aDefault because default is a Java keyword.
     */
    private boolean isDefault;
    /**
     * These three ints read 0 until set, whereas the URL strings above read null, so a caller
     * testing for an unset value must check each kind differently.
     */
    private int defaultIcon;
    private int errorIcon;
    private int errorPressIcon;

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getClickIconUrl() {
        return clickIconUrl;
    }

    public void setClickIconUrl(String clickIconUrl) {
        this.clickIconUrl = clickIconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public int getErrorIcon() {
        return errorIcon;
    }

    public void setErrorIcon(int errorIcon) {
        this.errorIcon = errorIcon;
    }

    public int getErrorPressIcon() {
        return errorPressIcon;
    }

    public void setErrorPressIcon(int errorPressIcon) {
        this.errorPressIcon = errorPressIcon;
    }
}
