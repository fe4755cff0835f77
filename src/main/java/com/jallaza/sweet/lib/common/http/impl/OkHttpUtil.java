/*
 * Static helpers that fill an OkHttp Request.Builder: headers, form bodies for POST and DELETE,
 * JSON bodies and Range headers. They also read a total file length from a response. The JSON
 * media type comes from a lazily created provider that parses each known type name once and caches
 * it. Every helper returns without changes when the builder is null.
 */
package com.jallaza.sweet.lib.common.http.impl;

import android.text.TextUtils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * desc: 工具类
 */
public class OkHttpUtil {

    /**
     * Name key under which the provider resolves the JSON media type with UTF-8 charset.
     */
    public static final String MEDIA_TYPE_JSON_NAME = "media_type_json";
    private static Lazy<MediaTypeProvider> mTypeProviderLazy;

    /**
     * RxJava scheduler backed by a fixed pool of ten threads.
     */
    private static Scheduler CONCURRENT_SCHEDULER =
            Schedulers.from(Executors.newFixedThreadPool(10));

    /**
     * Creates the wrapper on first call and the provider on its first get; later calls return the
     * same instances.
     */
    public static Lazy<MediaTypeProvider> getMediaTypeProviderLazy() {
        if (mTypeProviderLazy == null) {
            mTypeProviderLazy = new Lazy<MediaTypeProvider>() {
                MediaTypeProvider provider;

                @Override
                public MediaTypeProvider get() {
                    if (provider == null) {
                        provider = new MediaTypeProvider() {
                            HashMap<String, MediaType> map = new HashMap<>();

                            @Override
                            public MediaType getMediaType(String name) {
                                // Known names are parsed once and then served from the map.
                                // Unknown names return null and are not cached.
                                if (map.containsKey(name)) {
                                    return map.get(name);
                                } else {
                                    MediaType newMedia = newMediaType(name);
                                    if (newMedia != null) {
                                        map.put(name, newMedia);
                                    }
                                    return newMedia;
                                }
                            }

                            // Only the JSON name is recognized; any other name maps to null.
                            private MediaType newMediaType(String name) {
                                switch (name) {
                                    case MEDIA_TYPE_JSON_NAME:
                                        return MediaType.parse("application/json; charset=utf-8");
                                    default:
                                        return null;
                                }

                            }
                        };
                    }
                    return provider;
                }
            };
        }
        return mTypeProviderLazy;
    }

    /**
     * 添加请求头, 值为null的跳过. 已存在的同名请求头不会被替换.
     */
    public static void addHeaders(Request.Builder builder, HashMap<String, Object> headers) {
        if (builder == null) {
            return;
        }
        // Null or empty maps add nothing. Each non-null value is sent as its toString text, and
        // null values are skipped.
        if (headers != null && headers.size() > 0) {
            Iterator iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry item = (Map.Entry) iterator.next();
                // Keys are cast to String, so a map holding other key types fails with
                // ClassCastException.
                String key = (String) item.getKey();
                Object value = item.getValue();
                if (value == null) {
                    continue;
                }
                String valueStr = value.toString();
                builder.addHeader(key, valueStr);
            }
        }
    }

    /**
     * Sends non-null entries as form fields and switches the builder to POST.
     */
    public static void postBody(Request.Builder builder, HashMap<String, Object> body) {
        if (builder == null) {
            return;
        }
        // With a null or empty map the builder is left unchanged, keeping its default GET method.
        if (body != null && body.size() > 0) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            Iterator iterator = body.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    continue;
                }
                String valueStr = value.toString();
                bodyBuilder.add(key, valueStr);
            }
            FormBody formBody = bodyBuilder.build();
            builder.post(formBody);
        }
    }

    public static void postJson(Request.Builder builder, String json) {
        if (builder == null) {
            return;
        }
        // An empty or null JSON string leaves the builder unchanged, so the request stays GET.
        if (!TextUtils.isEmpty(json)) {
            RequestBody body = RequestBody.create(getMediaTypeProviderLazy().get().getMediaType(MEDIA_TYPE_JSON_NAME), json);
            builder.post(body);
        }
    }

    /**
     * Sends non-null entries as a form body on DELETE.
     */
    public static void deleteBody(Request.Builder builder, HashMap<String, Object> mBody) {
        if (builder == null) {
            return;
        }
        if (mBody != null && mBody.size() > 0) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            Iterator iterator = mBody.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    continue;
                }
                String valueStr = value.toString();
                bodyBuilder.add(key, valueStr);
            }
            FormBody formBody = bodyBuilder.build();
            builder.delete(formBody);
        } else {
            // Without body entries the request still becomes DELETE, just with no body.
            builder.delete();
        }
    }

    /**
     * 给请求加入Range标识.
     *
     * @param builder .
     * @param range   区间起始
     * @param length  大小.
     */
    public static void addRangeHeader(Request.Builder builder, long range, long length) {
        if (builder == null) {
            return;
        }
        // The end index is inclusive: range 100 with length 50 gives "bytes=100-149".
        builder.addHeader("RANGE", "bytes=" + range + "-" + (range + length - 1));
    }

    /**
     * 解析分段响应数据中Range对应的长度.
     *
     * @param response .
     * @return 当前文件的文件大小.
     */
    public static long parseResponseLength(Response response) {
        // Returns 0 for a null response.
        if (response == null) {
            return 0L;
        }
        String rangeValue = response.header("Content-Range");
        if (!TextUtils.isEmpty(rangeValue)) {
            // Content-Range:bytes 0-1048576/8466593
            // 取"/"后面的数字为文件总长度
            int start = rangeValue.lastIndexOf("/");
            // A value with no slash, or text after the slash that is not a number, yields 0.
            if (start != -1) {
                String lengthStr = rangeValue.substring(start + 1);
                try {
                    return Long.parseLong(lengthStr);
                } catch (Exception ignore) {
                }
            }
            return 0;
        } else {
            // Without Content-Range the body's declared length is used, which OkHttp reports as -1
            // when unknown.
            return response.body().contentLength();
        }
    }


    /**
     * Maps a name key to a media type, or null when the name is unknown.
     */
    public interface MediaTypeProvider {
        MediaType getMediaType(String name);
    }

    /**
     * Deferred holder whose get creates or returns the wrapped value.
     */
    public interface Lazy<T> {
        T get();
    }
}
