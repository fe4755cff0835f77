/*
 * Holds one process-wide router instance that init builds from a Config. It loads a generated
 * router class for each group, collects the configured preparers and processors, adds three
 * built-in request factories, and then creates a RouterClient and a RouterServer from those lists.
 * The static entry points page, action and navigate go through Builder. Builder asks the client to
 * turn a uri or Entry into a Request, then commits that Request to the server, which returns a
 * Response. init must run before any of these, because they read sMeepo.
 */
package com.evrilin.library.meepo;

import android.content.Context;

import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.client.Preparer;
import com.evrilin.library.meepo.client.Request;
import com.evrilin.library.meepo.client.RouteListener;
import com.evrilin.library.meepo.client.RouterClient;
import com.evrilin.library.meepo.client.RouterMapper;
import com.evrilin.library.meepo.core.ActionRequestFactory;
import com.evrilin.library.meepo.core.IRouter;
import com.evrilin.library.meepo.core.InjectorProxy;
import com.evrilin.library.meepo.core.PageRequest;
import com.evrilin.library.meepo.core.PageRequestFactory;
import com.evrilin.library.meepo.core.ProxyProvider;
import com.evrilin.library.meepo.core.RemoteRequestFactory;
import com.evrilin.library.meepo.core.RequestFactory;
import com.evrilin.library.meepo.server.Processor;
import com.evrilin.library.meepo.server.Response;
import com.evrilin.library.meepo.server.RouterServer;

import java.util.LinkedList;
import java.util.List;

public final class Meepo {
    public static final String TAG = "Meepo";
    /**
     * Stays null until the first init; handleable and Builder read it without a check, so init is
     * a precondition for every routing call.
     */
    private static Meepo sMeepo = null;
    private RouterMapper mRouterMapper;
    private RouterClient mClient;
    private RouterServer mServer;
    private List<Preparer> mPreparers;
    private List<Processor> mProcessors;
    private List<RequestFactory> mRequestFactories;

    private Meepo() {
        mRouterMapper = new RouterMapper();
        mPreparers = new LinkedList<>();
        mProcessors = new LinkedList<>();
        mRequestFactories = new LinkedList<>();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; each later call
     * reinitializes that same instance instead of making a new one.
     */
    public synchronized static void init(Config config) {
        if (sMeepo == null) {
            sMeepo = new Meepo();
        }
        sMeepo._init(config);
    }

    /**
     * Starts from fresh lists and a fresh mapper, so a repeated init drops everything registered
     * before rather than adding to it. Routers are registered first, then preparers, then
     * processors, then the built-in factories, and the client and server are built last so they
     * see the complete lists. With a null config, nothing comes from it and the logger keeps its
     * previous setting.
     */
    private void _init(Config config) {
        mRouterMapper = new RouterMapper();
        mPreparers = new LinkedList<>();
        mProcessors = new LinkedList<>();
        mRequestFactories = new LinkedList<>();
        if (config != null) {
            Logger.init(config.debug());
            String[] groups = config.groups();
            if (groups != null) {
                Logger.d("Register start...");
                // The timing covers only creating and registering the group routers.
                long start = System.currentTimeMillis();
                IRouter router;
                for (String group : groups) {
                    // A group whose generated class cannot be loaded, or is not an IRouter, gives
                    // null and is skipped without stopping the loop.
                    router = createRouter(group);
                    if (router != null) {
                        registerRouter(router);
                    }
                }
                long end = System.currentTimeMillis();
                Logger.d("Register end... time: " + (end - start) + "ms");
            }
            Preparer[] preparers = config.preparers();
            if (preparers != null) {
                for (Preparer preparer : preparers) {
                    registerEntryProcessor(preparer);
                }
            }
            Processor[] processors = config.processors();
            if (processors != null) {
                for (Processor processor : processors) {
                    registerRouteProcessor(processor);
                }
            }
        }
        registerRouters();
        registerRouteFactories();
        mClient = new RouterClient(mRouterMapper, mPreparers, mRequestFactories);
        mServer = new RouterServer(mProcessors);
    }

    /**
     * Instantiates through the no-argument constructor by reflection; any exception, such as a
     * missing class or a failed constructor, is printed and turned into null.
     */
    private static IRouter createRouter(String group) {
        // Example: group "user" loads com.evrilin.library.meepo.generate.Meepo$$Router$$user.
        String routerClassName = "com.evrilin.library.meepo.generate.Meepo$$Router$$" + group;
        try {
            Object instance = Class.forName(routerClassName).newInstance();
            if (instance instanceof IRouter) {
                return (IRouter) instance;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void registerRouters() {
    }

    /**
     * Public, so routers can be added after init; the next init replaces the mapper, and routers
     * added this way are lost then.
     */
    public void registerRouter(IRouter router) {
        mRouterMapper.registerRouter(router);
        Logger.d("Register router " + router.getClass().getSimpleName());
    }

    /**
     * Order matters: RouterClient uses the first factory whose behavior matches the route, so page
     * is tried before action and remote.
     */
    private void registerRouteFactories() {
        registerRouteFactory(new PageRequestFactory());
        registerRouteFactory(new ActionRequestFactory());
        registerRouteFactory(new RemoteRequestFactory());
    }

    private void registerRouteFactory(RequestFactory factory) {
        mRequestFactories.add(factory);
        Logger.d("Register runtime: " + factory.getClass().getSimpleName());
    }

    /**
     * Null entries in the config array are ignored.
     */
    private void registerEntryProcessor(Preparer preparer) {
        if (preparer == null) return;
        mPreparers.add(preparer);
        Logger.d("Register entry preparer: " + preparer.getClass().getSimpleName());
    }

    /**
     * Null entries in the config array are ignored, as for preparers.
     */
    private void registerRouteProcessor(Processor processor) {
        if (processor == null) return;
        mProcessors.add(processor);
        Logger.d("Register route processor: " + processor.getClass().getSimpleName());
    }

    /**
     * True whenever the preparer chain returns any Entry; no route lookup is done, so an
     * UnknownEntry also counts as handleable.
     */
    public static boolean handleable(String uri) {
        return sMeepo.mClient.handle(uri) != null;
    }

    public static Response page(Context context, String uri) {
        // A requestCode of -1 is passed on when the caller gives none.
        return page(context, uri, -1);
    }

    public static Response page(Context context, String uri, int requestCode) {
        return build(context, uri).requestCode(requestCode).navigate();
    }

    /**
     * Identical to navigate; the kind of request comes from the matched route's behavior, not from
     * this method.
     */
    public static Response action(Context context, String uri) {
        return navigate(context, uri);
    }

    public static <T> T proxy(Class<T> clazz) {
        return ProxyProvider.provide(clazz);
    }

    public static Builder build(Context context, String uri) {
        return new Builder(context, uri);
    }

    public static Builder build(Context context, Entry entry) {
        return new Builder(context, entry);
    }

    public static Response navigate(Context context, String uri) {
        return build(context, uri).navigate();
    }

    public static void inject(Object target) {
        InjectorProxy.inject(target);
    }

    /**
     * Wraps one Request that is resolved as soon as the Builder is constructed; the setters change
     * that Request and return this for chaining, and navigate commits it.
     */
    public static class Builder {
        private Request mRequest;

        public Builder(Context context, String uri) {
            Logger.d("Uri: " + uri);
            mRequest = sMeepo.mClient.request(uri);
            mRequest.setContext(context);
        }

        public Builder(Context context, Entry entry) {
            Logger.d("Uri: " + entry.uri);
            mRequest = sMeepo.mClient.request(entry);
            mRequest.setContext(context);
        }

        /**
         * Applied only when the resolved request is a PageRequest; for any other request type the
         * code is ignored.
         */
        public Builder requestCode(int requestCode) {
            if (mRequest instanceof PageRequest) {
                ((PageRequest) mRequest).setRequestCode(requestCode);
            }
            return this;
        }

        /**
         * The value is dropped when the entry has no Params; an Entry from a successful
         * EntryParser.parse always has one.
         */
        public Builder param(String key, Object value) {
            Entry entry = mRequest.getEntry();
            if (entry.params != null) {
                entry.params.put(key, value);
            }
            return this;
        }

        public Builder routeListener(RouteListener listener) {
            mRequest.setRouteListener(listener);
            return this;
        }

        public Builder greenChannel() {
            mRequest.setGreenChannel(true);
            return this;
        }

        /**
         * Commits to the server built by the most recent init.
         */
        public Response navigate() {
            return sMeepo.mServer.commit(mRequest);
        }
    }

    /**
     * Only groups must be supplied; debug defaults to false, and null preparers or processors mean
     * none are registered.
     */
    public abstract static class Config {
        public abstract String[] groups();

        public boolean debug() {
            return false;
        }

        public Preparer[] preparers() {
            return null;
        }

        public Processor[] processors() {
            return null;
        }

    }

}
