/*
 * Builds the EnergyHttp client for the module from an OkHttp-backed call factory, the EnergySource
 * response envelope type and a FastJson parser. A failure factory turns parsed business codes,
 * HTTP statuses and transport exceptions into EnergyFailure or EnergyError objects. Ordinary
 * requests get EncryptOkHttpCall so that per-method encryption applies, while download requests
 * use the plain OkHttpCall. The base URL and the shared headers are read from HttpManager and
 * ConfigProvider at the moment create runs.
 */
package com.evrilin.module.http.config;

import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.energyhttp.core.Call;
import com.evrilin.library.energyhttp.core.Caller;
import com.evrilin.library.energyhttp.core.CancelException;
import com.evrilin.library.energyhttp.core.EnergyHttpFactory;
import com.evrilin.library.energyhttp.core.IFailure;
import com.evrilin.library.energyhttp.core.ISource;
import com.evrilin.library.energyhttp.core.download.DownloadCaller;
import com.evrilin.library.energyhttp.core.download.DownloadException;
import com.evrilin.library.energyhttp.fastjson.FastJsonParserFactory;
import com.evrilin.library.energyhttp.okhttp3.OkHttpCall;
import com.evrilin.library.energyhttp.okhttp3.OkHttpCallFactory;
import com.evrilin.module.http.common.ConfigProvider;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.module.http.interceptor.CommonOkHttpLogInterceptor;
import com.evrilin.module.http.refreshtoken.RefreshTokenInterceptor;

import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * @ClassName: DefaultHttpFactory
 * @Description: EnergyHttp框架的工厂类，在此进行创建
 */
public class DefaultHttpFactory implements EnergyHttpFactory {

    @Override
    public EnergyHttp create() {
        // 可在此处自定义配置okhttp，也可使用扩展实现类EncryptOkHttpCall
        OkHttpCallFactory callFactory = new OkHttpCallFactory() {
            @Override
            protected OkHttpClient createOkHttpClient() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.readTimeout(20, TimeUnit.SECONDS);
                builder.connectTimeout(20, TimeUnit.SECONDS);
                builder.writeTimeout(20, TimeUnit.SECONDS);
                builder.followRedirects(true);

                // This is an application interceptor, so it sees each request once. The log
                // interceptor below is a network interceptor and sees each network hop, including
                // redirects.
                builder.addInterceptor(new RefreshTokenInterceptor());

                // okHttp日志拦截器
                builder.addNetworkInterceptor(new CommonOkHttpLogInterceptor());
                // Outside debug mode, requests bypass any system proxy. In debug mode the proxy is
                // left to OkHttp's defaults.
                if (!HttpLogger.isDebug()) {
                    // 移除代理
                    builder.proxy(Proxy.NO_PROXY);
                }

                return builder.build();
            }

            @Override
            public Call<?> newCall(Caller<?> caller, OkHttpClient okHttpClient) {
                // Download calls do not go through the encrypting call, so their bodies are
                // neither encrypted nor decrypted.
                if (caller instanceof DownloadCaller) {
                    return new OkHttpCall<>(caller, okHttpClient);
                } else {
                    // EncryptOkHttpCall 部分接口加密 部分接口不加密
                    return new EncryptOkHttpCall<>(caller, okHttpClient);
                }
            }
        };

        // Tells the framework to deserialize each response envelope as EnergySource. The failure
        // factory and EncryptOkHttpCall cast the source to that type.
        ISource.Factory sourceFactory = new ISource.Factory<EnergySource>() {
            @Override
            public Class<EnergySource> getSourceType() {
                return EnergySource.class;
            }
        };

        IFailure.Factory failureFactory = new IFailure.Factory() {

            @Override
            public EnergyFailure create(ISource source) {
                // A business failure from a parsed envelope copies the server's code and msg
                // unchanged.
                EnergySource energySource = (EnergySource) source;
                EnergyFailure failure = new EnergyFailure();
                failure.setCode(energySource.getCode());
                failure.setMessage(energySource.getMsg());
                return failure;
            }

            @Override
            public EnergyFailure create(int responseCode, String responseMessage) {
                // The status given to the constructor is overwritten below, so only the bucket
                // survives. 404 gives errorCode 400 with "请求异常". 401 gives errorCode 400 with no
                // message, which reads as empty. 503, or any status under 400, gives errorCode 500
                // with "服务器异常".
                EnergyError energyError = new EnergyError(responseCode);
                if (responseCode >= 400 && responseCode < 500) {
                    energyError.setErrorCode(400);
                    if (responseCode != 401) {
                        energyError.setMessage("请求异常");
                    }
                } else {
                    energyError.setErrorCode(500);
                    energyError.setMessage("服务器异常");
                }
                return energyError;
            }

            @Override
            public EnergyError create(Exception exception) {
                EnergyError energyError = new EnergyError();
                int code;
                String message;

                // Transport exceptions are mapped by type to a fixed code and message. Any type
                // not listed becomes 500 with "未知异常".
                if (exception instanceof SocketTimeoutException) {
                    code = 501;
                    message = "请求超时";
                } else if (exception instanceof ConnectException) {
                    code = 404;
                    message = "网络中断，请检查您的网络状态";
                } else if (exception instanceof UnknownHostException) {
                    code = 404;
                    message = "网络异常，请检查您的网络状态";
                } else if (exception instanceof HttpRetryException) {
                    code = 502;
                    message = "网络重定向异常";
                } else if (exception instanceof UnknownServiceException) {
                    code = 503;
                    message = "未知服务异常";
                } else if (exception instanceof DownloadException) {
                    code = 500;
                    message = "下载失败";
                } else if (exception instanceof CancelException) {
                    code = 500;
                    message = "下载已取消";
                } else {
                    code = 500;
                    message = "未知异常";
                }

                energyError.setErrorCode(code);
                energyError.setMessage(message);
                return energyError;
            }
        };

        // The host and the config headers are captured as values when create runs.
        return new EnergyHttp.Builder()
                .baseUrl(HttpManager.INSTANCE.getAppHost())
                .callFactory(callFactory)
                .sourceFactory(sourceFactory)
                .parserFactory(new FastJsonParserFactory())
                .failureFactory(failureFactory)
                .header("EnergyHttp", "2.3.11")
                .header(ConfigProvider.INSTANCE.getHeaderConfig())
                .debug(false)
                .build();
    }

}
