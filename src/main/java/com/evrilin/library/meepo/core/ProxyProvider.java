/*
 * Builds one dynamic proxy per interface and serves it from a static cache keyed by canonical
 * name. Each call to a CallRemote method looks up its route through Meepo and expects a
 * RemoteRoute back. It caches that route in the proxy's own cache and invokes the route's static
 * method with the call's arguments. Object's hashCode and equals use identity, and anything else
 * that cannot be served returns null or a primitive default.
 */
package com.evrilin.library.meepo.core;

import android.util.LruCache;

import com.evrilin.library.meepo.Logger;
import com.evrilin.library.meepo.Meepo;
import com.evrilin.library.meepo.annotation.CallRemote;
import com.evrilin.library.meepo.server.Response;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public final class ProxyProvider {

    private static HashMap<String, Object> sProxies = new HashMap<>(16);

    public static <T> T provide(final Class<T> proxy) {
        String className = proxy.getCanonicalName();
        Object obj = sProxies.get(className);
        if (obj == null) {
            // Proxy.newProxyInstance accepts only interfaces, so passing a class throws
            // IllegalArgumentException.
            obj = Proxy.newProxyInstance(proxy.getClassLoader(),
                    new Class[]{proxy}, new InvocationHandler() {

                        // Holds up to 64 resolved routes for this proxy; an evicted one is looked
                        // up again on its next call.
                        private LruCache<String, RemoteRoute> mRoutes = new LruCache<>(64);

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            CallRemote annotation = method.getAnnotation(CallRemote.class);
                            if (annotation == null) {
                                if (method.getDeclaringClass() == Object.class) {
                                    if ("hashCode".equals(method.getName())) {
                                        return System.identityHashCode(proxy);
                                    }
                                    if ("equals".equals(method.getName())) {
                                        // Two proxies are equal only when they are the same
                                        // instance.
                                        return proxy == args[0];
                                    }
                                }
                                // Other methods without @CallRemote do nothing and return null,
                                // or the default value for a primitive return type.
                                return defaultValue(method.getReturnType());
                            }
                            String route = annotation.value();
                            RemoteRoute remoteRoute = mRoutes.get(route);
                            if (remoteRoute == null) {
                                // The lookup runs with a null context; RemoteExecutor puts the
                                // Route itself in the response data, which is why it is cast
                                // below.
                                Response rsp = Meepo.build(null, route).greenChannel().navigate();
                                // A failed lookup is not cached, so the next call tries again.
                                if (rsp != null && rsp.getData() != null) {
                                    remoteRoute = (RemoteRoute) rsp.getData();
                                    mRoutes.put(route, remoteRoute);
                                }
                            }
                            if (remoteRoute != null) {
                                Method m = remoteRoute.getMethod();
                                if (m != null) {
                                    Logger.d("Remote method found: " + remoteRoute.getMethodName() + ", owner: " + remoteRoute.getOwner().getName());
                                    try {
                                        // The proxy's arguments are passed straight through to a
                                        // static method, so its parameter list must match the
                                        // interface method. A call failure returns null, or the
                                        // default value for a primitive return type.
                                        return m.invoke(null, args);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Returning null from a handler for a primitive return type would
                            // throw a NullPointerException, hence the defaults.
                            return defaultValue(method.getReturnType());
                        }
                    });
            sProxies.put(className, obj);
        }
        // Unchecked cast; the cached object was built for this same interface name.
        return (T) obj;
    }

    /**
     * Gives false, zero or '\0' for each primitive type and null for every reference type and
     * void.
     */
    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }
}
