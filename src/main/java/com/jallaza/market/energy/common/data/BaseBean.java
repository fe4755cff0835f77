/*
 * Generic wrapper that Gson fills through its SerializedName keys, pairing component settings with
 * a payload whose type is fixed by the type parameter.
 */
package com.jallaza.market.energy.common.data;

import com.google.gson.annotations.SerializedName;

public class BaseBean<T> {

    @SerializedName("cptCode")
    private String cptCode;
    @SerializedName("pccId")
    private String pccId;
    @SerializedName("cptConfigName")
    private String cptConfigName;
    /**
     * Boxed Integer, as is style, so a missing key stays null rather than zero; unboxing it
     * without a check throws.
     */
    @SerializedName("showCptConfigName")
    private Integer showCptConfigName;
    @SerializedName("style")
    private Integer style;
    /**
     * Gson binds the isAsk key straight to this field, while the accessors follow boolean bean
     * naming as isAsk and setAsk; a missing key leaves false.
     */
    @SerializedName("isAsk")
    private boolean isAsk;
    /**
     * Gson can build a concrete T only when given the full generic type, for example through a
     * TypeToken.
     */
    @SerializedName("data")
    private T data;

    public String getPccId() {
        return pccId;
    }

    public void setPccId(String pccId) {
        this.pccId = pccId;
    }

    public String getCptCode() {
        return cptCode;
    }

    public void setCptCode(String cptCode) {
        this.cptCode = cptCode;
    }

    public String getCptConfigName() {
        return cptConfigName;
    }

    public void setCptConfigName(String cptConfigName) {
        this.cptConfigName = cptConfigName;
    }

    public Integer getShowCptConfigName() {
        return showCptConfigName;
    }

    public void setShowCptConfigName(Integer showCptConfigName) {
        this.showCptConfigName = showCptConfigName;
    }

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isAsk() {
        return isAsk;
    }

    public void setAsk(boolean ask) {
        isAsk = ask;
    }
}
