/*
 * Turns request objects into RxJava streams served by one shared OkHttpDelegate, reached through a
 * singleton. Each request method first pushes default options into the delegate once, then wraps a
 * delegate call in Observable.create, so the network work happens on subscription, and again for
 * every new subscriber, and passes the stream through RxUtil.asyncTransform. Image downloads add a
 * step that waits for the finished status and decodes the saved file into a Bitmap. The nested
 * builders collect settings and copy them into SimpleRequestBuilder option and request objects,
 * which callers then hand to these methods or to applyHttpOptions.
 */
package com.jallaza.sweet.lib.common.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jallaza.sweet.lib.common.file.FileUtil;
import com.jallaza.sweet.lib.common.http.base.IFileStreamOptions;
import com.jallaza.sweet.lib.common.http.base.IHttpOptions;
import com.jallaza.sweet.lib.common.http.base.IProgressOptions;
import com.jallaza.sweet.lib.common.http.base.listener.OnProgressListener;
import com.jallaza.sweet.lib.common.http.base.listener.OnStatusListener;
import com.jallaza.sweet.lib.common.http.base.request.IBaseRequest;
import com.jallaza.sweet.lib.common.http.base.request.IFileDownloadRequest;
import com.jallaza.sweet.lib.common.http.base.request.IFileUploadRequest;
import com.jallaza.sweet.lib.common.http.base.request.IHttpRequest;
import com.jallaza.sweet.lib.common.http.base.request.JsonRequest;
import com.jallaza.sweet.lib.common.http.base.response.IFileDownloadStatus;
import com.jallaza.sweet.lib.common.http.base.response.IFileUploadStatus;
import com.jallaza.sweet.lib.common.http.base.response.IHttpResponse;
import com.jallaza.sweet.lib.common.http.impl.OkHttpDelegate;
import com.jallaza.sweet.lib.common.http.impl.SimpleRequestBuilder;
import com.jallaza.sweet.lib.common.util.AssertHelper;
import com.jallaza.swevent.common.util.RxUtil;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cache;

public class RxHttpUtil {
    static final Object TRIGGER = new Object();
    private Context mContext;
    private Lazy<OkHttpDelegate> mOkHttpDelegateLazy;
    /**
     * Set by the first request method called; defaults go in at that point, so options given to
     * applyHttpOptions before any request reach the delegate ahead of the defaults.
     */
    private boolean isApplyDefaultOptions = false;

    /**
     * Supplier used to put off building the delegate until a request or an options call needs it.
     */
    public interface Lazy<T> {
        T get();
    }

    private RxHttpUtil() {

    }

    /**
     * Class initialization of InnerClass creates the instance on the first getInstance call and
     * only once, so all callers share the same delegate.
     */
    private static class InnerClass {
        public static RxHttpUtil sInstance = new RxHttpUtil();
    }

    public static RxHttpUtil getInstance() {
        return InnerClass.sInstance;
    }

    /**
     * Checks the context with AssertHelper before storing it, and returns this so calls can be
     * chained.
     */
    public RxHttpUtil initialize(Context context) {
        AssertHelper.checkNotNull(context, "Context can't be null!");
        this.mContext = context;
        return this;
    }

    /**
     * Two lazy steps: the wrapper is built on the first call here, the delegate on its first get,
     * and both are kept, so every caller shares one OkHttpDelegate and whatever options were
     * applied to it.
     */
    private Lazy<OkHttpDelegate> getOkHttpDelegateLazy() {
        if (mOkHttpDelegateLazy == null) {
            mOkHttpDelegateLazy = new Lazy<OkHttpDelegate>() {
                OkHttpDelegate delegate;

                @Override
                public OkHttpDelegate get() {
                    if (delegate == null) {
                        delegate = new OkHttpDelegate();
                    }
                    return delegate;
                }
            };
        }
        return mOkHttpDelegateLazy;
    }

    private void applyDefaultOptionsOnce() {
        if (!isApplyDefaultOptions) {
            applyHttpOptions(SimpleRequestBuilder.newSimpleHttpOptions());
            isApplyDefaultOptions = true;
        }
    }

    public <T> Observable<IHttpResponse<T>> newHttpRequest(IBaseRequest<T> request) {
        return newHttpRequest(request, false);
    }

    /**
     * mockEnable goes straight to the delegate's execute; the one-argument form passes false.
     * Defaults are applied when the Observable is built, not when it is subscribed.
     */
    public <T> Observable<IHttpResponse<T>> newHttpRequest(IBaseRequest<T> request, boolean mockEnable) {
        applyDefaultOptionsOnce();
        // create defers the call: nothing is sent until subscription, and each subscription sends
        // the request again.
        return Observable.<IHttpResponse<T>>create(new ObservableOnSubscribe<IHttpResponse<T>>() {
            @Override
            public void subscribe(ObservableEmitter<IHttpResponse<T>> emitter) throws Exception {
                IHttpResponse<T> mResponse = getOkHttpDelegateLazy().get().<T>execute(request, mockEnable);
                publishSubject(emitter, mResponse);
            }
        }).compose(RxUtil.<IHttpResponse<T>>asyncTransform());
    }

    /**
     * A null response ends the stream with onError; otherwise the response is emitted once and the
     * stream completes, so a subscriber gets at most one item.
     */
    private <T> void publishSubject(Emitter<IHttpResponse<T>> emitter, IHttpResponse<T> response) {
        if (response == null) {
            emitter.onError(null);
        } else {
            emitter.onNext(response);
            emitter.onComplete();
        }
    }

    private ObservableTransformer<IFileDownloadStatus, Bitmap> bitmapTransform() {
        return new ObservableTransformer<IFileDownloadStatus, Bitmap>() {

            @Override
            public ObservableSource<Bitmap> apply(Observable<IFileDownloadStatus> upstream) {
                // Drops every status that is not finished or has an empty destination path, then
                // drops paths with no file on disk, so progress updates never reach the Bitmap
                // stream and only finished files are decoded.
                return upstream.filter(status -> status.isFinish() && !TextUtils.isEmpty(status.getDestFilePath()))
                        .map(status -> status.getDestFilePath())
                        .filter(path -> FileUtil.isFileExist(path))
                        .flatMap(path -> {
                            // The file is opened and decoded on the io scheduler set below; the
                            // stream is closed right after decoding, before the Bitmap is emitted.
                            FileInputStream is = new FileInputStream(path);
                            Bitmap bitmap = BitmapFactory.decodeStream(is, null, new BitmapFactory.Options());
                            FileUtil.closeStreamSafely(is);
                            return Observable.<Bitmap>just(bitmap);
                        }).subscribeOn(Schedulers.io());
            }

        };
    }

    public Observable<IFileUploadStatus> uploadFile(IFileUploadRequest request) {
        applyDefaultOptionsOnce();
        return null;
    }

    public Observable<IFileDownloadStatus> downloadFile(IFileDownloadRequest request) {
        // The request is checked when downloadFile is called, not when the stream is subscribed.
        AssertHelper.checkIsLegal(request);
        applyDefaultOptionsOnce();
        return Observable.<IFileDownloadStatus>create(new ObservableOnSubscribe<IFileDownloadStatus>() {

            @Override
            public void subscribe(ObservableEmitter<IFileDownloadStatus> emitter) throws Exception {
                // The emitter itself is handed to the delegate, which signals the download
                // statuses through it; nothing is emitted here.
                RxHttpUtil.this.getOkHttpDelegateLazy().get().executeFileDownload(request, emitter);
            }

        }).compose(RxUtil.<IFileDownloadStatus>asyncTransform());
    }

    public Observable<Bitmap> downloadImage(IFileDownloadRequest request) {
        // Same check as in downloadFile, with a message naming image downloads.
        AssertHelper.checkIsLegal(request, "ImageDownload request is illegal");
        applyDefaultOptionsOnce();
        // Statuses first go through asyncTransform, then bitmapTransform turns the finished one
        // into a Bitmap on the io scheduler.
        return Observable.<IFileDownloadStatus>create(new ObservableOnSubscribe<IFileDownloadStatus>() {

            @Override
            public void subscribe(ObservableEmitter<IFileDownloadStatus> emitter) throws Exception {
                // Clears any file already at the destination on each subscription, so the file
                // that bitmapTransform decodes is the one this download wrote.
                FileUtil.deleteIfExist(request.getDestFilePath());
                RxHttpUtil.this.getOkHttpDelegateLazy().get().executeFileDownload(request, emitter);
            }

        }).compose(RxUtil.<IFileDownloadStatus>asyncTransform()).compose(bitmapTransform());
    }

    /**
     * Forces the shared delegate to exist and passes the options to it; the defaults from
     * applyDefaultOptionsOnce go through this same method.
     */
    public RxHttpUtil applyHttpOptions(IHttpOptions httpOptions) {
        getOkHttpDelegateLazy().get().applyOptions(httpOptions);
        return this;
    }

    /**
     * Unset fields keep Java defaults: baseUrl and cache null, both timeouts 0, logging off; build
     * passes them on unchanged, so an unset timeout reaches the options object as 0.
     */
    public static class HttpOptionsBuiler {
        private String baseUrl;
        private int readTimeout;
        private int connectTimeout;
        private Cache mCache;
        private boolean isLogEnable;
        private HashMap<String, Object> headers = new HashMap<>();

        /**
         * Each call gives a separate builder with its own empty header map.
         */
        public static HttpOptionsBuiler newBuilder() {
            return new HttpOptionsBuiler();
        }

        public HttpOptionsBuiler setCache(Cache $cache) {
            this.mCache = $cache;
            return this;
        }

        public HttpOptionsBuiler setReadTimeout(int $readTimeout) {
            this.readTimeout = $readTimeout;
            return this;
        }

        public HttpOptionsBuiler setConnectTimeout(int $connectTimeout) {
            this.connectTimeout = $connectTimeout;
            return this;
        }

        public HttpOptionsBuiler setLogEnable(boolean $isLogEnable) {
            this.isLogEnable = $isLogEnable;
            return this;
        }

        public HttpOptionsBuiler addCommonHeaders(HashMap<String, Object> $headers) {
            // A null or empty map is ignored; for a key already present, the later value replaces
            // the earlier one.
            if (!($headers == null || $headers.size() == 0)) {
                this.headers.putAll($headers);
            }
            return this;
        }


        public HttpOptionsBuiler setBaseUrl(String $baseUrl) {
            this.baseUrl = $baseUrl;
            return this;
        }

        /**
         * Starts from a fresh SimpleHttpOptions and sets every field from the builder, so each
         * build call yields a new options object.
         */
        public IHttpOptions build() {
            SimpleRequestBuilder.SimpleHttpOptions options = SimpleRequestBuilder.newSimpleHttpOptions();
            options.setBaseUrl(baseUrl);
            options.setCache(mCache);
            options.setConnectTimeout(connectTimeout);
            options.setReadTimeout(readTimeout);
            options.setLogEnable(isLogEnable);
            options.addCommonHeaders(headers);
            return options;
        }

    }

    public static class ProgressOptionsBuilder {
        private boolean isEnable = true;
        private boolean isCancelable = true;
        private boolean isIndeterminate = false;

        public static ProgressOptionsBuilder newBuilder() {
            return new ProgressOptionsBuilder();
        }

        public ProgressOptionsBuilder setEnable(boolean enable) {
            isEnable = enable;
            return this;
        }

        public ProgressOptionsBuilder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public ProgressOptionsBuilder setIndeterminate(boolean indeterminate) {
            isIndeterminate = indeterminate;
            return this;
        }

        public IProgressOptions build() {
            SimpleRequestBuilder.SimpleProgressOptions options = SimpleRequestBuilder.newSimpleProgressOptions();
            options.setCancelable(isCancelable);
            options.setEnable(isEnable);
            options.setIndeterminate(isIndeterminate);

            return options;
        }

        /**
         * Built once when the class is initialized, from the builder defaults (enabled,
         * cancelable, not indeterminate); every FileDownloadRequestBuilder that never sets its own
         * progress options shares this one object.
         */
        public final static IProgressOptions DEFAULT = newBuilder().build();
    }

    public static class FileStreamOptionsBuilder {
        private boolean enableFlowSave = true;
        private boolean enableChunk = true;

        public static FileStreamOptionsBuilder newBuilder() {
            return new FileStreamOptionsBuilder();
        }


        public FileStreamOptionsBuilder setEnableFlowSave(boolean events) {
            enableFlowSave = events;
            return this;
        }

        public FileStreamOptionsBuilder setEnableChunk(boolean events) {
            this.enableChunk = events;
            return this;
        }

        public IFileStreamOptions build() {
            SimpleRequestBuilder.SimpleFileStreamOptions options = SimpleRequestBuilder.newSimpleFileStreamOptions();

            options.setEnableChunk(enableChunk);
            options.setEnableFlowSave(enableFlowSave);

            return options;
        }

        /**
         * Built once at class initialization with both flags true; download builders use this same
         * object unless setFileStreamOptions gets a non-null value.
         */
        public final static IFileStreamOptions DEFAULT = newBuilder().build();
    }

    /**
     * Collects a download request; unless set, the method is null, range is 0, caching is off and
     * the two option fields hold the shared DEFAULT objects.
     */
    public static class FileDownloadRequestBuilder {
        private List<OnProgressListener> mProgressListeners = new ArrayList<>();
        private List<OnStatusListener> mStatusListeners = new ArrayList<>();
        private IBaseRequest.Method mMethod;
        private String url;
        private String dstFilePath;
        private IProgressOptions mProgressOptions = ProgressOptionsBuilder.DEFAULT;
        private IFileStreamOptions mFileStreamOptions = FileStreamOptionsBuilder.DEFAULT;
        private HashMap<String, Object> mHeaders = new HashMap<>();
        private HashMap<String, Object> mBody = new HashMap<>();
        private  long range;
        private boolean useCache = false;
        /**
         * Extra key/value pairs, forwarded one by one to setEntry at build time; a repeated key
         * keeps only its last value.
         */
        private HashMap<String,Object> entries=new HashMap<String, Object>();
        public static FileDownloadRequestBuilder newBuilder() {
            return new FileDownloadRequestBuilder();
        }


        public FileDownloadRequestBuilder setMethod(IBaseRequest.Method $method) {
            this.mMethod = $method;
            return this;
        }

        public FileDownloadRequestBuilder setUrl(String $url) {
            this.url = $url;
            return this;
        }

        public FileDownloadRequestBuilder setDstFilePath(String $dstFilePath) {
            this.dstFilePath = $dstFilePath;
            return this;
        }

        public FileDownloadRequestBuilder addOnProgressListener(OnProgressListener $listener) {

            // Null listeners and ones already in the list (by equals) are skipped, so each
            // listener is registered once, in the order first added.
            if ($listener != null && !this.mProgressListeners.contains($listener)) {
                this.mProgressListeners.add($listener);
            }
            return this;
        }

        public FileDownloadRequestBuilder addOnStatusListener(OnStatusListener $listener) {

            if ($listener != null && !this.mStatusListeners.contains($listener)) {
                this.mStatusListeners.add($listener);
            }
            return this;
        }

        /**
         * A later call with the same header name replaces the earlier value.
         */
        public FileDownloadRequestBuilder addHeader(String $headerName, Object $headerValue) {
            this.mHeaders.put($headerName, $headerValue);
            return this;
        }

        public FileDownloadRequestBuilder addHeaders(HashMap<String, Object> $headers) {
            if (!($headers == null || $headers.size() <= 0)) {
                this.mHeaders.putAll($headers);
            }
            return this;
        }

        public FileDownloadRequestBuilder addBody(String $bodyName, Object $bodyValue) {
            this.mBody.put($bodyName, $bodyValue);
            return this;
        }

        public FileDownloadRequestBuilder addBody(HashMap<String, Object> $body) {
            // Null or empty maps are no-ops; matching keys from later calls replace earlier
            // values.
            if (!($body == null || $body.size() <= 0)) {
                this.mBody.putAll($body);
            }
            return this;
        }

        public FileDownloadRequestBuilder setProgressOptions(IProgressOptions $progressOptions) {
            // A null argument leaves the current options, DEFAULT at first, in place, so this
            // builder never hands null progress options to the request.
            if ($progressOptions == null) {
                return this;
            }
            this.mProgressOptions = $progressOptions;
            return this;
        }


        public FileDownloadRequestBuilder setFileStreamOptions(IFileStreamOptions $fileStreamOptions) {
            if ($fileStreamOptions == null) {
                return this;
            }
            this.mFileStreamOptions = $fileStreamOptions;
            return this;
        }

        /**
         * Stored without checks and passed to the request at build; it stays 0 unless set.
         */
        public FileDownloadRequestBuilder setRange(long range) {
            this.range = range;
            return this;
        }
        public FileDownloadRequestBuilder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public FileDownloadRequestBuilder setEntry(String key, Object value) {
            entries.put(key,value);
            return this;
        }
        /**
         * Fills a new SimpleFileDownloadRequest from every collected field, then forwards the
         * entries; calling build again yields another request object.
         */
        public IFileDownloadRequest build() {
            SimpleRequestBuilder.SimpleFileDownloadRequest mRequest = SimpleRequestBuilder.newSimpleFileDownloadRequest();

            mRequest.setUrl(url);
            mRequest.setBody(mBody);
            mRequest.setHeaders(mHeaders);
            mRequest.setDestFilePath(dstFilePath);
            mRequest.setMethod(mMethod);
            mRequest.setProgressListeners(mProgressListeners);
            mRequest.setStatusListeners(mStatusListeners);
            mRequest.setProgressOptions(mProgressOptions);
            mRequest.setFileStreamOptions(mFileStreamOptions);
            mRequest.setUseCache(useCache);
            mRequest.setRange(range);
            for(Map.Entry<String,Object> entry:entries.entrySet()){
                if(entry!=null){
                    mRequest.setEntry(entry.getKey(), entry.getValue());
                }
            }
            return mRequest;
        }

    }

    /**
     * Collects a typed HTTP request; the method stays null unless setMethod is called, and caching
     * is off by default.
     */
    public static class HttpRequestBuilder {

        private IBaseRequest.Method method;
        private String url;
        private HashMap<String, Object> mHeaders = new HashMap<>();
        private HashMap<String, Object> mBody = new HashMap<>();
        private boolean useCache = false;

        public static HttpRequestBuilder newBuilder() {
            return new HttpRequestBuilder();
        }

        public HttpRequestBuilder setMethod(IBaseRequest.Method $method) {
            this.method = $method;
            return this;
        }

        public HttpRequestBuilder setUrl(String $url) {
            this.url = $url;
            return this;
        }

        public HttpRequestBuilder addHeaders(HashMap<String, Object> $headers) {
            if (!($headers == null || $headers.size() <= 0)) {
                mHeaders.putAll($headers);
            }
            return this;
        }

        /**
         * A later call with the same header name replaces the earlier value.
         */
        public HttpRequestBuilder addHeader(String $headerName, Object $headerValue) {
            mHeaders.put($headerName, $headerValue);
            return this;
        }

        /**
         * Null or empty maps are ignored; same-named parameters from later calls replace earlier
         * ones.
         */
        public HttpRequestBuilder addBody(HashMap<String, Object> $body) {
            if (!($body == null || $body.size() <= 0)) {
                mBody.putAll($body);
            }
            return this;
        }

        public HttpRequestBuilder addBody(String $bodyName, Object $bodyValue) {
            mBody.put($bodyName, $bodyValue);
            return this;
        }

        public HttpRequestBuilder useCache(boolean $use) {
            this.useCache = $use;
            return this;
        }

        /**
         * The class given here fixes the response type: build(String.class) yields an
         * IHttpRequest<String> whose expected type is String.
         */
        public <T> IHttpRequest<T> build(Class<T> $Class) {
            SimpleRequestBuilder.SimpleHttpRequest<T> request = SimpleRequestBuilder.newSimpleHttpRequest();
            request.setBody(mBody);
            request.setExpected($Class);
            request.setHeaders(mHeaders);
            request.setMethod(method);
            request.setUrl(url);
            request.setUseCache(useCache);
            return request;
        }
    }

    /**
     * Builds a request whose body is a raw JSON string; unlike HttpRequestBuilder it has no method
     * setter and no body map.
     */
    public static class JsonRequestBuilder {
        private String url;
        private String json;
        private HashMap<String, Object> mHeaders = new HashMap<>();
        private boolean useCache = false;

        public static JsonRequestBuilder newBuilder() {
            return new JsonRequestBuilder();
        }

        public JsonRequestBuilder setUrl(String $url) {
            this.url = $url;
            return this;
        }

        public JsonRequestBuilder addHeader(String $headerName, Object $headerValue) {
            mHeaders.put($headerName, $headerValue);
            return this;
        }

        public JsonRequestBuilder addHeaders(HashMap<String, Object> $headers) {
            // Null or empty maps are no-ops; matching header names replace earlier values.
            if (!($headers == null || $headers.size() <= 0)) {
                mHeaders.putAll($headers);
            }
            return this;
        }


        public JsonRequestBuilder setJson(String json) {
            this.json = json;
            return this;
        }

        public JsonRequestBuilder setUseCache(boolean $isUse) {
            this.useCache = $isUse;
            return this;
        }

        /**
         * Sets the expected response class, headers, JSON text, url and cache flag on a new
         * SimpleJsonRequest; a json never set is passed as null.
         */
        public <T> JsonRequest<T> build(Class<T> $Class) {
            SimpleRequestBuilder.SimpleJsonRequest<T> request = SimpleRequestBuilder.newSimpleJsonRequest();
            request.setExpected($Class);
            request.setHeaders(mHeaders);
            request.setJson(json);
            request.setUrl(url);
            request.setUseCache(useCache);
            return request;
        }
    }
}
