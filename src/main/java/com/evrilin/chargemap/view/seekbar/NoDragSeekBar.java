/*
 * SeekBar that ignores all touch input until setTouch(true) is called, so it can display progress
 * without the user dragging it.
 */
package com.evrilin.chargemap.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 不可拖动的seekbar
 */

public class NoDragSeekBar extends AppCompatSeekBar {


    public NoDragSeekBar(Context context) {
        super(context);
    }

    public NoDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Defaults to false; while it is false, onTouchEvent returns false without calling super, so
     * taps and drags do not move the thumb.
     */
    private boolean touch = false;

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (touch) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
}
