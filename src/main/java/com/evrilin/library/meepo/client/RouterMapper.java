/*
 * Holds the registered routers and one map from route key to Route, which is passed to every
 * router's find. find checks the map first, then the first router whose group equals the entry's
 * group, then the other routers in registration order, and returns null when none of them matches.
 */
package com.evrilin.library.meepo.client;

import android.text.TextUtils;

import com.evrilin.library.meepo.Logger;
import com.evrilin.library.meepo.core.IRouter;
import com.evrilin.library.meepo.core.Route;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class RouterMapper {
    private List<IRouter> mRouters;
    private HashMap<String, Route> mRoutes;

    public RouterMapper() {
        mRouters = new LinkedList<>();
        mRoutes = new HashMap<>();
    }

    public void registerRouter(IRouter router) {
        mRouters.add(router);
    }

    /**
     * Example: for route "shop/user/edit" with group "user", a hit in the map is returned at once;
     * otherwise the "user" router is asked, then every router of another group.
     */
    public Route find(Entry entry) {
        if (entry == null) return null;
        Route route = mRoutes.get(entry.route);
        if (route != null) {
            Logger.d("Route found: " + route.getRoute() + ", from: cache");
            return route;
        }
        IRouter group = findGroup(entry.group);
        if (group != null) {
            route = group.find(entry, mRoutes);
            if (route != null) {
                Logger.d("Route found: " + route.getRoute() + ", from: group");
                return route;
            }
        }
        for (IRouter router : mRouters) {
            // Skips every router with the entry's group, not only the one already asked, so a
            // second router registered for the same group is never searched.
            if (TextUtils.equals(router.group(), entry.group)) {
                continue;
            }
            route = router.find(entry, mRoutes);
            if (route != null) {
                Logger.d("Route found: " + route.getRoute() + ", from: other");
                return route;
            }
        }
        return null;
    }

    private IRouter findGroup(String group) {
        for (IRouter router : mRouters) {
            // TextUtils.equals treats two nulls as equal, so an entry with no group matches a
            // router whose group() returns null.
            if (TextUtils.equals(router.group(), group)) {
                return router;
            }
        }
        return null;
    }

}
