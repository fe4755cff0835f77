/*
 * Reports user changes of a SwitchCompat to a listener by two routes. performClick reports the
 * state after its toggle. onTouchEvent compares the state before and after the touch and reports a
 * flip that happened without performClick. mClickPerformed links the two routes, so a change seen
 * by both is reported once; setChecked from code passes through neither.
 */
package com.evrilin.chargemap.view.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch that tells its listener when the user turns it on or off; setChecked from code
 * tells nothing.
 */
public class SwitchButton extends SwitchCompat {

    public interface SwitchButtonChangeListener {
        void OnOpenSwitch();

        void OnCloseSwitch();
    }

    private SwitchButtonChangeListener mListener;

    private boolean mClickPerformed;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSwitchButtonChangeListener(SwitchButtonChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasChecked = isChecked();
        // Cleared before the super call so that, if the super call itself ran performClick, the
        // check below sees that and does not report the same change again.
        mClickPerformed = false;
        boolean handled = super.onTouchEvent(ev);
        if (mListener != null && !mClickPerformed && wasChecked != isChecked()) {
            if (isChecked()) {
                mListener.OnOpenSwitch();
            } else {
                mListener.OnCloseSwitch();
            }
        }
        return handled;
    }

    @Override
    public boolean performClick() {
        // Set for any caller of performClick, including a touch in progress, so that onTouchEvent
        // skips its own report.
        mClickPerformed = true;
        boolean handled = super.performClick();
        if (mListener != null) {
            if (isChecked()) {
                mListener.OnOpenSwitch();
            } else {
                mListener.OnCloseSwitch();
            }
        }
        return handled;
    }
}
