/*
 * A drawn on/off switch whose state changes only through setChecked. A click calls OnCloseSwitch
 * when checked and OnOpenSwitch otherwise, leaving mChecked unchanged. The caller then calls
 * setChecked with the outcome, which redraws the view.
 */
package com.evrilin.chargehomeclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch that does not flip itself: a tap asks the listener to open or close, and the
 * screen sets the state with setChecked once the pile has answered.
 */
public class SwitchButton extends View {

    public interface SwitchButtonChangeListener {
        void OnOpenSwitch();

        void OnCloseSwitch();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private SwitchButtonChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (mListener == null) {
                return;
            }
            if (mChecked) {
                mListener.OnCloseSwitch();
            } else {
                mListener.OnOpenSwitch();
            }
        });
    }

    public void setOnSwitchButtonChangeListener(SwitchButtonChangeListener listener) {
        mListener = listener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        // invalidate schedules onDraw, so the new colour and knob side appear at once rather than
        // at some later redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // The track is a pill of the view's full size with corner radius half the height. The knob
        // is a circle of that radius less 3 px, centred one radius from the left when off and from
        // the right when on. For example, a 100×40 view puts the knob at x=20 or x=80 with radius
        // 17.
        float radius = h / 2f;
        mRect.set(0, 0, getWidth(), h);
        mPaint.setColor(mChecked ? Color.parseColor("#2E6BE6") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mChecked ? getWidth() - radius : radius, radius, radius - 3, mPaint);
    }
}
