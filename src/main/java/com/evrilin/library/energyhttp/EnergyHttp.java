/*
 * Turns interfaces annotated with @Client into dynamic proxies whose method calls become request
 * callers. provide resolves the interface through Provider, which caches one EnergyHttp per
 * factory class and one proxy per client name, all under a synchronized lock. Each EnergyHttp is
 * made from a Builder and holds the shared settings: base URL, headers, call, source, parser and
 * failure factories, plus a UI dispatcher and a lifecycle manager. Every proxied call goes to
 * createMethodVisitor. That method builds a MethodVisitor once per Method and reuses it for later
 * calls with new arguments. clear drops both Provider caches.
 */
package com.evrilin.library.energyhttp;

import android.text.TextUtils;

import com.evrilin.library.energyhttp.annotation.Client;
import com.evrilin.library.energyhttp.core.Call;
import com.evrilin.library.energyhttp.core.DataParser;
import com.evrilin.library.energyhttp.core.DynamicHeaders;
import com.evrilin.library.energyhttp.core.EnergyHttpFactory;
import com.evrilin.library.energyhttp.core.IFailure;
import com.evrilin.library.energyhttp.core.ISource;
import com.evrilin.library.energyhttp.core.JsonParser;
import com.evrilin.library.energyhttp.core.Logger;
import com.evrilin.library.energyhttp.core.MethodVisitor;
import com.evrilin.library.energyhttp.core.ParserFactory;
import com.evrilin.library.energyhttp.core.UiThreadDispatcher;
import com.evrilin.library.energyhttp.core.Utils;
import com.evrilin.library.energyhttp.core.lifecycle.LifecycleOwnerManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public final class EnergyHttp {

  public static final String RELEASE_VERSION = "2.3.11";

  public static <T> T provide(Class<T> apiClass) {
    return Provider.provide(apiClass);
  }

  /**
   * Holds one visitor per interface method; it is filled on the first call of each method and
   * never emptied by this class.
   */
  private final Map<Method, MethodVisitor<?>> mMethodCache = new HashMap<>();

  private UiThreadDispatcher mDispatcher = new UiThreadDispatcher();
  private LifecycleOwnerManager mOwnerManager = new LifecycleOwnerManager();

  private boolean mDebug;
  private String mBaseUrl;
  private Map<String, String> mStaticHeaders;
  private DynamicHeaders mDynamicHeaders;
  private Call.CallFactory mCallFactory;
  private ISource.Factory<? extends ISource> mSourceFactory;
  private ParserFactory mParserFactory;
  private DataParser mDataParser;
  private JsonParser mJsonParser;
  private IFailure.Factory mFailureFactory;

  /**
   * Requires parserFactory to be set, since both parsers are read from it here; debug is also
   * passed to Logger.setDebug.
   */
  private EnergyHttp(Builder builder) {
    mDebug = builder.mDebug;
    mBaseUrl = builder.mBaseUrl;
    mStaticHeaders = builder.mStaticHeaders;
    mDynamicHeaders = builder.mDynamicHeaders;
    mCallFactory = builder.mCallFactory;
    mSourceFactory = builder.mSourceFactory;
    mParserFactory = builder.mParserFactory;
    mDataParser = builder.mParserFactory.dataParser();
    mJsonParser = builder.mParserFactory.stringParser();
    mFailureFactory = builder.mFailureFactory;
    Logger.setDebug(mDebug);
  }

  @SuppressWarnings({"unchecked", "UnusedReturnValue"})
  private <T> T provideInternal(Class<T> apiClass) {
    // Every call on the proxy, including Object methods such as toString, goes to invoke and
    // returns whatever createCaller builds.
    return (T) Proxy.newProxyInstance(
        apiClass.getClassLoader(),
        new Class<?>[]{apiClass},
        new InvocationHandler() {
          @Override
          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            return createMethodVisitor(method, args).createCaller();
          }
        });
  }

  public boolean isDebug() {
    return mDebug;
  }

  public String getBaseUrl() {
    // Reports a null base URL as an empty string.
    return mBaseUrl == null ? "" : mBaseUrl;
  }

  public Map<String, String> getStaticHeaders() {
    return mStaticHeaders;
  }

  public DynamicHeaders getDynamicHeaders() {
    return mDynamicHeaders;
  }

  public Call.CallFactory getCallFactory() {
    return mCallFactory;
  }

  public ISource.Factory<? extends ISource> getSourceFactory() {
    return mSourceFactory;
  }

  public ParserFactory getParserFactory() {
    return mParserFactory;
  }

  public DataParser getDataParser() {
    return mDataParser;
  }

  public JsonParser getStringParser() {
    return mJsonParser;
  }

  public IFailure.Factory getFailureFactory() {
    return mFailureFactory;
  }

  public UiThreadDispatcher getDispatcher() {
    return mDispatcher;
  }

  public LifecycleOwnerManager getLifecycleOwnerManager() {
    return mOwnerManager;
  }

  private MethodVisitor<?> createMethodVisitor(Method method, Object[] args) {
    // On a cache hit, the stored visitor gets the new arguments through reuse instead of being
    // built again.
    MethodVisitor<?> vistor = mMethodCache.get(method);
    if (vistor == null) {
      vistor = new MethodVisitor.Builder<>(this, method, args)
          .build();
      mMethodCache.put(method, vistor);
    } else {
      vistor.reuse(args);
    }
    return vistor;
  }

  public static void clear() {
    Provider.clear();
  }

  private static class Provider<Api> {

    static final Map<String, EnergyHttp> mFactoryMap = new HashMap<>();

    /**
     * Keyed by client name, falling back to the interface's full name when the name is empty. Two
     * interfaces with the same non-empty name share one entry, which holds the last proxy created.
     */
    static final Map<String, Object> mApiMap = new HashMap<>();

    @SuppressWarnings("unchecked")
    static synchronized <Api> Api provide(Class<Api> apiClass) {
      // Proxy can only implement interfaces, so a class type is reported through Utils.error.
      if (!apiClass.isInterface()) {
        Utils.error("Cannot provide api for a class type: " + apiClass.getName());
      }
      Client client = apiClass.getAnnotation(Client.class);
      Utils.checkNull(client, "@Client not found on class: " + apiClass.getName());
      String clientName = client.name();
      if (TextUtils.isEmpty(clientName)) {
        clientName = apiClass.getName();
      }

      Object api = mApiMap.get(clientName);
      // A stored proxy is reused only if it implements apiClass; otherwise a new one is created
      // for this interface under the same name.
      if (api == null || !apiClass.isInstance(api)) {
        api = create(apiClass, client.value());
        // create returns null on failure; nothing is then stored, the caller gets null and the
        // next call tries again.
        if (api != null) {
          mApiMap.put(clientName, api);
        }
      }
      return (Api) api;
    }

    /**
     * Is called in this class only from the synchronized provide, which guards both maps.
     */
    static <Api> Api create(Class<Api> apiClass, Class<? extends EnergyHttpFactory> factoryClass) {
      try {
        String factoryName = factoryClass.getName();
        EnergyHttp energyHttp = mFactoryMap.get(factoryName);
        if (energyHttp == null) {
          // Needs a no-argument constructor the caller can reach; any exception from it or from
          // create is printed, and null is returned.
          EnergyHttpFactory factory = factoryClass.newInstance();
          energyHttp = factory.create();
          mFactoryMap.put(factoryName, energyHttp);
        }
        return energyHttp.provideInternal(apiClass);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    /**
     * Later provide calls build new instances and proxies, while proxies already handed out keep
     * their old EnergyHttp.
     */
    static synchronized void clear() {
      mFactoryMap.clear();
      mApiMap.clear();
    }
  }

  public final static class Builder {

    private boolean mDebug;
    private String mBaseUrl;
    private Map<String, String> mStaticHeaders;
    private DynamicHeaders mDynamicHeaders;
    private Call.CallFactory mCallFactory;
    private ISource.Factory<? extends ISource> mSourceFactory;
    private ParserFactory mParserFactory;
    private IFailure.Factory mFailureFactory;

    public Builder debug(boolean debug) {
      mDebug = debug;
      return this;
    }

    public Builder baseUrl(String baseUrl) {
      mBaseUrl = baseUrl;
      return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public Builder header(String name, String value) {
      // A pair with a null name or value is skipped; a repeated name replaces the earlier value.
      if (name != null && value != null) {
        if (mStaticHeaders == null) {
          mStaticHeaders = new HashMap<>();
        }
        mStaticHeaders.put(name, value);
      }
      return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public Builder header(Map<String, String> headers) {
      if (headers == null) {
        return this;
      }
      if (mStaticHeaders == null) {
        mStaticHeaders = new HashMap<>();
      }
      // Merged into any headers already added, with this map's entries winning on duplicate names.
      mStaticHeaders.putAll(headers);
      return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public Builder header(DynamicHeaders dynamicHeaders) {
      // Null keeps any dynamic headers set earlier instead of clearing them.
      if (dynamicHeaders == null) {
        return this;
      }
      mDynamicHeaders = dynamicHeaders;
      return this;
    }

    public Builder callFactory(Call.CallFactory callFactory) {
      mCallFactory = callFactory;
      return this;
    }

    public Builder sourceFactory(ISource.Factory<? extends ISource> sourceFactory) {
      mSourceFactory = sourceFactory;
      return this;
    }

    public Builder parserFactory(ParserFactory parserFactory) {
      mParserFactory = parserFactory;
      return this;
    }

    public Builder failureFactory(IFailure.Factory failureFactory) {
      mFailureFactory = failureFactory;
      return this;
    }

    /**
     * Fails in the constructor unless parserFactory was set beforehand.
     */
    public EnergyHttp build() {
      return new EnergyHttp(this);
    }
  }
}
