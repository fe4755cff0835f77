/*
 * Singleton around an HMS Scan Kit RemoteView. initScan builds the view with a centered scan
 * rectangle, routes the first decoded value to the registered callback, and adds the view to fill
 * the given FrameLayout. The host activity must forward its lifecycle events to the on* methods,
 * which do nothing until initScan has run. onDestroy drops the view, the activity reference and
 * the callback, so a later screen must call initScan and setScanResultCallback again.
 */
package com.evrilin.common.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

import java.lang.ref.WeakReference;

/**
 * description 扫码
 */
public class ScanCodeManager {

    private static ScanCodeManager manager;
    private RemoteView remoteView;
    /**
     * Size in dp; initScan scales it by display density to get pixels.
     */
    private final int SCAN_FRAME_SIZE = 240;// 扫描框大小
    private WeakReference<Activity> wContext; // 当前Activity的弱引用
    private ScanResultCallback callback;

    public static ScanCodeManager getInstance() {
        if (manager == null) {
            synchronized (ScanCodeManager.class) {
                if (manager == null) {
                    manager = new ScanCodeManager();
                }
            }
        }
        return manager;
    }

    private ScanCodeManager() {
        // No instance
    }

    public void initScan(Activity activity, FrameLayout frameLayout) {
        this.wContext = new WeakReference<>(activity);
        // get() cannot be null here because the caller still holds the activity.
        float density = wContext.get().getResources().getDisplayMetrics().density;
        int w = wContext.get().getResources().getDisplayMetrics().widthPixels;
        int h = wContext.get().getResources().getDisplayMetrics().heightPixels;

        Rect rect = new Rect();
        // Example: density 3.0 gives dl 720, so on a 1080x2340 screen the rect is left 180, right
        // 900, top 810, bottom 1530.
        int dl = (int) (SCAN_FRAME_SIZE * density);
        rect.left = w / 2 - dl / 2;
        rect.right = w / 2 + dl / 2;
        rect.top = h / 2 - dl / 2;
        rect.bottom = h / 2 + dl / 2;

        // ALL_SCAN_TYPE asks the kit to recognise every supported code format.
        RemoteView.Builder builder = new RemoteView.Builder()
                .setContext(wContext.get()).setBoundingBox(rect).setFormat(HmsScan.ALL_SCAN_TYPE);
        remoteView = builder.build();
        // 用于接收扫码结果。
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Only the first result is forwarded, and only if its original value is non-empty;
                // other results and empty reads are ignored.
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    if (callback != null) {
                        callback.onScanResult(result[0].getOriginalValue());
                    }
                }
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view fills the frame, while the rect passed to the builder sets the scan area.
        frameLayout.addView(remoteView, params);
    }

    public void setScanResultCallback(ScanResultCallback scanResultCallback){
        callback = scanResultCallback;
    }

    public interface ScanResultCallback {
        void onScanResult(String result);
    }

    /**
     * resume continuous scanning
     */
    public void restartCamera(){
        // Resumes continuous scanning of the existing view; it is a no-op before initScan or after
        // onDestroy.
        if (remoteView != null){
            remoteView.resumeContinuouslyScan();
        }
    }

    /**
     * toggle light
     */
    public void switchLight() {
        if (remoteView !=null) {
            remoteView.switchLight();
        }
    }

    /**
     * return light status
     */
    public boolean getLightStatus(){
        if (remoteView != null) {
           return remoteView.getLightStatus();
        }
        // Reports the light as off when no scan view exists.
        return false;
    }

    /**
     *  Lifecycle management of activities
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        // Forwards only if remoteView exists, so initScan must run before the activity's onCreate
        // forwarding reaches here, or the view misses this event.
        if (remoteView != null) {
            remoteView.onCreate(savedInstanceState);
        }
    }

    /**
     * Lifecycle management of activities
     */
    public void onStart() {
        if (remoteView !=null) {
            remoteView.onStart();
        }

    }

    /**
     *  Lifecycle management of activities
     */
    public void onPause() {
        if (remoteView != null) {
            remoteView.onPause();
        }

    }

    /**
     *  Lifecycle management of activities
     */
    public void onResume() {
        if (remoteView !=null) {
            remoteView.onResume();
        }
    }

    /**
     *  Lifecycle management of activities
     */
    public void onStop() {
        if (remoteView !=null) {
            remoteView.onStop();
        }
    }

    /**
     *  Lifecycle management of activities
     */
    public void onDestroy() {
        if (wContext != null){
            Activity activity = wContext.get();
            wContext = null;
        }

        if (remoteView !=null) {
            remoteView.onDestroy();
            // Clearing the field turns every forwarder into a no-op until initScan builds a new
            // view.
            remoteView = null;
        }

        if (callback != null){
            // The singleton outlives the screen, so clearing this stops results reaching a
            // finished screen.
            callback = null;
        }
    }
}
