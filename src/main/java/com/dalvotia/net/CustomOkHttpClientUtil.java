package com.dalvotia.net;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.entity.CustomOkHttpClient;
import com.jallatec.iwallsdk.CipherEngine;
import com.jallatec.iwallsdk.entity.CertType;
import com.jallatec.iwallsdk.entity.SocketFactoryBean;

import okhttp3.OkHttpClient;

/**
 * The client of the auth services. With HTTPS mutual auth on, it presents the user's HTTPS
 * certificate from iWall; it is built again when that setting changes.
 */
public class CustomOkHttpClientUtil {

    public static CustomOkHttpClient getClient() {
        boolean mutual = CommonOpenApi.getInstance().getHttpsMutualAuth();
        OkHttpClient.Builder builder = BaseOkHttpClientUtil.newBuilder(BaseOkHttpClientUtil.DEFAULT_TIMEOUT_MS);
        if (mutual) {
            SocketFactoryBean bean = CipherEngine.newInstance(2).getSSLSocketFactory(null, CertType.HTTPS,
                    CommonOpenApi.getInstance().getThirdUserid());
            if (bean != null) {
                builder.sslSocketFactory(bean.getSslSocketFactory(), bean.getX509TrustManager());
            }
        }
        return new CustomOkHttpClient(builder.build(), mutual);
    }

    public static boolean isNeedRefreshHttpClient(CustomOkHttpClient client) {
        return client == null || client.httpsMutualAuth != CommonOpenApi.getInstance().getHttpsMutualAuth();
    }
}
