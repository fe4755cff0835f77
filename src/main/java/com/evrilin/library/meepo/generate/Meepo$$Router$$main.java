/*
 * Registers eight routes, all pointing at MainRouter, under the group name "main", filled into
 * ROUTES on the first find. Lookup matches entry.route exactly, so a key such as
 * "action/common/sendToCar" is found here only with that full string; on a hit the route is lazily
 * initialised and copied into temp.
 */
package com.evrilin.library.meepo.generate;

import com.evrilin.library.meepo.annotation.Action;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.core.IRouter;
import com.evrilin.library.meepo.core.Route;

import java.util.HashMap;

public final class Meepo$$Router$$main implements IRouter {
	private final HashMap<String, Route> ROUTES = new HashMap<>();
	private boolean mLazyLoad;
	protected void lazyLoad(){
		// main
		ROUTES.put("action/common/sendToCar", new Route("action/common/sendToCar", com.evrilin.energesdk.entrance.MainRouter.class, "sendToCar", Action.class));
		ROUTES.put("action/common/miniPopupInfo", new Route("action/common/miniPopupInfo", com.evrilin.energesdk.entrance.MainRouter.class, "getUserMiniPopupInfo", Action.class));
		// Although the key begins with page/, this entry is built with Action.class like the rest
		// of this table.
		ROUTES.put("page/common/activity", new Route("page/common/activity", com.evrilin.energesdk.entrance.MainRouter.class, "openActivityWithType", Action.class));
		ROUTES.put("action/common/showOrderList", new Route("action/common/showOrderList", com.evrilin.energesdk.entrance.MainRouter.class, "showOrderList", Action.class));
		ROUTES.put("action/energySDK/getWechatConfigRoutePath", new Route("action/energySDK/getWechatConfigRoutePath", com.evrilin.energesdk.entrance.MainRouter.class, "getWeChatMiniProgramConfig", Action.class));
		ROUTES.put("action/common/userPopupStatus", new Route("action/common/userPopupStatus", com.evrilin.energesdk.entrance.MainRouter.class, "setUserPopupStatus", Action.class));
		ROUTES.put("action/common/scanToCharge", new Route("action/common/scanToCharge", com.evrilin.energesdk.entrance.MainRouter.class, "scanToCharge", Action.class));
		ROUTES.put("action/common/checkChargeOrderScan", new Route("action/common/checkChargeOrderScan", com.evrilin.energesdk.entrance.MainRouter.class, "checkChargeOrderScan", Action.class));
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
		// Null means no route of this group matches the string.
		return route;
	}

	@Override
	public String group() {
		return "main";
	}
}
