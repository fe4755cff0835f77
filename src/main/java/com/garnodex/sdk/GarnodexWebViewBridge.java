/*
 * Connects a BridgeWebView page to native features through two channels: methods annotated for
 * addJavascriptInterface under the name "android", and named handlers on the JS bridge that reply
 * through CallBackFunction. The constructor sets the user agent, registers the handlers, then
 * applies status-bar settings taken from the page URL. Permission-gated actions reply
 * asynchronously, so their callbacks are kept in fields until the result arrives. goBack asks the
 * page first and falls back to native navigation after a one-second timeout.
 */
package com.garnodex.sdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import calendar.CalendarEvent;
import calendar.CalendarHelper;
import com.garnodex.sdk.permission.RxPermissions;
import com.garnodex.sdk.utils.Utils;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class GarnodexWebViewBridge {
    /**
     * Each field holds the callback from the latest bridge call and is replaced by the next one.
     * It stays null while the matching method has only been called through the JavaScript
     * interface, and replies are then skipped.
     */
    private CallBackFunction requestPermissionCallback;
    private CallBackFunction queryCalenderCallback;
    BridgeWebView webView;
    BaseActivity activity;
    View rootView;

    public GarnodexWebViewBridge(BaseActivity activity, BridgeWebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        // The activity layout must contain this view, because hasStatusBar pads it to keep content
        // below the status bar.
        rootView = activity.findViewById(R.id.rootView);
        webView.addJavascriptInterface(this, "android");

        resetUserAgent(webView);
        registerJsBridge();
        // init runs after the user agent is set and the handlers are registered. The functionInJs
        // call only logs what the page replies.
        init(url);
        webView.callHandler("functionInJs", "{}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                log("onCallBack: " + data);
            }
        });
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension resource by name, and 0 is returned when the identifier
        // is not found.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int px2Dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest dp. For example, 72 px at density 3.0 gives 24 + 0.5, truncated to
        // 24, and 75 px at density 2.0 gives 37.5 + 0.5 = 38.
        return (int) (pxValue / scale + 0.5f);
    }

    private void registerJsBridge() {
        webView.registerHandler("requestPermission", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The callback is stored before the request so the asynchronous permission result
                // can reply to this caller.
                requestPermissionCallback = function;
                requestPermission(data);
            }
        });

        // This handler and the clearSchedule one never call function, so the page receives no
        // reply from them.
        webView.registerHandler("addSchedule", (data, function) -> {
            addSchedule();
        });

        webView.registerHandler("clearSchedule", (data, function) -> {
            clearSchedule();
        });

        webView.registerHandler("getScheduleState", (data, function) -> {
            queryCalenderCallback = function;
            getScheduleState();
        });

        webView.registerHandler("getVehicleData", (data, function) -> {
            function.onCallBack(getVehicleData());
        });
    }

    @JavascriptInterface
    public void addSchedule() {
        try {
            // The event is added only if both calendar permissions are granted; denial adds
            // nothing and errors are only logged.
            new RxPermissions(activity).request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).subscribe(hasPersmission -> {
                if (hasPersmission) {
                    // The start is 09:00:00.000 today in the default time zone, even when that
                    // time has already passed. The event lasts one hour and repeats daily through
                    // the RRULE string.
                    Calendar Cal = Calendar.getInstance();
                    Cal.set(Calendar.HOUR_OF_DAY, 9);
                    Cal.set(Calendar.MINUTE, 0);
                    Cal.set(Calendar.SECOND, 0);
                    Cal.set(Calendar.MILLISECOND, 0);
                    long triggerTimeMs = Cal.getTimeInMillis();
                    CalendarEvent event = new CalendarEvent("签到领积分",
                            "快去【CarPal】签到领积分吧~更多福利等你拿",
                            "CarPal", triggerTimeMs, triggerTimeMs+DateUtils.HOUR_IN_MILLIS,0,
                            "FREQ=DAILY;INTERVAL=1");
                    Log.d("calender event",  Utils.objectToJson(event));
                    CalendarHelper.addEvent(activity, event);
                }
            }, (throwable) -> {
                throwable.printStackTrace();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void back() {
        // Closes the activity at once, unlike goBack, which lets the page handle the back action
        // first.
        log("back");
        activity.finish();
    }

    @JavascriptInterface
    public void callApp(String packageName) {
        if (GarnodexManager.sAdapter != null) {
            GarnodexManager.sAdapter.callApp(packageName);
        }
    }

    @JavascriptInterface
    public String checkMapList() {
        // Checks three fixed packages in order. The first two tokens carry a trailing comma and
        // the third does not, so the result is empty when none is installed and ends with a comma
        // when the third package is missing.
        StringBuilder builder = new StringBuilder();
        if (Objects.equals(hasApp("com.autonavi.minimap"), "1")) {
            builder.append("aMap,");
        }
        if (Objects.equals(hasApp("com.baidu.BaiduMap"), "1")) {
            builder.append("baiduMap,");
        }
        if (Objects.equals(hasApp("com.tencent.map"), "1")) {
            builder.append("tencentMap");
        }
        log(builder.toString());
        return builder.toString();
    }

    @JavascriptInterface
    public void clearSchedule() {
        try {
            new RxPermissions(activity).request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).subscribe(hasPersmission -> {
                if (hasPersmission) {
                    // Every event that queryEvents returns for this calendar id is deleted, with
                    // one delete call per event.
                    long calId = CalendarHelper.getCalendarId( activity);
                     List<CalendarEvent> events = CalendarHelper.queryEvents(activity, calId);
                    if (events != null) {
                        for (CalendarEvent e : events) CalendarHelper.deleteEvent(activity, e.getId());
                    }
                }
            }, (throwable) -> {
                throwable.printStackTrace();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getScheduleState() {
        try {
            new RxPermissions(activity).request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR).subscribe(hasPersmission -> {
                if (hasPersmission) {
                    long calId = CalendarHelper.getCalendarId( activity);
                    List<CalendarEvent> events = CalendarHelper.queryEvents( activity, calId);
                    Log.d("garnodex_test", Utils.objectToJson(events));
                    if (queryCalenderCallback != null) {
                        // Replies "true" when at least one event exists, and "false" when there
                        // are none or permission is denied. Both error paths reply "0" instead.
                        if (events != null && events.size() > 0) {
                            queryCalenderCallback.onCallBack("true");
                        } else {
                            queryCalenderCallback.onCallBack("false");
                        }
                    }
                } else if (queryCalenderCallback != null) {
                    queryCalenderCallback.onCallBack("false");
                }
            }, (throwable) -> {
                throwable.printStackTrace();
                if (queryCalenderCallback != null) {
                    queryCalenderCallback.onCallBack("0");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (queryCalenderCallback != null) {
                queryCalenderCallback.onCallBack("0");
            }
        }
    }

    @JavascriptInterface
    public String getUserPhone() {
        if (GarnodexManager.sAdapter == null) {
            // An empty string is returned when no adapter has been set.
            return "";
        }
        return GarnodexManager.sAdapter.getUserPhone();
    }

    @JavascriptInterface
    public String getVehicleData() {
        // Returns the same fixed JSON object on every call, and the getVehicleData handler passes
        // it straight to the bridge callback.
        return "{" +
                "\"aveFuelConsumption\":8.7," +
                "\"distanceToEmpty\":120," +
                "\"remain\":0.01" +
                "}";
    }

    public void goBack() {
        log("goBack" );
        // The timeout is posted before asking the page, so a reply from the page's goBack handler
        // can remove it. If no reply arrives within 1000 ms, finishRunnable runs.
        goBackTimeOut();
        webView.callHandler("goBack", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                webView.removeCallbacks(finishRunnable);
                log("goBack removeCallbacks finishRunnable" );
            }
        });
    }

    public void goBackTimeOut() {
        webView.postDelayed(finishRunnable, 1000);
    }


   /**
    * Fallback back action: it steps back in WebView history when possible and otherwise finishes
    * the activity.
    */
   Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (webView.canGoBack()) {
                log("canGoBack true do webview goBack" );
                webView.goBack();
            } else {
                activity.finish();
                log("canGoBack false do finish" );
            }
        }
    };

    @JavascriptInterface
    public void gotoMap(String url) {
        try {
            // The intent has data but no action, so the URL's scheme decides which activity
            // resolves it. A failure such as no matching activity is caught and logged.
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch(Exception e)  {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public String hasApp(String packageName) {
        // Scans the installed package list with a case-insensitive name match and returns "1" or
        // "0" as strings for the JavaScript side.
        List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo appInfo = packages.get(i);
            if (appInfo.packageName.equalsIgnoreCase(packageName)) return "1";
        }
        return "0";
    }

    @JavascriptInterface
    public void hasStatusBar() {
        hasStatusBar(null, null);
    }

    @JavascriptInterface
    public void hasStatusBar(String status) {
        hasStatusBar(status, null);
    }

    @JavascriptInterface
    public void hasStatusBar(String status, String light) {
        // Interface methods are called on a background thread, so view changes are posted to the
        // UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.setContentLayoutFitsSystemWindows(false);
                    // Text is dark unless light is exactly "0", so null or any other value gives
                    // dark text.
                    boolean isDarkText = !Objects.equals(light, "0");
                    // A status of "0" removes top padding so content draws under the status bar.
                    // Any other value, null included, pads the root view by the status bar height.
                    if (Objects.equals(status, "0")) {
                        activity.updateStatusBarTextStyle(isDarkText);
                        rootView.setPadding(0, 0, 0, 0);
                        log("status 1  沉浸式"+status + " light " + light );
                    } else  {
                        activity.updateStatusBarTextStyle(isDarkText);
                        rootView.setPadding(0, getStatusBarHeight(), 0, 0);
                        log("status 2 非沉浸式"+status + " light " + light );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log("status 沉浸式错误"+status + " light " + light + e);
                }
            }
        });
    }

    @JavascriptInterface
    public String hasWechat() {
        log("hasWechat");
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // case maps to "0".
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return "1";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public void init(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            // For example, "?status=0&light=0" gives no padding and light text. With no query both
            // values are null, which gives padding and dark text.
            hasStatusBar(uri.getQueryParameter("status"), uri.getQueryParameter("light"));
        }
    }


    void log(String msg) {
        Log.d("WebViewBridge", msg);
    }

    @JavascriptInterface
    public void openMiniApp(String uri) {
        log("uri " + uri);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch(Exception e)  {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void requestPermission(String permissions) {
        log("requestPermission " + permissions);
        if (permissions != null) {
            // Splits on commas without trimming, so "A,B" yields two names. The stored callback
            // gets "1" for a true result, and "0" for false or on error.
            String[] permissionsArray = permissions.split(",");
            try {
                new RxPermissions(activity).request(permissionsArray).subscribe(hasPersmission -> {
                    if (requestPermissionCallback != null) requestPermissionCallback.onCallBack(hasPersmission ? "1" : "0");
                }, (throwable) -> {
                    throwable.printStackTrace();
                    if (requestPermissionCallback != null) requestPermissionCallback.onCallBack("0");
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resetUserAgent(WebView webView) {
        String oldUserAgent = webView.getSettings().getUserAgentString();
        // Appends a token to the existing agent string with the package name, a fixed version and
        // the status bar height in dp. For example, 72 px at density 3.0 ends the token with /24.
        String newUserAgent = "GarnoDex/Android/" + activity.getPackageName() + "/2.0.0/" + px2Dip(activity, getStatusBarHeight());
        log("addUserAgent: " + newUserAgent);
        webView.getSettings().setUserAgentString(oldUserAgent + " " + newUserAgent);
    }

    void startActivity(Intent intent) {
        activity.startActivity(intent);

    }
}
