package com.normelio.basework.bean;

/**
 * The answer to a model's request: its data, or why it failed.
 */
public interface RequestCallback<T> {

    void onSuccess(T data);

    void onFail(String error);
}
