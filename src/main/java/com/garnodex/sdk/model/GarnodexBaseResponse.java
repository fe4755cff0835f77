/*
 * Generic answer wrapper holding a numeric code, a message and the typed payload; toString prints
 * all three, data through its own toString.
 */
package com.garnodex.sdk.model;

public class GarnodexBaseResponse<T> {
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "GarnodexBaseResponse{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
