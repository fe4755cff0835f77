package com.evrilin.common;

import com.evrilin.common.bean.ZeekrPrivacy;
import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.annotation.Param;
import com.evrilin.library.energyhttp.annotation.Post;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.module.http.config.DefaultHttpFactory;

import java.util.ArrayList;

/**
 * 公共接口
 */
@Client(DefaultHttpFactory.class)
public interface CommonApi {

    /**
     * 某渠道的隐私协议各版本，按发布时间先后排列
     */
    @Post("evrilin-base-front/agreement/privacy/list")
    DataCaller<ArrayList<ZeekrPrivacy>> fetchPrivacyAgreement(@Param("channel") String channel);
}
