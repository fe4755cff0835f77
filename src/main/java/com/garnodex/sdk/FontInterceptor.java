/*
 * Serves bundled font files in place of web font requests. A URL is looked up by exact string in
 * fontMap, the matching asset is opened from the application's assets, and the stream is wrapped
 * in a 200 response with a permissive CORS header. getFontResponse is the entry point and returns
 * null whenever no local font can be supplied.
 */
package com.garnodex.sdk;

import android.util.Log;
import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FontInterceptor {

    /**
     * Keys are matched by exact string equality, so a query string or a different case misses. A
     * remote URL and a custom-scheme URL map to the same asset path, and .otf URLs map to .ttf
     * assets.
     */
    public static HashMap<String, String> fontMap = new HashMap<String, String>();
    private static Map<String, String> responseHeaders = new HashMap<String, String>(1);

    static {
        fontMap.put("https://garnodex.oss-cn-shanghai.aliyuncs.com/cdn/font-awesome/VolkswagenFont/HYQiHei-60S.ttf", "font/HYQiHei-60S.ttf");
        fontMap.put("https://garnodex.oss-cn-shanghai.aliyuncs.com/cdn/font-awesome/VolkswagenFont/HYQiHei-80S.ttf", "font/HYQiHei-80S.ttf");
        fontMap.put("https://garnodex.oss-cn-shanghai.aliyuncs.com/cdn/font-awesome/VolkswagenFont/VWText-Bold.otf", "font/VWTextWeb-Bold.ttf");
        fontMap.put("https://garnodex.oss-cn-shanghai.aliyuncs.com/cdn/font-awesome/VolkswagenFont/VWText-Regular.otf", "font/VWTextWeb-Regular.ttf");

        fontMap.put("garnodex-font://HYQiHei-60S.ttf", "font/HYQiHei-60S.ttf");
        fontMap.put("garnodex-font://HYQiHei-80S.ttf", "font/HYQiHei-80S.ttf");
        fontMap.put("garnodex-font://VWText-Bold.otf", "font/VWTextWeb-Bold.ttf");
        fontMap.put("garnodex-font://VWText-Regular.otf", "font/VWTextWeb-Regular.ttf");

        // Allowing any origin lets pages from other origins use the substituted fonts. This one
        // map is shared by every response built below.
        responseHeaders.put("access-control-allow-origin", "*");
    }

    private static WebResourceResponse buildFontResponse(InputStream inputStream) {
        WebResourceResponse response = new WebResourceResponse("font/ttf", "UTF-8", inputStream);
        response.setStatusCodeAndReasonPhrase(200, "OK");
        response.setResponseHeaders(responseHeaders);
        return response;
    }

    private static InputStream openFontStream(String url) {
        try {
            if (fontMap.containsKey(url)) {
                String fontName = fontMap.get(url);
                Log.d("garnodex_test", "font name " + fontName);
                // If GarnodexManager.sApp is null or the asset is missing, the exception is caught
                // below and null is returned.
                InputStream is = GarnodexManager.sApp.getAssets().open(fontName);
                Log.d("garnodex_test", "getFontStream success:" + is);
                return is;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static WebResourceResponse getFontResponse(String url) {
        InputStream fontInputStream = openFontStream(url);
        if (fontInputStream != null) {
            return buildFontResponse(fontInputStream);
        }

        return null;
    }

}
