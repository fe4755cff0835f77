/*
 * Lazily filled lookup table for the familyPile group's nine routes: find fills ROUTES on its
 * first call, then fetches the Route keyed by entry.route. Found routes get lazyInit and are also
 * put into the caller-supplied temp map, so the caller collects each route it has resolved; a
 * missing key yields null.
 */
package com.evrilin.library.meepo.generate;

import com.evrilin.library.meepo.annotation.Action;
import com.evrilin.library.meepo.annotation.Page;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.core.IRouter;
import com.evrilin.library.meepo.core.Route;

import java.util.HashMap;

public final class Meepo$$Router$$familyPile implements IRouter {
	private final HashMap<String, Route> ROUTES = new HashMap<>();
	private boolean mLazyLoad;
	protected void lazyLoad(){
		// familyPile
		ROUTES.put("page/familyPile/h5WorkOrder", new Route("page/familyPile/h5WorkOrder", com.evrilin.chargehomeclient.workorder.HomeWorkOrderWebActivity.class, Page.class));
		// The key starts with page/ yet this entry passes Action.class, so the key prefix does not
		// fix which annotation class a route carries.
		ROUTES.put("page/familyPile/pileAccount", new Route("page/familyPile/pileAccount", com.evrilin.chargehomeclient.manager.HomePileManagerFunction.class, "openPileAccountPage", Action.class));
		ROUTES.put("page/familyPile/UserManual", new Route("page/familyPile/UserManual", com.evrilin.chargehomeclient.activity.HomePileUserManualActivity.class, Page.class));
		ROUTES.put("page/familyPile/familyPileHome", new Route("page/familyPile/familyPileHome", com.evrilin.chargehomeclient.activity.HomeChargeActivity.class, Page.class));
		// This and the four lines below, with the pileAccount entry, make six entries on
		// HomePileManagerFunction, each with its own name string.
		ROUTES.put("action/familyPile/setUserId", new Route("action/familyPile/setUserId", com.evrilin.chargehomeclient.manager.HomePileManagerFunction.class, "setUserId", Action.class));
		ROUTES.put("action/familyPile/orderForm", new Route("action/familyPile/orderForm", com.evrilin.chargehomeclient.manager.HomePileManagerFunction.class, "showWorkOrderPage", Action.class));
		ROUTES.put("action/familyPile/init", new Route("action/familyPile/init", com.evrilin.chargehomeclient.manager.HomePileManagerFunction.class, "init", Action.class));
		ROUTES.put("action/familyPile/showHomePileEntrance", new Route("action/familyPile/showHomePileEntrance", com.evrilin.chargehomeclient.manager.HomePileManagerFunction.class, "showHomePileEntrance", Action.class));
		ROUTES.put("action/familyPile/show", new Route("action/familyPile/show", com.evrilin.chargehomeclient.manager.HomePileManagerFunction.class, "show", Action.class));
	}

	@Override
	public Route find(Entry entry, HashMap<String, Route> temp) {
		if (!mLazyLoad) {
			lazyLoad();
			mLazyLoad = true;
		}
		Route route = ROUTES.get(entry.route);
		if (route != null) {
			route.lazyInit();
			// temp is keyed by route.getRoute() rather than by the entry.route used for the
			// lookup.
			temp.put(route.getRoute(), route);
		}
		return route;
	}

	@Override
	public String group() {
		return "familyPile";
	}
}
