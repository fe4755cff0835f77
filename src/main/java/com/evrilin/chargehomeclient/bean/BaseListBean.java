/*
 * Generic holder of one page request: the caller picks the condition type T and sets size and
 * current, and each getter returns its value unchanged.
 */
package com.evrilin.chargehomeclient.bean;

/**
 * A paged query: page size, current page and the query's condition.
 */
public class BaseListBean<T> {
    /**
     * Both ints default to 0 until set, and nothing here checks that they are positive.
     */
    private int size;
    private int current;
    private T condition;

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getCurrent() {
        return current;
    }

    public void setCondition(T condition) {
        this.condition = condition;
    }

    public T getCondition() {
        return condition;
    }
}
