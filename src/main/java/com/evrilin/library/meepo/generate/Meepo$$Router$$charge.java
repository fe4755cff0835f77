/*
 * Holds the charge group's two routes in a map that is filled on the first find call, then answers
 * lookups by exact route string, calling lazyInit on a hit and copying it into the caller's temp
 * map before returning it.
 */
package com.evrilin.library.meepo.generate;

import com.evrilin.library.meepo.annotation.Action;
import com.evrilin.library.meepo.annotation.Page;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.core.IRouter;
import com.evrilin.library.meepo.core.Route;

import java.util.HashMap;

public final class Meepo$$Router$$charge implements IRouter {
	private final HashMap<String, Route> ROUTES = new HashMap<>();
	/**
	 * Stays false until the first find, so the two puts run once per instance.
	 */
	private boolean mLazyLoad;
	protected void lazyLoad(){
		// charge
		ROUTES.put("page/charge/chargePage", new Route("page/charge/chargePage", com.evrilin.charge.manager.ChargeMeepoManager.class, "showChargingPage", Action.class));
		ROUTES.put("page/charge/chargingPageInternal", new Route("page/charge/chargingPageInternal", com.evrilin.charge.activity.ChargingActivity.class, Page.class));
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
		return route;
	}

	@Override
	public String group() {
		return "charge";
	}
}
