/*
 * Collects, for one api method, the settings read once from its annotations and the request parts
 * built from each call's arguments. The Builder reads the method annotations and the generic data
 * type, then calls reuse with the first arguments. A later call can call reuse again, which
 * replaces the params, files, body and headers but keeps the method-level settings. createCaller
 * wraps the visitor in the caller type the method declares. copy forks a visitor whose state can
 * be changed without touching this one.
 */
package com.evrilin.library.energyhttp.core;

import com.evrilin.library.energyhttp.EnergyHttp;
import com.evrilin.library.energyhttp.annotation.BaseUrl;
import com.evrilin.library.energyhttp.annotation.Body;
import com.evrilin.library.energyhttp.annotation.FileParam;
import com.evrilin.library.energyhttp.annotation.Get;
import com.evrilin.library.energyhttp.annotation.Headers;
import com.evrilin.library.energyhttp.annotation.IgnoreHeaders;
import com.evrilin.library.energyhttp.annotation.Param;
import com.evrilin.library.energyhttp.annotation.ParamMap;
import com.evrilin.library.energyhttp.annotation.Post;
import com.evrilin.library.energyhttp.core.download.DownloadCaller;
import com.evrilin.library.energyhttp.core.standard.DataCaller;
import com.evrilin.library.energyhttp.core.standard.SourceCaller;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one api method asks for: its HTTP method and urls from the method annotations, and, for the
 * arguments of the current call, its params, files, body and headers. Built once per method by
 * the Builder; reuse(args) fills it for each later call.
 */
public final class MethodVisitor<Data> {

    private final EnergyHttp mClient;
    private final Method mMethod;
    /**
     * Set by the Builder from the method's generic return type; copy carries it over, and reuse
     * never changes it.
     */
    private Type mDataType;

    /**
     * Stays GET unless a method annotation handler or setHttpMethod changes it.
     */
    private HttpMethod mHttpMethod = HttpMethod.GET;
    private String mUrl;
    private String mBaseUrl;
    private String mRelativeUrl;
    private boolean mJsonBody;
    private Class<? extends ISource> mSourceType;
    private Call.CallFactory mCallFactory;

    /**
     * Method-level headers and names to drop: they outlive reuse, and reuse layers them over the
     * client's headers on every call.
     */
    private Map<String, String> mStaticHeaders = new HashMap<>();
    private List<String> mIgnoredHeaders = new ArrayList<>();

    /**
     * Per-call state: reuse puts in new objects each time, so anything taken earlier from the
     * getters keeps the previous call's values.
     */
    private Map<String, String> mHeaders = new HashMap<>();
    private RequestParams mRequestParams = new RequestParams();
    private List<FilePart> mFileParts = new ArrayList<>();
    private BodyWrapper mBodyWrapper = new BodyWrapper();

    private MethodVisitor(EnergyHttp client, Method method) {
        mClient = client;
        mMethod = method;
    }

    /**
     * Takes the arguments of a new call: params, files and body are built from them again, and the
     * headers worked out again (client, dynamic, then the method's own, less the ignored ones).
     */
    @SuppressWarnings("unchecked")
    public void reuse(Object[] args) {
        // These are new containers rather than cleared ones, so objects handed out by the getters
        // before this call keep their contents.
        mRequestParams = new RequestParams();
        mFileParts = new ArrayList<>();
        mBodyWrapper = new BodyWrapper();
        mHeaders = new HashMap<>();
        // Later putAll calls overwrite equal keys, in this order: client static headers, then
        // dynamic ones, then the method's own. Example: a client Accept of a and a method @Headers
        // Accept of b give Accept b.
        if (mClient.getStaticHeaders() != null) {
            mHeaders.putAll(mClient.getStaticHeaders());
        }
        DynamicHeaders dynamicHeaders = mClient.getDynamicHeaders();
        if (dynamicHeaders != null) {
            // Dynamic headers are looked up by the relative url, so it must be set before reuse
            // runs; a null map adds nothing.
            Map<String, String> dynamic = dynamicHeaders.get(mRelativeUrl);
            if (dynamic != null) {
                mHeaders.putAll(dynamic);
            }
        }
        mHeaders.putAll(mStaticHeaders);
        // Removal comes last, so an ignored name is dropped whichever layer set it.
        for (String name : mIgnoredHeaders) {
            mHeaders.remove(name);
        }

        Annotation[][] annotations = mMethod.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            // A null args array or one shorter than the parameter list gives null values, so every
            // annotated parameter still reaches its handler.
            Object value = args != null && i < args.length ? args[i] : null;
            // Every annotation on a parameter is handled, so one argument may feed several
            // targets, and other annotations are skipped. @Body goes to the JSON or the form
            // handler, depending on mJsonBody at the time reuse runs.
            for (Annotation annotation : annotations[i]) {
                Class<? extends Annotation> type = annotation.annotationType();
                if (type == Param.class) {
                    IParamAnnotationHandler.PARAM.handle(annotation, value, mRequestParams);
                } else if (type == ParamMap.class) {
                    IParamAnnotationHandler.PARAM_MAP.handle(annotation, value, mRequestParams);
                } else if (type == FileParam.class) {
                    IParamAnnotationHandler.FILE.handle(annotation, value, mFileParts);
                } else if (type == Body.class) {
                    (mJsonBody ? IParamAnnotationHandler.JSON_BODY : IParamAnnotationHandler.FORM_BODY)
                            .handle(annotation, value, mBodyWrapper);
                }
            }
        }
    }

    /**
     * A new caller for this call, of the type the method returns.
     */
    @SuppressWarnings("unchecked")
    public Caller<?> createCaller() {
        // The choice follows the declared raw return type. SourceCaller is a
        // StandardCaller<String>, so the visitor is cast to String data, and that cast is not
        // checked at runtime.
        Class<?> type = mMethod.getReturnType();
        if (type == DataCaller.class) {
            return new DataCaller<>(this);
        } else if (type == SourceCaller.class) {
            return new SourceCaller((MethodVisitor<String>) this);
        } else if (type == DownloadCaller.class) {
            return new DownloadCaller((MethodVisitor<String>) this);
        }
        // Any other return type is reported through Utils.error, and null is returned if that call
        // returns.
        Utils.error("Unsupported return type " + type.getName() + " of " + getApiName() + "." + mMethod.getName());
        return null;
    }

    /**
     * A copy whose settings, params and headers can be changed without touching this one.
     */
    public MethodVisitor<Data> copy() {
        // The copy starts from the constructor, with new empty per-call containers, and then takes
        // each value in turn.
        MethodVisitor<Data> copy = new MethodVisitor<>(mClient, mMethod);
        copy.mDataType = mDataType;
        copy.mHttpMethod = mHttpMethod;
        copy.mUrl = mUrl;
        copy.mBaseUrl = mBaseUrl;
        copy.mRelativeUrl = mRelativeUrl;
        copy.mJsonBody = mJsonBody;
        copy.mSourceType = mSourceType;
        copy.mCallFactory = mCallFactory;
        // Headers and ignored names get new collections, so adding to either visitor leaves the
        // other alone.
        copy.mStaticHeaders = new HashMap<>(mStaticHeaders);
        copy.mIgnoredHeaders = new ArrayList<>(mIgnoredHeaders);
        copy.mHeaders = new HashMap<>(mHeaders);
        // Params are added again one by one. A Map value is copied into a new HashMap, so entries
        // added under a map param stay in one visitor; other values are shared.
        for (RequestParam param : mRequestParams.toList()) {
            Object value = param.getValue();
            if (value instanceof Map) {
                value = new HashMap<>((Map<?, ?>) value);
            }
            copy.mRequestParams.addOrSet(param.getName(), value, param.isEncode());
        }
        // The list is new, but the FilePart objects in it are the same ones.
        copy.mFileParts = new ArrayList<>(mFileParts);
        // The copy's own BodyWrapper is given the same body objects and encode flag.
        copy.mBodyWrapper.setJsonBody(mBodyWrapper.getJsonBody());
        copy.mBodyWrapper.setFormBody(mBodyWrapper.getFormBody());
        copy.mBodyWrapper.setEncode(mBodyWrapper.isEncode());
        return copy;
    }

    public EnergyHttp getClient() {
        return mClient;
    }

    public Method getMethod() {
        return mMethod;
    }

    /**
     * The simple name of the interface that declares the method, used in the unsupported return
     * type message.
     */
    public String getApiName() {
        return mMethod.getDeclaringClass().getSimpleName();
    }

    /**
     * The type the success data is parsed into.
     */
    public Type getDataType() {
        return mDataType;
    }

    public HttpMethod getHttpMethod() {
        return mHttpMethod;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        mHttpMethod = httpMethod;
    }

    /**
     * A full url set for this call; when it is empty the url is the base url plus the relative one.
     */
    public String getUrl() {
        // Null reads as empty, so a caller only needs to test for an empty string.
        return mUrl == null ? "" : mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * The method's own base url; when it is empty the client's is used.
     */
    public String getBaseUrl() {
        return mBaseUrl == null ? "" : mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getRelativeUrl() {
        return mRelativeUrl == null ? "" : mRelativeUrl;
    }

    public void setRelativeUrl(String relativeUrl) {
        mRelativeUrl = relativeUrl;
    }

    public boolean isJsonBody() {
        return mJsonBody;
    }

    public void setJsonBody(boolean jsonBody) {
        mJsonBody = jsonBody;
    }

    public Class<? extends ISource> getSourceType() {
        return mSourceType;
    }

    public void setSourceType(Class<? extends ISource> sourceType) {
        mSourceType = sourceType;
    }

    public Call.CallFactory getCallFactory() {
        return mCallFactory;
    }

    public void setCallFactory(Call.CallFactory callFactory) {
        mCallFactory = callFactory;
    }

    public void addStaticHeader(String name, String value) {
        mStaticHeaders.put(name, value);
    }

    public void addIgnoredHeader(String name) {
        mIgnoredHeaders.add(name);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public RequestParams getRequestParams() {
        return mRequestParams;
    }

    public List<FilePart> getFileParts() {
        return mFileParts;
    }

    public BodyWrapper getBodyWrapper() {
        return mBodyWrapper;
    }

    public static final class Builder<Data> {

        private final EnergyHttp mClient;
        private final Method mMethod;
        private final Object[] mArgs;

        public Builder(EnergyHttp client, Method method, Object[] args) {
            mClient = client;
            mMethod = method;
            mArgs = args;
        }

        /**
         * Reads the method annotations (@Get/@Post, @BaseUrl, @Headers, @IgnoreHeaders) and the
         * data type, then takes the arguments of the first call.
         */
        public MethodVisitor<Data> build() {
            MethodVisitor<Data> visitor = new MethodVisitor<>(mClient, mMethod);
            // Annotations other than these five are left alone.
            for (Annotation annotation : mMethod.getAnnotations()) {
                Class<? extends Annotation> type = annotation.annotationType();
                if (type == Post.class) {
                    IMethodAnnotationHandler.POST.handle(annotation, visitor);
                } else if (type == Get.class) {
                    IMethodAnnotationHandler.GET.handle(annotation, visitor);
                } else if (type == BaseUrl.class) {
                    IMethodAnnotationHandler.BASE_URL.handle(annotation, visitor);
                } else if (type == Headers.class) {
                    IMethodAnnotationHandler.HEADERS.handle(annotation, visitor);
                } else if (type == IgnoreHeaders.class) {
                    IMethodAnnotationHandler.IGNORE_HEADERS.handle(annotation, visitor);
                }
            }
            // The data type comes from Utils.getActualGenericType applied to the generic return
            // type, for example the type argument of DataCaller<...>.
            visitor.mDataType = Utils.getActualGenericType(mMethod.getGenericReturnType());
            // reuse runs last because it reads the relative url, the body mode and the method
            // headers that the annotation handlers have just set.
            visitor.reuse(mArgs);
            return visitor;
        }
    }
}
