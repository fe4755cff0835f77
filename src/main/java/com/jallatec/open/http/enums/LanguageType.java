package com.jallatec.open.http.enums;

/**
 * The language the TSP answers in.
 */
public enum LanguageType {
    CHINA("zh_CN"),
    ENGLISH("en_US");

    private final String lanuage;

    LanguageType(String lanuage) {
        this.lanuage = lanuage;
    }

    public String getLanuage() {
        return lanuage;
    }
}
