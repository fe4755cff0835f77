/*
 * Generic result callback: onData receives a BaseResult of T, and onError receives a
 * DkRequestException.
 */
package sytelor.facade.callback;

import com.dalvotia.BaseResult;

import sytelor.facade.bean.DkRequestException;

public interface RequestCallback<T> {
    void onData(BaseResult<T> t);

    /**
     * 错误信息
     */
    void onError(DkRequestException e);
}
