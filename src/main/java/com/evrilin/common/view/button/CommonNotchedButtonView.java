/*
 * Paints a pill behind its centred text once setButtonColor has been called; with the notch on, it
 * covers the right rounded end with a square block of the same colour.
 */
package com.evrilin.common.view.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button drawn as a rounded bar in its button colour; with the notch on, its right end is
 * cut square.
 */
public class CommonNotchedButtonView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mNotch;
    private boolean mColorSet;

    public CommonNotchedButtonView(Context context) {
        this(context, null);
    }

    public CommonNotchedButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setButtonColor(int color) {
        mPaint.setColor(color);
        mColorSet = true;
        invalidate();
    }

    public void needDrawNotchButton(boolean notch) {
        mNotch = notch;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mColorSet) {
            // Half the height as the corner radius makes each end a semicircle, e.g. 40 px tall
            // gives radius 20.
            float radius = getHeight() / 2f;
            mRect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            if (mNotch) {
                // A square as wide as the radius over the right end replaces that end's curve with
                // a right angle.
                canvas.drawRect(getWidth() - radius, 0, getWidth(), getHeight(), mPaint);
            }
        }
        // The background is painted before the text so that the text lands on top of it.
        super.onDraw(canvas);
    }
}
