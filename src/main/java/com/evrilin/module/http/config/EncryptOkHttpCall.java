/*
 * Wraps OkHttpCall so that requests whose interface method carries @Encrypt send an AES-encrypted
 * JSON body and have their successful response decrypted. The keys come from the shared
 * SecretKeyManager. The constructor decides once per call whether encryption applies, and jsonBody
 * and the inner EnergyResponseWriter check that flag together with the manager's open switch. The
 * writer also reacts to server codes 10701, 10702 and 10703 by refreshing the key or flipping the
 * switch, then re-running the same call synchronously.
 */
package com.evrilin.module.http.config;

import android.text.TextUtils;

import com.evrilin.library.energyhttp.core.BodyWrapper;
import com.evrilin.library.energyhttp.core.Call;
import com.evrilin.library.energyhttp.core.CallException;
import com.evrilin.library.energyhttp.core.Caller;
import com.evrilin.library.energyhttp.core.ISource;
import com.evrilin.library.energyhttp.core.RequestParams;
import com.evrilin.library.energyhttp.core.Response;
import com.evrilin.library.energyhttp.core.ResponseWriter;
import com.evrilin.library.energyhttp.core.StringResponseWriter;
import com.evrilin.library.energyhttp.core.SuccessResult;
import com.evrilin.library.energyhttp.okhttp3.OkHttpCall;
import com.evrilin.module.http.common.HttpManager;
import com.evrilin.module.http.encrypt.AESUtil;
import com.evrilin.module.http.encrypt.Encrypt;
import com.evrilin.module.http.encrypt.SecretKeyManager;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

/**
 * @ClassName EncryptOkHttpCall
 * @Description: 封装OkHttpCall
 * - 加密、解密请求
 * - 统一添加Header
 */
public class EncryptOkHttpCall<Data> extends OkHttpCall<Data> {

    private final SecretKeyManager mKeyManager;
    private boolean mEncrypt;

    public EncryptOkHttpCall(Caller<Data> caller, OkHttpClient okHttpClient) {
        super(caller, okHttpClient);
        mKeyManager = SecretKeyManager.getInstance();

        Encrypt methodEncrypt = getMethodVisitor().getMethod().getAnnotation(Encrypt.class);
        mEncrypt = (methodEncrypt != null);

        // mEncrypt 是指有加密标志的配置才去看环境 没有加密注解的接口为 false
        if (mEncrypt && mKeyManager.isSupportEnvironment()) {
            if (HttpManager.INSTANCE.isDev()) {
                mEncrypt = methodEncrypt.dev();
            } else if (HttpManager.INSTANCE.isTest()) {
                mEncrypt = methodEncrypt.test();
            } else if (HttpManager.INSTANCE.isPre()) {
                mEncrypt = methodEncrypt.pre();
            } else {
                mEncrypt = methodEncrypt.prod();
            }
        }
    }

    /**
     * Header 公共map
     */
    @Override
    protected Headers.Builder headersBuilder(Map<String, String> params) {
        // Every request, encrypted or not, gets an xPatternSize header whose value depends on
        // whether the switch is open.
        params.put("xPatternSize", mKeyManager.randomXPatterSize(mKeyManager.isOpen()));
        return super.headersBuilder(params);
    }

    @Override
    protected String jsonBody(RequestParams params, BodyWrapper bodyWrapper) {
        String bodyString = super.jsonBody(params, bodyWrapper);
        // Without a key yet the body goes as it is; the server answers 10701 and a key is fetched.
        if (mEncrypt && mKeyManager.isOpen() && mKeyManager.isSecretValid()) {
            try {
                HttpLogger.d(String.format("method visitor: %s", getMethodVisitor()));
                HttpLogger.d(String.format("unencrypted body: %s", bodyString));
                // If encryption throws, bodyString keeps the plain JSON and the request is still
                // sent.
                bodyString = AESUtil.aesEncrypt(bodyString, mKeyManager.getEncryptKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bodyString;
    }

    // 输出最终的回调参数
    @Override
    public ResponseWriter<Data> newResponseWriter(Call<Data> call) {
        return new EnergyResponseWriter(call);
    }


    private class EnergyResponseWriter extends StringResponseWriter<Data> {

        public EnergyResponseWriter(Call<Data> call) {
            super(call);
        }

        @Override
        protected SuccessResult<Data> writeStringSync(Response response, String data, ISource source)
                throws CallException {
            // 解析处理特殊接口

            EnergySource energySource = (EnergySource) source;

            if (TextUtils.equals("10701", energySource.getCode())) {
                HttpLogger.w(SecretKeyManager.TAG, "密钥已过期");
                String url = getCall().getMethodVisitor().getRelativeUrl();

                HttpLogger.d(SecretKeyManager.TAG, url + ": wait...");
                // The version is read before taking the lock, so concurrent calls that all saw the
                // expired key refresh it only once. With version 3, the first thread refreshes,
                // and the others find a different version inside the lock and skip the refresh.
                final int currentSecretKeyVersion = mKeyManager.getSecretKeyVersion();

                synchronized (SecretKeyManager.REFRESH_LOCK) {
                    if (currentSecretKeyVersion == mKeyManager.getSecretKeyVersion()) {
                        HttpLogger.d(SecretKeyManager.TAG, url + ": refreshing...");
                        mKeyManager.refreshSecretKeySync();
                    } else {
                        HttpLogger.d(SecretKeyManager.TAG, url + ": refreshed already!");
                    }
                }

                HttpLogger.d(SecretKeyManager.TAG, url + ": continue...");
                // The call is retried only when the refresh produced a usable key. Otherwise the
                // response goes on to the checks below and then to the normal writer.
                if (mKeyManager.isSecretValid()) {
                    return getCall().callSync();
                }
            }

            if (TextUtils.equals("10702", energySource.getCode())) {
                HttpLogger.w(SecretKeyManager.TAG, "后端关闭开关");
                mKeyManager.setOpen(false);
                // With the switch closed, the retried call sends a plain body and skips response
                // decryption.
                return getCall().callSync();
            }

            if (TextUtils.equals("10703", energySource.getCode())) {
                HttpLogger.w(SecretKeyManager.TAG, "后端打开开关");
                mKeyManager.setOpen(true);
                // With the switch open, the retry encrypts its body if a valid key is held, and it
                // decrypts the response.
                return getCall().callSync();
            }

            return super.writeStringSync(response, data, source);
        }

        @Override
        public SuccessResult<Data> writeSuccess(Response response, String data, boolean cache) {
            // 返回值解密
            if (mEncrypt && mKeyManager.isOpen()) {
                try {
                    // If decryption throws, data stays as received and is passed on unchanged.
                    data = AESUtil.aesDecrypt(data, mKeyManager.getDecryptKey());
                    HttpLogger.d(String.format("method visitor: %s", getMethodVisitor()));
                    HttpLogger.d(String.format("decrypted data: %s", data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return super.writeSuccess(response, data, cache);
        }
    }
}
