package com.dalvotia.net;

import android.content.Context;
import android.content.Intent;

import com.dalvotia.CommonOpenApi;
import com.dalvotia.utils.ComUtils;

import java.io.IOException;

import app.network.token.TokenRefresher;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the server answers 401 (the token has expired), refreshes the TSP token once through
 * TokenRefresher and sends the request again with the new token. TokenRefresher's outcome
 * ("update_token" or "action_relogin") is broadcast to the app.
 */
public class BaseTokenInterceptor implements Interceptor {
    public static final int HTTP_UNAUTHORIZED = 401;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.code() != HTTP_UNAUTHORIZED) {
            return response;
        }
        CommonOpenApi api = CommonOpenApi.getInstance();
        String refreshToken = api.getRefreshToken("");
        if (!ComUtils.checkString(refreshToken)) {
            return response;
        }
        boolean[] retry = {false};
        TokenRefresher.Single.refresh(refreshToken, request.url().toString(), () -> retry[0] = true,
                action -> broadcast(api.getContext(), action));
        String token = api.getToken("");
        if (!retry[0] || !ComUtils.checkString(token)) {
            return response;
        }
        response.close();
        return chain.proceed(request.newBuilder().header("Authorization", token).build());
    }

    private static void broadcast(Context context, String action) {
        if (context != null) {
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        }
    }
}
