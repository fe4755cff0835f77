/*
 * Overlays scan-result graphics on an image and turns taps on them into listener callbacks.
 * Callers add HhScanGraphic items and supply the preview size. onDraw derives scale factors from
 * the canvas and preview sizes, then has each graphic draw itself with them. The graphic list and
 * preview size are shared under one lock, and touch handling works on a copy of the list so that
 * listener code runs outside the lock.
 */
package com.evrilin.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.evrilin.common.manager.ToastManager;
import com.evrilin.common.utils.ButtonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This view displays the codes of scanning results.
 */
public class ImageResultView extends AppCompatImageView {

    /**
     * Guards hmsScanGraphics and the preview size. clear and setCameraInfo request redraws with
     * postInvalidate, which may be called off the UI thread.
     */
    private final Object lock = new Object();

    protected float previewWidth;
    protected float previewHeight;

    /**
     * These stay at 1.0 until a non-zero preview size is set; HhScanGraphic reads them directly.
     */
    protected float widthScaleFactor = 1.0f;
    protected float heightScaleFactor = 1.0f;

    private final List<HhScanGraphic> hmsScanGraphics = new ArrayList<>();

    public ImageResultView(Context context) {
        super(context);
    }

    public ImageResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Remove all recognition results on the screen
     */

    public void clear() {
        synchronized (lock) {
            hmsScanGraphics.clear();
        }
        postInvalidate();
    }

    /**
     * add a barcode recognition result item to draw
     *
     * @param graphic result item to draw
     */
    public void add(HhScanGraphic graphic) {
        synchronized (lock) {
            // No redraw is requested here, so added items appear only at the next invalidation,
            // such as the one that clear or setCameraInfo posts.
            hmsScanGraphics.add(graphic);
        }
    }

    /**
     * Override {@link #onDraw(Canvas)} to draw barcode recognition result on the screen.
     *
     * @param canvas Canvas
     */

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // A zero preview dimension keeps the previous factors, so they never become infinite.
            if ((previewWidth != 0) && (previewHeight != 0)) {
                widthScaleFactor = canvas.getWidth() / previewWidth;
                heightScaleFactor = canvas.getHeight() / previewHeight;
            }

            for (HhScanGraphic graphic : hmsScanGraphics) {
                graphic.drawGraphic(canvas);
            }
        Log.e("***", "onDraw");
        }
    }

    public void setResultCallBack() {
        synchronized (lock) {
            // Reports only when exactly one result is held and it has a scan; zero or several
            // results report nothing.
            if (mOnResultListener != null && hmsScanGraphics.size() == 1 && hmsScanGraphics.get(0).getHmsScan() != null) {
                mOnResultListener.resultCallback(hmsScanGraphics.get(0).getHmsScan().originalValue);
            }
        }
    }

    public void setResultCount(int count) {
        if (mOnResultListener != null) {
            mOnResultListener.resultFinish(count);
        }
    }

    /**
     * @param width  preview width
     * @param height preview height
     */

    public void setCameraInfo(int width, int height) {
        synchronized (lock) {
            previewWidth = width;
            previewHeight = height;
        }
        postInvalidate();
    }

    /**
     * Holds the position of the last ACTION_DOWN, which ACTION_UP uses to require that a tap
     * begins and ends inside the same item.
     */
    float downX = 0, downY = 0;

    /**
     * Notifies the {@link OnResultListener} when a tap starts and ends on a result item.
     *
     * @param event MotionEvent
     * @return boolean
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {

            // When ButtonUtils.isFastClick returns false, the release is dropped and false is
            // returned.
            if (!ButtonUtils.isFastClick()) return false;

            List<HhScanGraphic> snapshot;
            synchronized (lock) {
                // Copying under the lock lets listener code run unlocked, and the loop is not
                // affected by add or clear calls made meanwhile.
                snapshot = new ArrayList<>(hmsScanGraphics);
            }
            for (HhScanGraphic graphic : snapshot) {

                // Every item that contains both points is reported, so overlapping items can each
                // fire a callback.
                if (graphic.isResponse(downX, downY) && graphic.isResponse(event.getX(), event.getY())) {

                    Log.e("hwj", "在范围内");

                    if (mOnResultListener != null) {
                        if(graphic.getHmsScan() != null && !TextUtils.isEmpty(graphic.getHmsScan().originalValue)) {
                            mOnResultListener.resultCallback(graphic.getHmsScan().originalValue);
                        }else {
                            // A missing scan or an empty value shows a toast instead of a
                            // callback, but only when a listener is set.
                            ToastManager.buildManager().showToast("无效二维码");
                        }
                    }
                }
            }
        }
        // Returning true for ACTION_DOWN is what makes the view receive the later ACTION_UP.
        return true;
    }

    private OnResultListener mOnResultListener;

    public void setOnResultListener(OnResultListener listener) {
        mOnResultListener = listener;
    }

    public interface OnResultListener {

        void resultCallback(String result);

        void resultFinish(int size);
    }

}
