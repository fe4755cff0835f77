/*
 * Route table for the chargeMap group: seventeen entries are put into ROUTES on the first find,
 * after which find does an exact-string lookup on entry.route. A hit is lazily initialised and
 * recorded in the caller's temp map under its getRoute() value; a miss returns null and leaves
 * temp untouched. group() reports "chargeMap", which tells this router apart from the others.
 */
package com.evrilin.library.meepo.generate;

import com.evrilin.library.meepo.annotation.Action;
import com.evrilin.library.meepo.annotation.Page;
import com.evrilin.library.meepo.client.Entry;
import com.evrilin.library.meepo.core.IRouter;
import com.evrilin.library.meepo.core.Route;

import java.util.HashMap;

public final class Meepo$$Router$$chargeMap implements IRouter {
	/**
	 * Keys are the full route strings, each also passed as the first argument of its Route; a
	 * repeated key would replace the earlier entry because HashMap.put overwrites.
	 */
	private final HashMap<String, Route> ROUTES = new HashMap<>();
	private boolean mLazyLoad;
	/**
	 * Runs only through find, guarded by mLazyLoad, so no Route object is built until some route
	 * of this group is first asked for.
	 */
	protected void lazyLoad(){
		// chargeMap
		ROUTES.put("page/chargeMap/stationDetailPage", new Route("page/chargeMap/stationDetailPage", com.evrilin.chargemap.activity.StationDetailActivity.class, Page.class));
		ROUTES.put("page/chargeMap/orderDetailPage", new Route("page/chargeMap/orderDetailPage", com.evrilin.chargemap.activity.OrderDetailActivity.class, Page.class));
		ROUTES.put("page/chargeMap/parkingChargeOrderDetail", new Route("page/chargeMap/parkingChargeOrderDetail", com.evrilin.chargemap.activity.ParkingChargeOrderDetailActivity.class, Page.class));
		ROUTES.put("page/chargeMap/lockList", new Route("page/chargeMap/lockList", com.evrilin.chargemap.activity.LockListActivity.class, Page.class));
		ROUTES.put("page/chargeMap/plugPayConfigPage", new Route("page/chargeMap/plugPayConfigPage", com.evrilin.chargemap.plug_pay.channel.PlugPayConfigActivity.class, Page.class));
		ROUTES.put("action/chargeMap/goOpenLock", new Route("action/chargeMap/goOpenLock", com.evrilin.chargemap.manage.ChargeMapMeepoManager.class, "goOpenLock", Action.class));
		ROUTES.put("action/chargeMap/startScan", new Route("action/chargeMap/startScan", com.evrilin.chargemap.manage.ChargeMapMeepoManager.class, "startScan", Action.class));
		ROUTES.put("page/chargeMap/addCommentPage", new Route("page/chargeMap/addCommentPage", com.evrilin.chargemap.activity.AddEvaluateActivity.class, Page.class));
		ROUTES.put("action/chargeMap/isHideView", new Route("action/chargeMap/isHideView", com.evrilin.chargemap.manage.ChargeMapMeepoManager.class, "isHideView", Action.class));
		ROUTES.put("page/chargeMap/chargeMapHome", new Route("page/chargeMap/chargeMapHome", com.evrilin.chargemap.activity.HomeMapActivity.class, Page.class));
		// Unlike most page routes here, this one passes the extra "getIntent" string between the
		// class and Page.class.
		ROUTES.put("page/chargeMap/commentPage", new Route("page/chargeMap/commentPage", com.evrilin.chargemap.activity.CommentActivity.class, "getIntent", Page.class));
		ROUTES.put("page/chargeMap/FeedbackActivity", new Route("page/chargeMap/FeedbackActivity", com.evrilin.chargemap.activity.FeedbackActivity.class, Page.class));
		ROUTES.put("page/chargeMap/chargeConfirmPage", new Route("page/chargeMap/chargeConfirmPage", com.evrilin.chargemap.activity.ChargeConfirmActivity.class, Page.class));
		ROUTES.put("page/chargeMap/lockListTransition", new Route("page/chargeMap/lockListTransition", com.evrilin.chargemap.activity.LockListTransitionActivity.class, Page.class));
		ROUTES.put("page/chargeMap/plugPayPage", new Route("page/chargeMap/plugPayPage", com.evrilin.chargemap.plug_pay.PlugPayActivity.class, Page.class));
		ROUTES.put("page/chargeMap/rightsAndBenefits", new Route("page/chargeMap/rightsAndBenefits", com.evrilin.chargemap.activity.RightsAndBenefitsActivity.class, Page.class));
		ROUTES.put("page/chargeMap/orderListPage", new Route("page/chargeMap/orderListPage", com.evrilin.chargemap.activity.OrderListActivity.class, Page.class));
	}

	@Override
	public Route find(Entry entry, HashMap<String, Route> temp) {
		// The flag is set only after lazyLoad returns, so if lazyLoad throws, the next find runs
		// it again and its puts overwrite any entries already added.
		if (!mLazyLoad) {
			lazyLoad();
			mLazyLoad = true;
		}
		Route route = ROUTES.get(entry.route);
		if (route != null) {
			// lazyInit is called on every hit, not just the first one for a route.
			route.lazyInit();
			temp.put(route.getRoute(), route);
		}
		return route;
	}

	@Override
	public String group() {
		return "chargeMap";
	}
}
