/*
 * Single-route router for the chargeServer group: the first find call registers the home page
 * route, and every call then looks up entry.route, initialises a hit with lazyInit and stores it
 * into temp.
 */
package com.evrilin.library.meepo.generate;

import com.evrilin.library.meepo.annotation.Page;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.core.IRouter;
import com.evrilin.library.meepo.core.Route;

import java.util.HashMap;

public final class Meepo$$Router$$chargeServer implements IRouter {
	private final HashMap<String, Route> ROUTES = new HashMap<>();
	private boolean mLazyLoad;
	protected void lazyLoad(){
		// chargeServer
		ROUTES.put("page/chargeServer/chargeServerHome", new Route("page/chargeServer/chargeServerHome", com.evrilin.chargeserver.ui.ChargeServerMainActivity.class, "getIntent", Page.class));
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
			temp.put(route.getRoute(), route);
		}
		// Returns null for any route string other than "page/chargeServer/chargeServerHome".
		return route;
	}

	@Override
	public String group() {
		return "chargeServer";
	}
}
