/*
 * Resolves uris into Requests. A uri passes through the chain of preparers to become an Entry, the
 * RouterMapper finds its Route, and the first RequestFactory whose behavior equals the route's
 * builds the Request. An UnknownEntry, a missing route or no matching factory each give an
 * UnknownRequest that wraps the entry. The mapper and lists are the ones Meepo passes in, held by
 * reference.
 */
package com.evrilin.library.meepo.client;

import com.evrilin.library.meepo.Logger;
import com.evrilin.library.meepo.core.Interceptor;
import com.evrilin.library.meepo.core.RequestFactory;
import com.evrilin.library.meepo.core.Route;
import com.evrilin.library.meepo.core.UnknownRequest;

import java.util.List;

public final class RouterClient {
    private RouterMapper mRouterMapper;
    private List<Preparer> mPreparers;
    private List<RequestFactory> mRequestFactories;

    /**
     * Moves Preparer.DEFAULT to the end of the list it is given, which is modified in place, not
     * copied; it runs after the preparers already in it, also those of a later init.
     */
    public RouterClient(RouterMapper mapper, List<Preparer> preparers, List<RequestFactory> factories) {
        mRouterMapper = mapper;
        preparers.remove(Preparer.DEFAULT);
        preparers.add(Preparer.DEFAULT);
        mPreparers = preparers;
        mRequestFactories = factories;
    }

    /**
     * Builds a new chain at index 0 for each call, so calls share no cursor; the result is null if
     * the chain runs past the last preparer.
     */
    public Entry handle(String uri) {
        EntryProcessorChain chain = new EntryProcessorChain(mPreparers);
        return chain.proceed(uri);
    }

    public Request request(String uri) {
        return request(handle(uri));
    }

    public Request request(Entry entry) {
        if (entry instanceof UnknownEntry) {
            Logger.w("Unknown entry: " + entry.uri);
            return new UnknownRequest(entry);
        }
        Route route = mRouterMapper.find(entry);
        if (route != null) {
            for (RequestFactory factory : mRequestFactories) {
                // First match wins, so with the built-in order a page factory is chosen before
                // action or remote for the same behavior.
                if (factory.behavior() == route.getBehavior()) {
                    return factory.create(entry, route);
                }
            }
        }
        Logger.w("Unknown route: " + entry.route);
        return new UnknownRequest(entry);
    }

    /**
     * Each proceed creates a new chain one index further on. A preparer can call proceed on the
     * chain it receives to pass a source, possibly rewritten, on to the next preparer, or it can
     * return an Entry itself and stop the chain there. The starting chain has a null source.
     */
    private static class EntryProcessorChain implements Interceptor.Chain<String, Entry> {
        private List<Preparer> mPreparers;
        private int mIndex;
        private String mSource;

        public EntryProcessorChain(List<Preparer> preparers) {
            mPreparers = preparers;
        }

        @Override
        public String source() {
            return mSource;
        }

        @Override
        public Entry proceed(String source) {
            // Past the last preparer there is no one left to produce an Entry, so the chain yields
            // null.
            if (mIndex >= mPreparers.size()) return null;
            EntryProcessorChain internal = new EntryProcessorChain(mPreparers);
            internal.mIndex = this.mIndex + 1;
            internal.mSource = source;
            Preparer preparer = mPreparers.get(mIndex);
            return preparer.intercept(internal);
        }

    }

}
