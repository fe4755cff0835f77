/*
 * RxJava flatMap step after a QR parse request. When the parse succeeded and the result holds a
 * client id, it switches to the bind-client-id request. Otherwise it emits a new result with the
 * parse result's code and message and no data.
 */
package com.jallatec.open.unify.iov;

import com.jallatec.open.http.HttpApi;
import com.jallatec.open.http.entity.QrParserEntity;
import com.jallatec.open.http.response.BaseResult;
import com.jallatec.open.http.response.ServiceResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * client_id绑定
 */
class QrClientIdBindFunction implements Function<BaseResult<QrParserEntity>, Observable<BaseResult<ServiceResult>>> {
    final IovService sdk;

    QrClientIdBindFunction(IovService service) {
        this.sdk = service;
    }

    /**
     * 二维码解析成功后，使用其中的clientId继续请求
     */
    @Override
    public Observable<BaseResult<ServiceResult>> apply(BaseResult<QrParserEntity> rsp) throws Exception {
        if (rsp != null && rsp.isSuccess() && rsp.getData() != null && rsp.getData().getStatus() != null && rsp.getData().getStatus().getClientId() != null) {
            // The client id is bound with an empty string as the second argument.
            return HttpApi.bindClientId(rsp.getData().getStatus().getClientId(), "");
        } else
            return Observable.just(new BaseResult<>(rsp.getCode(), rsp.getMessage(), null));
    }
}
