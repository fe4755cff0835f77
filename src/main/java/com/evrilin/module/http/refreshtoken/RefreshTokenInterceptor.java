/*
 * An OkHttp interceptor that keeps requests authorized against the token held by
 * RefreshTokenManager, and does nothing unless a refresh config has been set. Before a request is
 * sent, a stale Authorization header is swapped for the manager's current token. After a 401, it
 * either asks the app to log in or makes sure exactly one refresh runs. The request is then
 * retried once with whatever token results. The token version is read before the call, which tells
 * a thread whether another caller already refreshed while its request was in flight.
 */
package com.evrilin.module.http.refreshtoken;

import android.text.TextUtils;

import com.evrilin.module.http.config.HttpLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RefreshTokenInterceptor implements Interceptor {

    private final RefreshTokenManager mTokenManager = RefreshTokenManager.getInstance();

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        if (!mTokenManager.isSupport()) return chain.proceed(request);

        String requestUrl = request.url().toString();
        String tag = requestUrl.substring(requestUrl.lastIndexOf("/"));

        String oldToken = request.header("Authorization");
        String newToken = mTokenManager.getCurrentToken();
        // This version is captured before sending so that, after a 401, comparing it with the
        // current version shows whether someone else refreshed meanwhile.
        int version = mTokenManager.getTokenVersion();

        // The header is replaced only when the request already carries a non-empty token that
        // differs from the current one, so requests sent without Authorization are left alone.
        if (!TextUtils.isEmpty(oldToken) && !TextUtils.isEmpty(newToken) && !TextUtils.equals(oldToken, newToken)) {
            request = requestWithNewToken(tag, request, newToken);
        }

        Response response = chain.proceed(request);

        if (response.code() == 401) {
            HttpLogger.d(RefreshTokenManager.TAG, tag + ": old token rejected, version: " + version);

            // With the channel flag set no refresh is attempted: login is requested and the 401 is
            // passed back.
            if (mTokenManager.isZeekr()) {
                mTokenManager.notifyGoLogin();
                return response;
            } else if (TextUtils.isEmpty(mTokenManager.getRefreshToken())) {
                mTokenManager.notifyGoLogin();
                return response;
            } else {
                // Only one caller refreshes; others wait for a running async refresh or reuse a newer token
                synchronized (mTokenManager) {
                    HttpLogger.d(RefreshTokenManager.TAG, tag + ": coming...");
                    if (mTokenManager.isRefreshingTokenAsync()) {
                        HttpLogger.d(RefreshTokenManager.TAG, tag + ": wait async...");
                        mTokenManager.lock(tag);
                    } else {
                        // An unchanged version means no refresh happened since this request went
                        // out, so this thread refreshes; e.g. captured 3 and still 3 refreshes,
                        // while 4 reuses the newer token.
                        if (version == mTokenManager.getTokenVersion()) {
                            HttpLogger.d(RefreshTokenManager.TAG, tag + ": sync...");
                            mTokenManager.refreshTokenSync();
                        } else {
                            HttpLogger.d(RefreshTokenManager.TAG, tag + ": refreshed already!");
                        }
                    }
                }

                // The rejected response is closed before the retry so its connection is released.
                response.close();

                // This single retry uses the current token, which is "" if the refresh failed. Its
                // response is returned as is, even another 401.
                return chain.proceed(requestWithNewToken(tag, request, mTokenManager.getCurrentToken()));
            }

        }

        return response;
    }

    private Request requestWithNewToken(String tag, Request request, String newToken) {
        Request.Builder builder = request.newBuilder();
        builder.header("Authorization", newToken);

        HttpLogger.d(RefreshTokenManager.TAG, tag + ": new token set");
        return builder.build();
    }

}
