/*
 * Generic paging request that pairs a page number and a page size with a condition object of type
 * T. current and size default to 0, and condition defaults to null. Java serialization of an
 * instance fails at runtime unless the T value is itself serializable.
 */
package com.evrilin.chargemap.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseListRequest<T> implements Serializable {
    private T condition;
    private int current;
    private int size;

    public T getCondition() {
        return condition;
    }

    public void setCondition(T condition) {
        this.condition = condition;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
