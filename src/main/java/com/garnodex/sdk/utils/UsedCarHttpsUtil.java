/*
 * Builds the OkHttp client used for HTTPS calls. getHttpsOkHttpClient asks getCertificates to open
 * the asset files named in CERTIFICATES. When none are opened, it installs UnsafeHostnameVerifier,
 * which only forwards to the platform's default HttpsURLConnection verifier. Each client it builds
 * also gets an AuthInterceptor.
 */
package com.garnodex.sdk.utils;

import app.AuthInterceptor;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class UsedCarHttpsUtil {

    /**
     * This list is empty, so getCertificates returns null for it and getHttpsOkHttpClient always
     * takes the hostname-verifier branch.
     */
    private static final String[] CERTIFICATES = new String[0];

    /**
     * 通过assets文件夹获得证书
     */
    public static InputStream[] getCertificates(Context context, String... CERTIFICATES) {
        // A null context or a null or empty name list yields null, not an empty array.
        if (context == null || CERTIFICATES == null || CERTIFICATES.length <= 0) return null;
        InputStream[] inputStreams;
        try {
            inputStreams = new InputStream[CERTIFICATES.length];
            for (int i = 0; i < CERTIFICATES.length; i++) {
                // The streams are returned open, so closing them falls to the caller.
                inputStreams[i] = context.getAssets().open(CERTIFICATES[i]);
            }

            return inputStreams;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * HTTPS的OkHttpClient，找不到证书时使用系统默认的主机名校验
     */
    public static OkHttpClient getHttpsOkHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        InputStream[] certificates = getCertificates(context, CERTIFICATES);
        // A null result, from no names or a failed open, selects the fallback verifier.
        if (certificates == null) {
            builder.hostnameVerifier(new UnsafeHostnameVerifier());
        }
        builder.addInterceptor(new AuthInterceptor());

        return builder.build();
    }

    public static UnsafeHostnameVerifier getUnSafeHostnameVerifier() {
        return new UnsafeHostnameVerifier();
    }

    private static class UnsafeHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The default verifier is looked up on every call, so a later change to the
            // HttpsURLConnection default changes this result too.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
