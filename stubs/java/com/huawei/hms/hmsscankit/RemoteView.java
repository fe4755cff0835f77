/*
 * Stand-in for Huawei HMS ScanKit's camera preview view (a device, not here). It shows an empty
 * preview; while resumed and scanning it reports a code that a test has put in front of the
 * camera with HmsScanAnalyzer.standIn(text), checked each time the view resumes scanning.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.mlsdk.common.MLFrame;

public class RemoteView extends FrameLayout {
    private OnResultCallback mCallback;
    private boolean mLightOn;
    private boolean mScanning;
    private final Rect mBoundingBox;

    private RemoteView(Activity activity, Rect boundingBox) {
        super(activity);
        mBoundingBox = boundingBox;
        setBackgroundColor(Color.BLACK);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        mScanning = true;
        scanOnce();
    }

    public void onPause() {
        mScanning = false;
    }

    public void onStop() {
        mScanning = false;
    }

    public void onDestroy() {
        mCallback = null;
    }

    public void resumeContinuouslyScan() {
        mScanning = true;
        scanOnce();
    }

    /**
     * Only a flag flips here; ScanKit's view also turns the camera flashlight on or off.
     */
    public void switchLight() {
        mLightOn = !mLightOn;
    }

    public boolean getLightStatus() {
        return mLightOn;
    }

    private void scanOnce() {
        HmsScan scan = new HmsScanAnalyzer(new HmsScanAnalyzerOptions.Creator().create())
                .analyseFrame(MLFrame.fromBitmap(null)).get(0);
        if (scan != null && mScanning && mCallback != null) {
            mCallback.onResult(new HmsScan[]{new HmsScan(scan.originalValue, mBoundingBox, null)});
        }
    }

    public static class Builder {
        private Activity mActivity;
        private Rect mBoundingBox = new Rect();

        public Builder setContext(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            mBoundingBox = rect;
            return this;
        }

        /**
         * Formats are ignored in this stub; in ScanKit they limit which code types the view
         * reports.
         */
        public Builder setFormat(int format, int... moreFormats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(mActivity, mBoundingBox);
        }
    }
}
