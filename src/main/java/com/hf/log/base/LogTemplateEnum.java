/*
 * Template kinds that setTagLogTemplate assigns to a tag, each carrying its name as text.
 */
package com.hf.log.base;

public enum LogTemplateEnum {
    BLE("BLE"),
    HTTP("HTTP"),
    DEFAULT("DEFAULT");

    public String template;

    LogTemplateEnum(String template) {
        this.template = template;
    }

    public String getTemplate(){
        return template;
    }
}
