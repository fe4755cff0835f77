/*
 * Router for the common group, mapping two route strings, one action and one page, loaded on first
 * lookup and resolved by exact key in find.
 */
package com.evrilin.library.meepo.generate;

import com.evrilin.library.meepo.annotation.Action;
import com.evrilin.library.meepo.annotation.Page;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.core.IRouter;
import com.evrilin.library.meepo.core.Route;

import java.util.HashMap;

public final class Meepo$$Router$$common implements IRouter {
	private final HashMap<String, Route> ROUTES = new HashMap<>();
	private boolean mLazyLoad;
	protected void lazyLoad(){
		// common
		ROUTES.put("action/common/webViewAfterLogin", new Route("action/common/webViewAfterLogin", com.evrilin.common.web.WebViewActivity.class, "showAfterLogin", Action.class));
		// Both entries point at WebViewActivity; they differ in the key, the name string passed
		// and the annotation class.
		ROUTES.put("page/common/webView", new Route("page/common/webView", com.evrilin.common.web.WebViewActivity.class, "show", Page.class));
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
		return "common";
	}
}
