/*
 * Maps four pay actions to PayMeepoManager, each with its own name string, and hands them out
 * through find once the table has been built on first use. A hit triggers lazyInit and is saved
 * into temp before it is returned; any other string, such as "action/pay/close", returns null.
 */
package com.evrilin.library.meepo.generate;

import com.evrilin.library.meepo.annotation.Action;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.core.IRouter;
import com.evrilin.library.meepo.core.Route;

import java.util.HashMap;

public final class Meepo$$Router$$pay implements IRouter {
	private final HashMap<String, Route> ROUTES = new HashMap<>();
	/**
	 * Instance field, so each new router rebuilds the table on its own first find.
	 */
	private boolean mLazyLoad;
	protected void lazyLoad(){
		// pay
		ROUTES.put("action/pay/destroy", new Route("action/pay/destroy", com.evrilin.pay.manager.PayMeepoManager.class, "destroyPayDialog", Action.class));
		ROUTES.put("action/pay/parkingChargeShow", new Route("action/pay/parkingChargeShow", com.evrilin.pay.manager.PayMeepoManager.class, "showParkingChargePayDialog", Action.class));
		ROUTES.put("action/pay/show", new Route("action/pay/show", com.evrilin.pay.manager.PayMeepoManager.class, "showPayDialog", Action.class));
		ROUTES.put("action/pay/init", new Route("action/pay/init", com.evrilin.pay.manager.PayMeepoManager.class, "initWXSDK", Action.class));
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
		return "pay";
	}
}
