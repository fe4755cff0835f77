/*
 * Static factories return fresh, mutable holders that implement the http base interfaces: three
 * request descriptions (plain, JSON and file download) and three option sets (client, progress and
 * file stream). Each holder only stores what its setters receive and hands it back through the
 * interface getters, with no checks on the way in. The one rule the holders enforce is isLegal on
 * the plain and JSON requests. A caller creates a holder through a factory, fills it with setters,
 * and passes it to code that reads it through the interfaces. Unset fields stay null, false or 0,
 * except for the defaults in SimpleHttpOptions and the download request's entries map.
 */
package com.jallaza.sweet.lib.common.http.impl;

import com.jallaza.sweet.lib.common.file.FileUtil;
import com.jallaza.sweet.lib.common.http.base.IFileStreamOptions;
import com.jallaza.sweet.lib.common.http.base.IHttpOptions;
import com.jallaza.sweet.lib.common.http.base.IProgressOptions;
import com.jallaza.sweet.lib.common.http.base.listener.OnProgressListener;
import com.jallaza.sweet.lib.common.http.base.listener.OnStatusListener;
import com.jallaza.sweet.lib.common.http.base.request.IBaseRequest;
import com.jallaza.sweet.lib.common.http.base.request.IFileDownloadRequest;
import com.jallaza.sweet.lib.common.http.base.request.IHttpRequest;
import com.jallaza.sweet.lib.common.http.base.request.JsonRequest;
import com.jallaza.sweet.lib.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Cache;

/**
 * Every factory call builds a new instance, so holders share no state with each other; the only
 * shared object is SimpleHttpOptions.DEFAULT_CACHE.
 */
public class SimpleRequestBuilder {

    /**
     * DATA is inferred from the assignment target, e.g. SimpleHttpRequest<User> r =
     * newSimpleHttpRequest(); the expected class must still be set separately for isLegal to pass.
     */
    public static <DATA> SimpleHttpRequest<DATA> newSimpleHttpRequest() {
        return new SimpleHttpRequest<>();
    }

    public static SimpleHttpOptions newSimpleHttpOptions() {
        return new SimpleHttpOptions();
    }

    public static <DATA> SimpleJsonRequest<DATA> newSimpleJsonRequest() {
        return new SimpleJsonRequest<>();
    }

    public static SimpleFileDownloadRequest newSimpleFileDownloadRequest() {
        return new SimpleFileDownloadRequest();
    }

    public static SimpleProgressOptions newSimpleProgressOptions() {
        return new SimpleProgressOptions();
    }

    public static SimpleFileStreamOptions newSimpleFileStreamOptions() {
        return new SimpleFileStreamOptions();
    }

    /**
     * Both flags read false until their setters are called.
     */
    public static class SimpleFileStreamOptions implements IFileStreamOptions {

        private boolean isEnableChunk;
        private boolean isEnableFlowSave;

        @Override
        public boolean isEnableFlowSave() {
            return isEnableFlowSave;
        }

        public void setEnableChunk(boolean enableChunk) {
            isEnableChunk = enableChunk;
        }

        @Override
        public boolean isEnableChunk() {
            return isEnableChunk;
        }

        public void setEnableFlowSave(boolean enableFlowSage) {
            isEnableFlowSave = enableFlowSage;
        }
    }

    /**
     * All three flags start false, so progress is off unless setEnable(true) is called.
     */
    public static class SimpleProgressOptions implements IProgressOptions {

        private boolean isEnable;
        private boolean isCancelable;
        private boolean isIndeterminate;

        @Override
        public boolean isEnable() {
            return isEnable;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }

        @Override
        public boolean isCancelable() {
            return isCancelable;
        }

        public void setCancelable(boolean cancelable) {
            isCancelable = cancelable;
        }

        @Override
        public boolean isIndeterminate() {
            return isIndeterminate;
        }

        public void setIndeterminate(boolean indeterminate) {
            isIndeterminate = indeterminate;
        }
    }

    /**
     * Only entries is created up front, so setEntry and getEntry work on a fresh instance;
     * headers, body, the listener lists and both option objects stay null until set, and getters
     * return the very objects that were set.
     */
    public static class SimpleFileDownloadRequest implements IFileDownloadRequest {

        private boolean useCache;
        private String destFilePath;
        private long range;
        private String url;
        /**
         * Free-form key/value slots; putting a key again replaces its old value, and getEntry
         * returns null both for an absent key and for a key stored with null.
         */
        private HashMap<String, Object> entries = new HashMap<>();
        private HashMap<String, Object> headers;
        private HashMap<String, Object> body;
        private IBaseRequest.Method mMethod;
        private List<OnProgressListener> mProgressListeners;
        private List<OnStatusListener> mStatusListeners;
        private IFileStreamOptions mFileStreamOptions;
        private IProgressOptions mProgressOptions;

        @Override
        public String getDestFilePath() {
            return destFilePath;
        }

        @Override
        public long getRange() {
            return range;
        }

        public void setRange(long range) {
            this.range = range;
        }

        public void setDestFilePath(String destFilePath) {
            this.destFilePath = destFilePath;
        }

        @Override
        public HashMap<String, Object> getBody() {
            return body;
        }

        public void setBody(HashMap<String, Object> body) {
            this.body = body;
        }

        @Override
        public List<OnProgressListener> getProgressListeners() {
            return mProgressListeners;
        }

        public void setProgressListeners(List<OnProgressListener> progressListeners) {
            mProgressListeners = progressListeners;
        }

        @Override
        public List<OnStatusListener> getStatusListeners() {
            return mStatusListeners;
        }

        public void setStatusListeners(List<OnStatusListener> statusListeners) {
            mStatusListeners = statusListeners;
        }

        @Override
        public IProgressOptions getProgressOptions() {
            return mProgressOptions;
        }

        @Override
        public IFileStreamOptions getFileStreamOptions() {
            return mFileStreamOptions;
        }

        public void setFileStreamOptions(IFileStreamOptions fileStreamOptions) {
            mFileStreamOptions = fileStreamOptions;
        }

        public void setProgressOptions(IProgressOptions progressOptions) {
            mProgressOptions = progressOptions;
        }

        @Override
        public IBaseRequest.Method getMethod() {
            return mMethod;
        }

        public void setMethod(IBaseRequest.Method method) {
            mMethod = method;
        }

        @Override
        public String getUrl() {
            return url;
        }

        /**
         * Unlike the other request holders, setUrl here implements the interface method, so the
         * URL can also be changed through IFileDownloadRequest.
         */
        @Override
        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public void setEntry(String key, Object entry) {
            entries.put(key, entry);
        }

        @Override
        public Object getEntry(String key) {
            return entries.get(key);
        }

        @Override
        public HashMap<String, Object> getHeaders() {
            return headers;
        }

        public void setHeaders(HashMap<String, Object> headers) {
            this.headers = headers;
        }

        @Override
        public boolean useCache() {
            return useCache;
        }

        public void setUseCache(boolean useCache) {
            this.useCache = useCache;
        }
    }

    /**
     * Holds the request payload as a JSON string plus the class the response is parsed into; there
     * is no method or body map as in SimpleHttpRequest.
     */
    public static class SimpleJsonRequest<DATA> implements JsonRequest<DATA> {

        private boolean useCache;
        private String url;
        private HashMap<String, Object> headers;
        private Class<DATA> expected;
        private String json;

        @Override
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public HashMap<String, Object> getHeaders() {
            return headers;
        }

        public void setHeaders(HashMap<String, Object> headers) {
            this.headers = headers;
        }

        @Override
        public Class<DATA> getExpected() {
            return expected;
        }

        @Override
        public boolean useCache() {
            return useCache;
        }

        public void setUseCache(boolean useCache) {
            this.useCache = useCache;
        }

        public void setExpected(Class<DATA> expected) {
            this.expected = expected;
        }

        @Override
        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }

        /**
         * Both parts must hold, e.g. a URL that passes StringUtil.verifyHttpUrl with a null
         * expected class gives false; when the URL check fails, expected is not looked at.
         */
        @Override
        public boolean isLegal() {
            return StringUtil.verifyHttpUrl(url) && expected != null;
        }
    }

    /**
     * Request holder with a method and a body map; method is null until setMethod is called.
     */
    public static class SimpleHttpRequest<DATA> implements IHttpRequest<DATA> {

        private boolean useCache;
        private Class<DATA> expected;
        private IBaseRequest.Method method;
        private String url;
        private HashMap<String, Object> headers;
        private HashMap<String, Object> body;

        @Override
        public Class<DATA> getExpected() {
            return expected;
        }

        @Override
        public boolean useCache() {
            return useCache;
        }

        public void setUseCache(boolean useCache) {
            this.useCache = useCache;
        }

        public void setExpected(Class<DATA> expected) {
            this.expected = expected;
        }

        @Override
        public IBaseRequest.Method getMethod() {
            return method;
        }

        public void setMethod(IBaseRequest.Method method) {
            this.method = method;
        }

        @Override
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public HashMap<String, Object> getHeaders() {
            return headers;
        }

        public void setHeaders(HashMap<String, Object> headers) {
            this.headers = headers;
        }

        @Override
        public HashMap<String, Object> getBody() {
            return body;
        }

        public void setBody(HashMap<String, Object> body) {
            this.body = body;
        }

        /**
         * Same rule as SimpleJsonRequest.isLegal: a URL that passes StringUtil.verifyHttpUrl and a
         * non-null expected class.
         */
        @Override
        public boolean isLegal() {
            return StringUtil.verifyHttpUrl(url) && expected != null;
        }
    }

    public static class SimpleHttpOptions implements IHttpOptions {

        /**
         * 1024 * 1024 * 50 = 52,428,800 bytes; the product is computed as an int and then widened
         * to long, and it fits in int.
         */
        public static final long DEFAULT_CACHE_MAX_SIZE = 1024 * 1024 * 50;

        //默认读取、连接201s超时
        private static final int DEFAULT_READ_TIMEOUT = 201 * 1000;
        private static final int DEFAULT_CONNECT_TIMEOUT = 201 * 1000;

        /**
         * Built once, when the class is first initialized, so FileUtil.getSubCacheDir runs at that
         * time; every SimpleHttpOptions shares this same okhttp Cache unless setCache replaces it
         * on an instance.
         */
        private static final Cache DEFAULT_CACHE = new Cache(FileUtil.getSubCacheDir("httpCache"), DEFAULT_CACHE_MAX_SIZE);

        private Cache cache = DEFAULT_CACHE;
        private int readTimeout = DEFAULT_READ_TIMEOUT;
        private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        private boolean isLogEnable = false;
        private String baseUrl;
        /**
         * Starts empty and has no setter, so getCommonHeaders never returns null; it only grows
         * through addCommonHeaders.
         */
        private HashMap<String, Object> headers = new HashMap<>();

        @Override
        public Cache getCache() {
            return cache;
        }

        public void setCache(Cache cache) {
            this.cache = cache;
        }

        @Override
        public int getReadTimeout() {
            return readTimeout;
        }

        public void setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
        }

        @Override
        public int getConnectTimeout() {
            return connectTimeout;
        }

        public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        @Override
        public boolean isLogEnable() {
            return isLogEnable;
        }

        public void setLogEnable(boolean logEnable) {
            isLogEnable = logEnable;
        }

        @Override
        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /**
         * Returns the live map, so changes the caller makes to it change this instance's headers.
         */
        @Override
        public HashMap<String, Object> getCommonHeaders() {
            return headers;
        }

        /**
         * Merges rather than replaces; a null or empty argument is ignored, and an existing key
         * takes the new value, e.g. {A:1} plus {A:2, B:3} gives {A:2, B:3}.
         */
        public void addCommonHeaders(HashMap<String, Object> headers) {
            if (headers != null && headers.size() > 0) {
                this.headers.putAll(headers);
            }
        }
    }
}
