package com.jallaza.core.common.route.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.core.common.dialog.impl.RxDialogActivity;
import com.jallaza.core.common.route.IRouterCallback;
import com.jallaza.core.common.route.SWRouterComponent;
import com.jallaza.core.common.util.ParseUtil;
import com.jallaza.core.common.util.RxRunUtils;
import com.jallaza.sweet.core.event.SWEvent;
import com.jallaza.sweet.core.event.SWEventManagerService;
import com.jallaza.sweet.core.user.SWUserSessionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import signin.UserSession;

/**
 * Banner links: the system hands a normelio:// link to the dispatch page, the parser reads it,
 * asks for a signed-in user when the link needs one, and the interceptors route it.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerRouteTest {

    /** Takes every link before the app's own interceptor and records what the parser made of it. */
    static class Recorder implements IRouterInterceptor {
        BannerRouterMeta meta;

        @Override
        public int getPriority() {
            return 10;
        }

        @Override
        public void onProcess(BannerRouterMeta meta, IRouterResult result) {
            this.meta = meta;
            // Reports success for every link it sees, so the cases that add Recorder expect "ok".
            result.fireRet(ResultType.Success, null);
        }
    }

    /** The outcome handed to the router's callback: "ok" or the failure message. */
    static class Outcome implements IRouterCallback {
        /**
         * volatile, so a write made by the callback is seen by the polling loop in waitFor
         * whichever thread makes it.
         */
        volatile String value;

        @Override
        public void onRouteSuccess() {
            value = "ok";
        }

        @Override
        public void onRouteFail(int code, String message) {
            // String.valueOf turns a null message into "null", so a failure always ends waitFor.
            value = String.valueOf(message);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();

    @After
    public void tearDown() {
        SWRouterComponent.getInstance().removeRouterInterceptor(recorder);
        UserSession.INSTANCE.signOut();
    }

    /** Routes the link as the app does: the started intent is resolved by the system and opened. */
    private Outcome open(String url) {
        Outcome outcome = new Outcome();
        SWRouterComponent.getInstance().bannerRoute(app, url, outcome);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Resolution goes through the package manager, so the link's intent must reach the
        // dispatch page the way the system would route it.
        assertEquals(BannerDispatchActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // Building and setting up the page runs the dispatch; routing may finish later, so callers
        // wait on the returned Outcome.
        Robolectric.buildActivity(BannerDispatchActivity.class, started).setup();
        return outcome;
    }

    private Intent nextStartedActivity() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent started;
        // Polls for up to 10 seconds, draining the main looper on each pass, and returns null if
        // nothing was started.
        while ((started = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return started;
    }

    private void waitFor(Outcome outcome) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Stops after 10 seconds without failing; the case's own assertion then reports the
        // missing result.
        while (outcome.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void h5LinkOpensTheWebPageWithItsUrl() throws Exception {
        Outcome outcome = open("normelio://h5/activity?from=banner&routeUrl=https://h5.example.invalid/summer.html");
        waitFor(outcome);

        assertEquals("ok", outcome.value);
        // After the dispatch page, the next started activity is the web page, carrying routeUrl
        // under key_web_url.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("com.evrilin.common.web.WebViewActivity", page.getComponent().getClassName());
        assertEquals("https://h5.example.invalid/summer.html", page.getStringExtra("key_web_url"));
    }

    @Test
    public void nativeLinkToAPageThisAppLacksFailsAsALostRoute() throws Exception {
        Outcome outcome = open("normelio://native/energy/mine?from=banner");
        waitFor(outcome);
        // The path has no route in this app, so the router's lost-route message comes back through
        // onRouteFail.
        assertEquals("找不到指定路由", outcome.value);
    }

    @Test
    public void linkIsParsedIntoTypePathParametersAndRouteUrl() throws Exception {
        SWRouterComponent.getInstance().addRouterInterceptor(recorder);
        // Example: the trailing slash of /energy/mine/ is dropped, and needLogin and routeUrl are
        // left out of extraParams. routeUrl also keeps its own ?b=1&c=2 rather than being split
        // into further parameters.
        Outcome outcome = open("normelio://native/energy/mine/?from=banner&needLogin=0&routeUrl=https://h5.example/a?b=1&c=2");
        waitFor(outcome);

        assertEquals("ok", outcome.value);
        assertEquals(BannerRouteType.Native, recorder.meta.routeType);
        assertEquals("/energy/mine", recorder.meta.getRoutePath());
        // needLogin=0 reads as false, so no sign-in is asked for.
        assertFalse(recorder.meta.isNeedLogin());
        assertEquals("https://h5.example/a?b=1&c=2", recorder.meta.getRouteUrl());
        Map<String, String> extras = new HashMap<>();
        extras.put("from", "banner");
        assertEquals(extras, recorder.meta.extraParams);
    }

    @Test
    public void linksOfAnUnknownTypeOrWithoutTheirUrlAreRejected() throws Exception {
        SWRouterComponent.getInstance().addRouterInterceptor(recorder);
        // flutter is not a known route type, and the h5 link below lacks its required routeUrl.
        Outcome unknown = open("normelio://flutter/home");
        waitFor(unknown);
        Outcome noUrl = open("normelio://h5/page?from=banner");
        waitFor(noUrl);

        assertEquals("url参数非法", unknown.value);
        assertEquals("指定H5类型时，routeUrl参数不能为空", noUrl.value);
        // Neither rejected link reached Recorder, so both checks happen before the interceptors
        // run.
        assertNull(recorder.meta);
    }

    @Test
    public void signedOutUserIsAskedToSignInAndCancellingFailsTheRoute() throws Exception {
        SWRouterComponent.getInstance().addRouterInterceptor(recorder);
        Outcome outcome = open("normelio://h5/activity?needLogin=1&routeUrl=activity/summer.html");
        // While signed out, the needLogin=1 link starts an RxDialogActivity to host the sign-in
        // dialog.
        Intent dialogHost = nextStartedActivity();
        assertNotNull(dialogHost);
        Activity host = Robolectric.buildActivity(RxDialogActivity.class, dialogHost).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sign in", ((android.widget.TextView) dialog.findViewById(com.lanrotor.pickup.R.id.tv_title)).getText().toString());

        // The negative button cancels the sign-in, which fails the route with the cancel message.
        dialog.findViewById(com.lanrotor.pickup.R.id.tv_negative).performClick();
        waitFor(outcome);

        // A further idle lets the host page's finish go through before it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("用户取消了登录", outcome.value);
        assertNull(recorder.meta);
        assertEquals(true, host.isFinishing());
    }

    @Test
    public void signedOutUserWhoSignsInIsRoutedOnward() throws Exception {
        SWRouterComponent.getInstance().addRouterInterceptor(recorder);
        Outcome outcome = open("normelio://h5/activity?needLogin=1&routeUrl=activity/summer.html?t=${token}");
        Intent dialogHost = nextStartedActivity();
        Robolectric.buildActivity(RxDialogActivity.class, dialogHost).setup();
        // The session is filled in before the positive button is pressed, so the route can go on
        // without opening a sign-in page.
        UserSession.INSTANCE.signIn("tk1", "{\"id\":\"u1\"}");
        ShadowDialog.getLatestDialog().findViewById(com.lanrotor.pickup.R.id.tv_positive).performClick();
        waitFor(outcome);

        assertEquals("ok", outcome.value);
        // ${token} in routeUrl is replaced with the session token, tk1.
        assertEquals("activity/summer.html?t=tk1", recorder.meta.getRouteUrl());
    }

    @Test
    public void signInPageThatOpensIsAwaitedUntilItsLoginEvent() throws Exception {
        // Registers the sign-in path with ARouter, mapped to a plain Activity, so pressing the
        // positive button has a page to open.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(SWUserSessionService.LoginPath, RouteMeta.build(
                RouteType.ACTIVITY, Activity.class, SWUserSessionService.LoginPath, "userlogin", -1, Integer.MIN_VALUE)));
        try {
            SWRouterComponent.getInstance().addRouterInterceptor(recorder);
            Outcome outcome = open("normelio://h5/activity?needLogin=1&routeUrl=activity/summer.html?t=${token}");
            Robolectric.buildActivity(RxDialogActivity.class, nextStartedActivity()).setup();
            ShadowDialog.getLatestDialog().findViewById(com.lanrotor.pickup.R.id.tv_positive).performClick();
            assertEquals(Activity.class.getName(), nextStartedActivity().getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idle();
            // The route is held while the sign-in page is open, so there is no outcome yet.
            assertNull(outcome.value);

            UserSession.INSTANCE.signIn("tk1", "{\"id\":\"u1\"}");
            // Publishing AccountLogin_OK after signing in is what lets the held route go on.
            SWEventManagerService.getInstance().publish(app, new SWEvent("AccountLogin_OK"));
            waitFor(outcome);

            assertEquals("ok", outcome.value);
            assertEquals("activity/summer.html?t=tk1", recorder.meta.getRouteUrl());
        } finally {
            // This app has no sign-in page: the route is dropped again for the other cases.
            Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
            routes.setAccessible(true);
            ((Map<?, ?>) routes.get(null)).remove(SWUserSessionService.LoginPath);
        }
    }

    @Test
    public void signedInUserIsRoutedWithTheSessionFilledIntoTheLink() throws Exception {
        SWRouterComponent.getInstance().addRouterInterceptor(recorder);
        UserSession.INSTANCE.signIn("tk1", "{\"id\":\"u1\",\"mobile\":\"13800000000\"}");
        // Already signed in, so no dialog is shown; ${token} and ${userId} are both filled, giving
        // t=tk1 and u=u1, the id from the session's JSON.
        Outcome outcome = open("normelio://h5/activity?needLogin=1&routeUrl=activity/summer.html?t=${token}&u=${userId}");
        waitFor(outcome);

        assertEquals("ok", outcome.value);
        assertEquals("activity/summer.html?t=tk1&u=u1", recorder.meta.getRouteUrl());
    }

    @Test
    public void jsonTextIsParsedIntoTheAskedType() {
        // Map equality compares entries, so the parsed HashMap equals the single-entry map.
        assertEquals(Collections.singletonMap("from", "banner"),
                ParseUtil.INSTANCE.safetyParseType("{\"from\":\"banner\"}", HashMap.class));
    }

    @Test
    public void workForTheMainThreadRunsOnTheMainThread() throws Exception {
        Thread[] ranOn = new Thread[1];
        // The second argument is passed as null; the task records the thread it runs on.
        RxRunUtils.INSTANCE.runOnMainThread(() -> ranOn[0] = Thread.currentThread(), null);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds while draining the main looper, which is where the posted
        // task runs.
        while (ranOn[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Looper.getMainLooper().getThread(), ranOn[0]);
    }
}
