package com.jallatec.open.http.enums;

/**
 * Days of the week as the TSP names them in schedules.
 */
public enum WeeklyEnum {
    MONDAY("1"),
    TUESDAY("2"),
    WEDNESDAY("3"),
    THURSDAY("4"),
    FRIDAY("5"),
    SATURDAY("6"),
    SUNDAY("7");

    public final String nameValue;

    WeeklyEnum(String nameValue) {
        this.nameValue = nameValue;
    }
}
