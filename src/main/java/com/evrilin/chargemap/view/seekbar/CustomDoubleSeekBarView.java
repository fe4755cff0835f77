/*
 * A two-thumb range slider that draws a track, a highlighted segment and two thumbs, and reports
 * both positions as percentages rounded to two decimals. Each position is kept twice: as the thumb
 * centre's pixel offset (mOffsetLow/High) and as a percentage (defaultScreenLow/High). onMeasure
 * turns the percentages into offsets, dragging changes the offsets and recomputes the percentages,
 * and onDraw reports percentages from the offsets to the listener. setProgressLow/High raise
 * isEdit, so onDraw stops reporting until the next touch-down.
 */
package com.evrilin.chargemap.view.seekbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrilin.chargemap.R;
import com.evrilin.common.utils.HHLog;

import java.math.BigDecimal;

public class CustomDoubleSeekBarView extends View {

    private Drawable notScrollBarBg;
    private Drawable hasScrollBarBg;
    private Drawable mThumbLow;
    private Drawable mThumbHigh;
    private static final int[] STATE_NORMAL = {};
    private static final int[] STATE_PRESSED = {
            android.R.attr.state_pressed,
            android.R.attr.state_window_focused
    };
    /**
     * Pixel x of each thumb's centre, measured from the view's left edge.
     */
    private double mOffsetLow = 0;
    private double mOffsetHigh = 0;
    /**
     * How far a thumb centre can travel, in pixels. It is the base that every percentage is taken
     * against.
     */
    private int mDistance = 0;
    private int mScollBarWidth;
    private int mScollBarHeight;
    private int mThumbWidth;
    private int mThumbHeight;
    private int mThumbMarginTop = 30;
    /**
     * Area hit on touch-down, kept so later moves know which thumb to drag.
     */
    private int mFlag = 0;
    private static final int CLICK_INVAILD = 0x00;
    private static final int CLICK_ON_LOW = CLICK_INVAILD + 1;
    private static final int CLICK_ON_HIGH = CLICK_INVAILD + 2;
    private static final int CLICK_IN_LOW_AREA = CLICK_INVAILD + 3;
    private static final int CLICK_IN_HIGH_AREA = CLICK_INVAILD + 4;
    private static final int CLICK_OUT_AREA = CLICK_INVAILD + 5;
    private int mMin = 1;
    private int mMax = 100;
    /**
     * Percentages from 0 to 100. They outlive re-measures, which turn them back into offsets.
     */
    private double defaultScreenLow = 0;
    private double defaultScreenHigh = 100;
    private OnSeekBarChangeListener mBarChangeListener;
    private boolean isEdit = false;

    /**
     * A percentage of mDistance that bounds the low thumb's drag; it takes effect on the next
     * move. setMax bounds the high thumb the same way.
     */
    public void setMin(int min) {
        this.mMin = min;
    }

    public void setMax(int max) {
        this.mMax = max;
    }

    public CustomDoubleSeekBarView(Context context) {
        this(context, null);
    }

    public CustomDoubleSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDoubleSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = getResources();
        notScrollBarBg = resources.getDrawable(R.drawable.hhny_cm_ic_preference_not_scroll);
        hasScrollBarBg = resources.getDrawable(R.drawable.hhny_cm_ic_preferenct_has_scroll);
        mThumbLow = resources.getDrawable(R.drawable.hhny_cm_ic_preference_seekbar_thumb);
        mThumbHigh = resources.getDrawable(R.drawable.hhny_cm_ic_preference_seekbar_thumb);

        mThumbLow.setState(STATE_NORMAL);
        mThumbHigh.setState(STATE_NORMAL);

        mScollBarWidth = notScrollBarBg.getIntrinsicWidth();
        mScollBarHeight = notScrollBarBg.getIntrinsicHeight();
        // Ten extra pixels enlarge both the drawn thumb and its hit box beyond the drawable's own
        // size.
        mThumbWidth = mThumbLow.getIntrinsicWidth() + 10;
        mThumbHeight = mThumbLow.getIntrinsicHeight() + 10;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // The spec size is taken as the width in every measure mode.
        width = measureWidth(widthMeasureSpec);
        HHLog.e("hwj", "width===" + width);
        mScollBarWidth = width - 20;
        mOffsetHigh = width - mThumbWidth / 2;

        mOffsetLow = mThumbWidth / 2;
        mDistance = width - mThumbWidth-20;
        // Percentages set before the first measure, when mDistance was 0, are applied here. For
        // example, 50 gives 180 + 20 = 200.
        mOffsetLow = formatDouble((defaultScreenLow / 100) * mDistance) + mThumbWidth / 2;
        mOffsetHigh = formatDouble((defaultScreenHigh / 100) * mDistance) + mThumbWidth / 2;
        height = mThumbHeight + mThumbMarginTop + 2;

        setMeasuredDimension(width, height);
    }

    private int measureWidth(int measureSpec) {
        MeasureSpec.getMode(measureSpec);
        return MeasureSpec.getSize(measureSpec);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // The spec size is kept only for an EXACTLY spec; otherwise the height is 100.
        if (specMode != MeasureSpec.EXACTLY) {
            specSize = 100;
        }
        return specSize;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the track vertically on the thumb band, which starts 30 px down.
        int top = mThumbMarginTop + mThumbHeight / 2 - mScollBarHeight / 2;
        int bottom = top + mScollBarHeight;
        notScrollBarBg.setBounds(mThumbWidth / 2, top, mScollBarWidth - mThumbWidth / 2, bottom);
        notScrollBarBg.draw(canvas);
        // The highlighted segment reaches 20 px past each thumb centre.
        hasScrollBarBg.setBounds((int) mOffsetLow - 20, top, (int) mOffsetHigh + 20, bottom);
        hasScrollBarBg.draw(canvas);
        // Each thumb is drawn centred on its offset, the same area getAreaFlag tests against.
        mThumbLow.setBounds((int) (mOffsetLow - mThumbWidth / 2), mThumbMarginTop, (int) (mOffsetLow + mThumbWidth / 2), mThumbHeight + mThumbMarginTop);
        mThumbLow.draw(canvas);
        HHLog.e("hwj","mThumbWidth==="+mThumbWidth);
        mThumbHigh.setBounds((int) (mOffsetHigh - mThumbWidth / 2), mThumbMarginTop, (int) (mOffsetHigh + mThumbWidth / 2), mThumbHeight + mThumbMarginTop);
        mThumbHigh.draw(canvas);

        // With offsets of 200 and 380 and a travel of 360, these give 50.0 and 100.0.
        final double progressLow = formatDouble(100D * (mOffsetLow - mThumbWidth / 2) / (mDistance));
        final double progressHigh = formatDouble(100D * (mOffsetHigh - mThumbWidth / 2) / (mDistance));
        HHLog.d("onDraw-->mOffsetLow: " + mOffsetLow + "  mOffsetHigh: " + mOffsetHigh + "  progressLow: " + progressLow + "  progressHigh: " + progressHigh);

        // This runs on every draw, not only those caused by a touch, unless a programmatic set
        // raised isEdit.
        if (mBarChangeListener != null && !isEdit) {
            mBarChangeListener.onProgressChanged(this, progressLow, progressHigh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mBarChangeListener != null) {
                mBarChangeListener.onProgressBefore();
                // isEdit is cleared only when a listener is set.
                isEdit = false;
            }
            HHLog.e("hwj123","getX==="+event.getX());
            mFlag = getAreaFlag(event);
            // Only CLICK_ON_LOW and CLICK_ON_HIGH make a thumb follow later moves; the other areas
            // at most change the pressed look.
            switch (mFlag) {
                case CLICK_ON_LOW:
                    mThumbLow.setState(STATE_PRESSED);
                    break;
                case CLICK_ON_HIGH:
                    mThumbHigh.setState(STATE_PRESSED);
                    break;
                case CLICK_IN_LOW_AREA:
                    break;
                case CLICK_IN_HIGH_AREA:
                    mThumbHigh.setState(STATE_PRESSED);
                    break;
                default:
                    break;
            }
            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                // Stops parent scroll containers from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (mFlag == CLICK_ON_LOW) {
                HHLog.e("hwj","getX==="+event.getX()+"---------mDistance====="+mDistance);

                // The low thumb is clamped between mMin percent and 50 percent. With a travel of
                // 360, thumbs 40 wide and mMin of 1, it stays between 23 and 200, and any x of 200
                // or more, which is half of mScollBarWidth, snaps to 200.
                if(event.getX() < (mDistance*mMin/100)+mThumbWidth/2){
                    mOffsetLow = (mDistance*mMin/100)+mThumbWidth/2;
                }else if (event.getX() >= (mScollBarWidth / 2)) {
                    mOffsetLow = (mDistance*50/100)+mThumbWidth/2;
                } else {
                    mOffsetLow = formatDouble(event.getX());
                }

            } else if (mFlag == CLICK_ON_HIGH) {
                // The high thumb is clamped between 51 percent and mMax percent. With a travel of
                // 360 and a bar 400 wide, any x below 204 gives 203 (integer 18360/100 = 183, plus
                // 20), and any x above 380 gives 380 when mMax is 100.
                if (event.getX() < (mScollBarWidth* 51 / 100)) {
                    mOffsetHigh = (mDistance*51/100)+mThumbWidth/2;
                } else if(event.getX() > (mScollBarWidth*mMax/100)-mThumbWidth/2){
                    mOffsetHigh = (mDistance*mMax/100)+mThumbWidth/2;
                }else {
                    mOffsetHigh = formatDouble(event.getX());
                }
                HHLog.e("hwj","move-----mOffsetHigh----"+mOffsetHigh);
            }
            // The guard avoids dividing by zero before layout. Storing the percentages keeps the
            // thumbs in place through later re-measures.
            if (mDistance > 0) {
                defaultScreenLow = 100D * (mOffsetLow - mThumbWidth / 2) / mDistance;
                defaultScreenHigh = 100D * (mOffsetHigh - mThumbWidth / 2) / mDistance;
            }
            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mThumbLow.setState(STATE_NORMAL);
            mThumbHigh.setState(STATE_NORMAL);
            if (mBarChangeListener != null) {
                mBarChangeListener.onProgressAfter();
            }
        }
        // Consuming every event keeps MOVE and UP coming for the whole gesture.
        return true;
    }

    /**
     * 区域判断
     */
    public int getAreaFlag(MotionEvent event) {
        // Clicks count only inside the thumb band, from y = 30 down to the thumbs' bottom edge.
        // The low thumb is tested first, so it wins where the thumbs overlap. The midpoint of the
        // two centres splits the low and high areas: with centres at 100 and 300 and thumbs 40
        // wide, x = 150 is in the low area and x = 250 in the high area.
        int bottom = mThumbMarginTop + mThumbHeight;
        if (event.getY() >= mThumbMarginTop && event.getY() <= bottom &&
                event.getX() >= mOffsetLow - mThumbWidth / 2 && event.getX() <= mOffsetLow + mThumbWidth / 2) {
            return CLICK_ON_LOW;
        } else if (event.getY() >= mThumbMarginTop && event.getY() <= bottom &&
                event.getX() >= mOffsetHigh - mThumbWidth / 2 && event.getX() <= mOffsetHigh + mThumbWidth / 2) {
            return CLICK_ON_HIGH;
        } else if ((event.getY() >= mThumbMarginTop && event.getY() <= bottom) && (
                ((event.getX() >= 0 && event.getX() < mOffsetLow - mThumbWidth / 2) ||
                        (event.getX() > mOffsetLow + mThumbWidth / 2 && event.getX() <= (mOffsetHigh + mOffsetLow) / 2)))) {
            return CLICK_IN_LOW_AREA;
        } else if ((event.getY() >= mThumbMarginTop && event.getY() <= bottom) && (
                ((event.getX() > (mOffsetHigh + mOffsetLow) / 2 && event.getX() < mOffsetHigh - mThumbWidth / 2) ||
                        (event.getX() > mOffsetHigh + mThumbWidth / 2 && event.getX() <= mScollBarWidth)))) {
            return CLICK_IN_HIGH_AREA;
        } else {
            // A point inside the band but on no thumb or area, such as x exactly on a thumb's far
            // edge, returns CLICK_INVAILD; anything else returns CLICK_OUT_AREA.
            if (event.getX() >= 0 && event.getX() <= mScollBarWidth && event.getY() >= mThumbMarginTop && event.getY() <= bottom) {
                return CLICK_INVAILD;
            }
            return CLICK_OUT_AREA;
        }
    }

    private void refresh() {
        invalidate();
    }

    /**
     * Takes a percentage and converts it with the current mDistance; the drag limits are not
     * applied here.
     */
    public void setProgressLow(double progressLow) {
        defaultScreenLow = progressLow;
        mOffsetLow = formatDouble((defaultScreenLow / 100) * mDistance) + mThumbWidth / 2;
        isEdit = true;
        refresh();
    }

    public void setProgressHigh(double progressHigh) {
        defaultScreenHigh = progressHigh;
        mOffsetHigh = formatDouble((defaultScreenHigh / 100) * mDistance) + mThumbWidth / 2;
        isEdit = true;
        refresh();
    }



    public interface OnSeekBarChangeListener {
        void onProgressBefore();
        /**
         * Called from onDraw. onProgressBefore fires on touch-down and onProgressAfter on
         * touch-up.
         */
        void onProgressChanged(CustomDoubleSeekBarView seekBar, double progressLow, double progressHigh);

        void onProgressAfter();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mBarChangeListener = listener;
    }

    /**
     * Rounds half-up to two decimals, so 33.3333 gives 33.33 and 50.125 gives 50.13.
     */
    public static double formatDouble(double d) {
        BigDecimal bigDecimal = new BigDecimal(d);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
