/*
 * A hand-built route table for the group "evrlibtest", keyed by route string and filled in the
 * constructor: one activity route and two static-method routes. find looks up the entry's route;
 * on a match it calls lazyInit on the route and records it in the caller's temp map under its
 * route string.
 */
package com.evrilin.library.meepo.generate;

import com.evrilin.library.meepo.MeepoTest;
import com.evrilin.library.meepo.annotation.Action;
import com.evrilin.library.meepo.annotation.Page;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.core.IRouter;
import com.evrilin.library.meepo.core.Route;

import java.util.HashMap;

/**
 * A route table of the form the generated ones have, for MeepoTest's targets.
 */
public final class Meepo$$Router$$evrlibtest implements IRouter {
    private final HashMap<String, Route> ROUTES = new HashMap<>();

    public Meepo$$Router$$evrlibtest() {
        ROUTES.put("page/evrlibtest/target", new Route("page/evrlibtest/target", MeepoTest.TargetActivity.class, Page.class));
        ROUTES.put("page/evrlibtest/web", new Route("page/evrlibtest/web", MeepoTest.class, "webPage", Page.class));
        ROUTES.put("action/evrlibtest/sum", new Route("action/evrlibtest/sum", MeepoTest.class, "sum", Action.class));
    }

    @Override
    public Route find(Entry entry, HashMap<String, Route> temp) {
        // On a miss the result is null and temp is left unchanged.
        Route route = ROUTES.get(entry.route);
        if (route != null) {
            route.lazyInit();
            temp.put(route.getRoute(), route);
        }
        return route;
    }

    @Override
    public String group() {
        return "evrlibtest";
    }
}
