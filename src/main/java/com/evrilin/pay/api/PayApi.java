/*
 * Declares the HTTP endpoints that return payment signatures; @Client binds the interface to
 * DefaultHttpFactory, and each method yields a DataCaller typed to its response. The two charge
 * endpoints send a PaySignRequest as the body, while the PC endpoint sends a loose parameter map
 * instead.
 */
package com.evrilin.pay.api;

import com.evrilin.library.energyhttp.annotation.Body;
import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.annotation.ParamMap;
import com.evrilin.library.energyhttp.annotation.Post;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.module.http.config.DefaultHttpFactory;
import com.evrilin.pay.bean.AfterPaySignBean;
import com.evrilin.pay.bean.PaySignRequest;

import java.util.HashMap;

@Client(DefaultHttpFactory.class)
public interface PayApi {

    //前置支付
    @Post("evrilin-charge/payment/pay/v2/sign")
    DataCaller<String> getPrePaySign(@Body PaySignRequest data);

    //后置支付
    @Post("evrilin-charge/payment/after/pay/v4/sign")
    DataCaller<AfterPaySignBean> getAfterPaySign(@Body PaySignRequest data);

    //PC端后置支付
    @Post("evrilin-base-front/pay/order/v2/sign")
    DataCaller<String> getPCAfterPaySign(@ParamMap HashMap<String, Object> Params);
}
