/*
 * Draws a filled, sine-shaped water surface whose height stands for mPercent, animated by a
 * Runnable that posts itself again while mRunning is true. Each frame, about every 30 ms, advances
 * the wave phase, raises the level by 0.5 when rising is on, reports the level to the listener and
 * redraws. start and stop switch the loop on and off, and detaching stops it. The listener hears
 * every frame even when the level did not change, so it can compare against its target and call
 * stop.
 */
package com.evrilin.chargemap.view.fallwaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water whose level shows a percent (0 to 100), its surface waving while started. When told to
 * rise, the level climbs a little each frame and the listener hears each new level, so it can
 * stop the wave at its target.
 */
public class WaveView extends View {
    private static final long FRAME_MS = 30;

    public interface PercentChangeListener {
        void percentChange(double percent);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private PercentChangeListener mListener;
    private double mPercent;
    private boolean mHeightUp;
    private boolean mRunning;
    private float mPhase;
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // At 0.2 radians a frame the wave moves one full cycle in about 31 frames, just under
            // a second at 30 ms each.
            mPhase += 0.2f;
            if (mHeightUp && mPercent < 100) {
                // Example: starting from 40, the level reaches 100 after 120 frames, about 3.6 s,
                // and is held at 100 from then on.
                mPercent = Math.min(100, mPercent + 0.5);
            }
            if (mListener != null) {
                mListener.percentChange(mPercent);
            }
            invalidate();
            // Checked again because the listener may have called stop during this frame; without
            // it one more frame would be posted, which would then return at once.
            if (mRunning) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(0x99, 0x1E, 0xC8, 0x8C));
    }

    public void setPercentChangeListener(PercentChangeListener listener) {
        mListener = listener;
    }

    /** the level the water starts at */
    public void setFirstPercent(float percent) {
        // Clamped to 0 to 100, so 120 shows a full view and a negative value an empty one.
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    /** whether the level rises while the wave runs */
    public void setWaveHeightUp(boolean heightUp) {
        mHeightUp = heightUp;
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        // Posted rather than run directly, so the first frame runs on the UI thread after the
        // current message.
        post(mFrame);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mFrame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The surface y is measured from the top: at 25 percent on a 400 px view it is 400 × 0.75
        // = 300.
        float level = (float) (h * (1 - mPercent / 100));
        // The wave height is a fortieth of the view, 10 px on a 400 px view.
        float amplitude = h / 40f;
        mPath.reset();
        mPath.moveTo(0, h);
        // One wave period spans the whole width, sampled every 4 px; Math.max(1, w) avoids
        // dividing by zero before layout, and lineTo(w, h) closes the shape even when w is not a
        // multiple of 4.
        for (int x = 0; x <= w; x += 4) {
            mPath.lineTo(x, level + (float) (amplitude * Math.sin(2 * Math.PI * x / Math.max(1, w) + mPhase)));
        }
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
