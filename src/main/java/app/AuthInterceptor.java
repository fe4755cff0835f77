/*
 * OkHttp interceptor that turns every outgoing request into a signed JSON POST. The original body
 * is parsed into a map, string values under listed keys are AES-GCM encrypted, descending into
 * nested maps, and a client id is added. That map is then HMAC-signed together with the trimmed
 * URL path and the HTTP method. The signature, a timestamp, a content type and a version-tagged
 * user agent go into headers, and the map, serialized again as JSON, replaces the body before the
 * request proceeds.
 */
package app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.crypto.AesGcmCipher;
import app.crypto.HmacSigner;
import app.crypto.Md5Util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.garnodex.sdk.OpenApiData;
import com.garnodex.sdk.GarnodexManager;
import com.garnodex.sdk.api.UrlConfig;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 签名计算处理等
 */
public class AuthInterceptor implements Interceptor {
    /**
     * Being true, this makes each guarded AssertionError check below a no-op.
     */
    private static final boolean assertionsOff = true;
    //私有字段加密的名称
    static List<String> encryptedKeys = new ArrayList<>();

    static {
        // Keys matched here are encrypted at any depth, but only along a path whose parent keys
        // are also listed.
        encryptedKeys.add("code");
        encryptedKeys.add("phone");
        encryptedKeys.add("");
        encryptedKeys.add("");
        encryptedKeys.add("param");
        encryptedKeys.add("aes_info");
    }

    /**
     * LAZILY_PARSED_NUMBER keeps parsed JSON numbers as written, so an integer 5 in the body is
     * sent on as 5 rather than 5.0.
     */
    static Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

    /**
     * <p>获取版本号</p>
     *
     * @return 当前应用的版本号
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 1;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long version code is read and cast to int; 1 is returned if the
            // package lookup fails.
            versionCode = Build.VERSION.SDK_INT >= 28 ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String toJson(Object object) {
        if (gson != null) {
            return gson.toJson(object);
        }
        return null;
    }

    /**
     * Returns null when writing the body to the buffer throws an IOException.
     */
    private String readRequestBody(Request request) throws EOFException {
        RequestBody requestBody = request.body();
        Buffer buffer = new Buffer();
        String requestData;
        try {
            if (!assertionsOff && !(requestBody != null)) throw new AssertionError();
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            requestData = null;
            return requestData;
        }


        // Falls back to UTF-8 when the body has no content type or the type names no charset.
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }

        if (!assertionsOff && !(charset != null)) throw new AssertionError();


        requestData = buffer.readString(charset);

        return requestData;
    }


    /**
     * A null or empty body yields a map holding only clientId.
     */
    private HashMap<Object, Object> buildParams(Request request, String appSecret, String oaKey) throws EOFException {
        String requestData = readRequestBody(request);
        HashMap<Object, Object> params = gson.fromJson(requestData, HashMap.class);
        if(params == null){
            params = new HashMap<Object, Object>();
        }
        Set<Object> keys = params.keySet();
        // Only keys at this level are visited; encryptParam descends into nested maps.
        for (Object key : keys) {
            encryptParam(key, params, appSecret, oaKey);

        }
        // Added after encryption, so clientId goes out as plain text and is part of the signed
        // map.
        params.put("clientId", UrlConfig.getOpenApiData().appId);
        Log.d("test_garnodex","处理之后的参数 requestString:" + toJson(params));
        return params;
    }

    /**
     * 构造http请求，增加认证签名header
     *
     * @param chain
     * @return Request
     * @throws EOFException
     */
    private Request buildSignedRequest(Chain chain) throws EOFException {
        OpenApiData openApiData = UrlConfig.getOpenApiData();
        String appKey = openApiData.appKey;
        String appSecret = openApiData.appSecret;
        // The MD5 digest of the secret is passed on as the encryption key, while the raw secret is
        // passed to the signer.
        String secretKey = Md5Util.md5(appSecret);
        Request request = chain.request();
        Request.Builder newRequestBuilder = request.newBuilder();
        // For example, /gateway/user/info becomes /user/info before signing.
        String url = request.url().encodedPath().replace("/gateway", "").replace("/channel", "");

        HashMap<Object, Object> params = buildParams(request, secretKey, "");

        HmacSigner.SignResult signResult = null;
        try {
            // Signing runs after buildParams, so the MAC covers the encrypted values and clientId.
            signResult = HmacSigner.sign(params, url, request.method(), appSecret, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!assertionsOff && !(signResult != null))
            throw new AssertionError();
        String headerValue = String.format("MAC id=%s,access_token=%s,nonce=%s,mac=%s", appKey, "", "", signResult.mac);
        newRequestBuilder.addHeader("Authorization", headerValue);
        newRequestBuilder.addHeader("X-Client-Time", System.currentTimeMillis() + "");
        newRequestBuilder.addHeader("Content-Type", "application/json; charset=UTF-8");
        newRequestBuilder.addHeader("User-Agent", "outApp_Android_" + getAppVersionCode(GarnodexManager.sApp));
        // The request is always sent as POST with the rebuilt JSON, whatever its original method
        // and body.
        newRequestBuilder.post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                toJson(params)));
        return newRequestBuilder.build();
    }

    private void encryptParam(Object key, Map<Object, Object> map, String appSecret, String oaKey) {
        Object value = map.get(key);
        // Keys not in the list are left untouched, including any map values under them.
        if (encryptedKeys.contains(key)) {
            // Values that are neither strings nor maps, such as numbers or lists, stay unchanged.
            if (value instanceof String) {
                //加密处理,特定字段加密
                String encrypted = AesGcmCipher.aesGcmEncrypt(appSecret.getBytes(StandardCharsets.UTF_8), oaKey.getBytes(StandardCharsets.UTF_8), map.get(key).toString());
                map.put(key, encrypted);
            } else if (value instanceof Map) {
                Set<Object> mapKeys = ((Map) value).keySet();
                for (Object k : mapKeys) {
                    encryptParam(k, ((Map<Object, Object>) value), appSecret, oaKey);
                }
            }
        }

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request newRequest = buildSignedRequest(chain);
        return chain.proceed(newRequest);
    }


}
