/*
 * EditText that uses its end compound drawable as a clear button. The constructor takes that
 * drawable, hides it, and installs its own text watcher and focus listener. Both set the button
 * visible only while the field has focus and holds text. A touch release inside the button's
 * horizontal band empties the field. Focus listeners set from outside are stored and called from
 * the internal listener, so the internal one is never replaced.
 */
package com.evrilin.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input with a clear button at its end: the button shows while the input has focus and text,
 * and a tap on it empties the input. The button is the end drawable the layout gives
 * (drawableEnd/drawableRight); without one there is no button.
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {
    private Drawable mClearDrawable;
    private boolean mHasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Prefers the relative end drawable and falls back to the absolute right one; both sit at
        // index 2.
        mClearDrawable = drawables[2] != null ? drawables[2] : getCompoundDrawables()[2];
        if (mClearDrawable != null) {
            // Bounds must be set here because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, uses the bounds the drawable already has.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        addTextChangedListener(this);
        // Calls super because this class overrides setOnFocusChangeListener, which keeps the
        // internal listener installed; it forwards each change to mFocusListener.
        super.setOnFocusChangeListener((v, hasFocus) -> {
            mHasFocus = hasFocus;
            // Text may already be present when focus arrives, so visibility is checked here as
            // well as on each edit.
            setClearIconVisible(hasFocus && length() > 0);
            if (mFocusListener != null) {
                mFocusListener.onFocusChange(v, hasFocus);
            }
        });
    }

    /**
     * Holds the caller's focus listener; the internal one calls it after updating the button.
     */
    private OnFocusChangeListener mFocusListener;

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mFocusListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reads the current right drawable, so taps do nothing while the button is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit test is horizontal only. With width 400, total right padding 60 (drawable
            // plus padding) and right padding 16, any x between 340 and 384 counts.
            boolean onIcon = event.getX() > (getWidth() - getTotalPaddingRight()) && event.getX() < (getWidth() - getPaddingRight());
            if (onIcon) {
                // The event still goes on to super, so the tap also moves focus and the cursor as
                // usual; the emptied text hides the button through onTextChanged.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /** shows or hides the clear button */
    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Setting absolute drawables keeps the left, top and bottom ones and swaps only the right
        // slot.
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        // Without focus the button stays hidden, as the focus listener left it.
        if (mHasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
