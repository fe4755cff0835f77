/*
 * Image view that draws through a matrix built from two parts. mBase fits the drawable inside the
 * view and centres it. mZoom holds the pinch zoom applied on top of that fit. fit() rebuilds mBase
 * whenever the size or the drawable changes, and onScale updates mZoom; both then call apply(),
 * which joins the two into mDraw. A new drawable resets the zoom to 1x.
 */
package com.evrilin.picture.lib.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image fitted into the view that can be pinched to zoom (1x to 3x, around the fingers).
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private final Matrix mBase = new Matrix();
    private final Matrix mZoom = new Matrix();
    private final Matrix mDraw = new Matrix();
    private float mScale = 1f;
    private final ScaleGestureDetector mDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is required; otherwise the view ignores setImageMatrix and applies
        // its own scaling.
        setScaleType(ScaleType.MATRIX);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is clamped to the 1 to 3 range, and mZoom only gets the ratio that
                // is left. Example: at 2.5x, a pinch factor of 1.5 asks for 3.75, is capped at 3,
                // and applies 3 / 2.5 = 1.2.
                float next = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = next / mScale;
                mScale = next;
                mZoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Back at 1x, the matrix is reset so that zooming out always returns to the exact
                // fitted, centred position, whatever focus points the earlier scales used.
                if (mScale == 1f) {
                    mZoom.reset();
                }
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture flowing to this view, so the detector sees
        // every pointer event.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // During the superclass constructor, field initializers have not run yet, so mZoom is
        // still null if that constructor sets a drawable; the reset waits for the later calls.
        if (mZoom == null) {
            return;
        }
        mZoom.reset();
        mScale = 1f;
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // The method returns early until the view is laid out and the drawable reports a real
        // size, which avoids dividing by zero. onSizeChanged calls it again once the size is
        // known.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        mBase.reset();
        // This takes the smaller of the two ratios, so the whole image fits. Example: a 2000x1000
        // image in a 1080x1920 view gives min(0.54, 1.92) = 0.54, so it is drawn at 1080x540 and
        // moved down by (1920 - 540) / 2 = 690.
        float s = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        mBase.postScale(s, s);
        mBase.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2f, (getHeight() - d.getIntrinsicHeight() * s) / 2f);
        apply();
    }

    private void apply() {
        mDraw.set(mBase);
        mDraw.postConcat(mZoom);
        setImageMatrix(mDraw);
    }
}
