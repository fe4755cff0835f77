/*
 * Text-only tab layout built on HHCommonTabLayout. The constructor reads colours, text sizes and
 * underline geometry from XML, installs an inner underline indicator, and in the layout editor
 * previews comma-separated names. setData wraps the strings in SimpleAdapter, which creates one
 * single-line TextView per item. Each tab is created at the selected text size and scaled down to
 * the unselected size; scroll progress scales it back up, and selection switches its colour and
 * bold state. The tabs and the indicator read the outer fields, so the setters only store values
 * for later use.
 */
package com.evrilin.library.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrilin.library.R;

import java.util.List;

public class HHSimpleTabLayout extends HHCommonTabLayout {

    private boolean mTabEnableSelectedBold;
    private int mTabSelectedColor;
    private int mTabUnSelectedColor;

    private float mTabSelectedSize;
    private float mTabUnSelectedSize;

    private int mTabIndicatorWidth;
    private int mTabIndicatorHeight;
    private int mTabIndicatorColor;
    private int mTabIndicatorMarginBottom;

    public HHSimpleTabLayout(Context context) {
        this(context, null);
    }

    public HHSimpleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Unset attributes default to transparent colours and zero sizes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleTabLayout);

        mTabEnableSelectedBold = typedArray.getBoolean(R.styleable.SimpleTabLayout_ctl_tabEnableSelectedBold, false);
        mTabSelectedColor = typedArray.getColor(R.styleable.SimpleTabLayout_ctl_tabSelectedColor, Color.TRANSPARENT);
        mTabUnSelectedColor = typedArray.getColor(R.styleable.SimpleTabLayout_ctl_tabUnSelectedColor, Color.TRANSPARENT);
        mTabSelectedSize = typedArray.getDimension(R.styleable.SimpleTabLayout_ctl_tabSelectedSize, 0f);
        mTabUnSelectedSize = typedArray.getDimension(R.styleable.SimpleTabLayout_ctl_tabUnSelectedSize, 0f);
        mTabIndicatorWidth = typedArray.getDimensionPixelOffset(R.styleable.SimpleTabLayout_ctl_tabIndicatorWidth, 0);
        mTabIndicatorHeight = typedArray.getDimensionPixelOffset(R.styleable.SimpleTabLayout_ctl_tabIndicatorHeight, 0);
        mTabIndicatorColor = typedArray.getColor(R.styleable.SimpleTabLayout_ctl_tabIndicatorColor, Color.TRANSPARENT);
        mTabIndicatorMarginBottom = typedArray.getDimensionPixelOffset(R.styleable.SimpleTabLayout_ctl_tabIndicatorMarginBottom, 0);
        String names = typedArray.getString(R.styleable.SimpleTabLayout_ctl_tabList);

        typedArray.recycle();

        // The indicator must be created after the attributes are read, because its constructor
        // copies mTabIndicatorColor into its paint only once.
        setIndicator(new SimpleIndicator(context));

        // Only the layout editor preview uses this, for example "Home,Mine" gives two tabs.
        if (isInEditMode() && names != null) {
            setData(names.split(","));
        }
    }

    /**
     * Underline indicator; as an inner class it reads the enclosing layout's width, height and
     * margin fields each time it scrolls.
     */
    private class SimpleIndicator extends View implements Indicator {
        private final Rect mRect = new Rect();
        private final Paint mPaint = new Paint();

        public SimpleIndicator(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAntiAlias(true);
            mPaint.setColor(mTabIndicatorColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(mRect, mPaint);
        }

        @Override
        public void onClear(HHCommonTabLayout HHCommonTabLayout) {
            mRect.set(0, 0, 0, 0);
            invalidate();
        }

        @Override
        public void onScrolled(HHCommonTabLayout HHCommonTabLayout, Tab currentSelectedTab, Tab nextSelectedTab, float percent) {
            // The underline moves by the fraction of the distance between the two tab centres.
            int offset = (int) ((nextSelectedTab.getCenterX() - currentSelectedTab.getCenterX()) * percent);

            // Example: current tab left 50, width 100, centre 100; next centre 300; indicator
            // width 40 and percent 0.5 give offset 100 and left 50 + 30 + 100 = 180, right 220,
            // centred on the midpoint 200.
            int left = currentSelectedTab.getLeft() + (currentSelectedTab.getWidth() - mTabIndicatorWidth) / 2 + offset;
            // The underline sits above the bottom of the indicator view by the bottom margin.
            int top = getHeight() - mTabIndicatorHeight - mTabIndicatorMarginBottom;
            int right = left + mTabIndicatorWidth;
            int bottom = top + mTabIndicatorHeight;

            mRect.set(left, top, right, bottom);
            invalidate();
        }
    }

    public class SimpleAdapter extends Adapter<String> {

        public SimpleAdapter(List<String> items) {
            super(items);
        }

        public SimpleAdapter(String[] items) {
            super(items);
        }

        @Override
        public Tab onCreateTab(Context context, int index, ViewGroup parent) {
            String item = getItem(index);
            TextView textView = new TextView(context);
            textView.setText(item);
            textView.getPaint().setFakeBoldText(false);
            // Text is laid out at the selected size and shrunk by scale, so a selected tab reaches
            // scale 1 without relayout; for example 20px selected and 14px unselected give 0.7.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabSelectedSize);
            textView.setTextColor(mTabUnSelectedColor);
            textView.setGravity(Gravity.CENTER);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            float scale = mTabUnSelectedSize * 1.0f / mTabSelectedSize;
            textView.setScaleX(scale);
            textView.setScaleY(scale);

            return new Tab(textView) {
                @Override
                public void onSelectChanged(boolean select) {
                    // Colours and bold are read from the fields at call time, so setter changes
                    // reach existing tabs on their next selection change.
                    if (select) {
                        textView.getPaint().setFakeBoldText(mTabEnableSelectedBold);
                        textView.setTextColor(mTabSelectedColor);
                    } else {
                        textView.getPaint().setFakeBoldText(false);
                        textView.setTextColor(mTabUnSelectedColor);
                    }
                    // Changing the paint's bold flag directly does not trigger a redraw by itself.
                    textView.postInvalidate();
                }

                @Override
                public void onScroll(float percent) {
                    // Percent 0 gives the unselected scale and 1 gives scale 1; with 14px and
                    // 20px, percent 0.5 gives offset 3 and scale 17/20 = 0.85.
                    float offset = (mTabSelectedSize - mTabUnSelectedSize) * percent;
                    float scale = (mTabUnSelectedSize + offset) / mTabSelectedSize;
                    textView.setScaleX(scale);
                    textView.setScaleY(scale);
                }
            };
        }
    }

    public boolean isTabEnableSelectedBold() {
        return mTabEnableSelectedBold;
    }

    /**
     * These setters only store values. Tabs created by a later setData use them, and existing tabs
     * pick up colours, bold and sizes the next time they are selected or scrolled.
     */
    public void setTabEnableSelectedBold(boolean tabEnableSelectedBold) {
        mTabEnableSelectedBold = tabEnableSelectedBold;
    }

    public int getTabSelectedColor() {
        return mTabSelectedColor;
    }

    public void setTabSelectedColor(int tabSelectedColor) {
        mTabSelectedColor = tabSelectedColor;
    }

    public int getTabUnSelectedColor() {
        return mTabUnSelectedColor;
    }

    public void setTabUnSelectedColor(int tabUnSelectedColor) {
        mTabUnSelectedColor = tabUnSelectedColor;
    }

    public float getTabSelectedSize() {
        return mTabSelectedSize;
    }

    public void setTabSelectedSize(float tabSelectedSize) {
        mTabSelectedSize = tabSelectedSize;
    }

    public float getTabUnSelectedSize() {
        return mTabUnSelectedSize;
    }

    public void setTabUnSelectedSize(float tabUnSelectedSize) {
        mTabUnSelectedSize = tabUnSelectedSize;
    }

    public int getTabIndicatorWidth() {
        return mTabIndicatorWidth;
    }

    public void setTabIndicatorWidth(int tabIndicatorWidth) {
        mTabIndicatorWidth = tabIndicatorWidth;
    }

    public int getTabIndicatorHeight() {
        return mTabIndicatorHeight;
    }

    public void setTabIndicatorHeight(int tabIndicatorHeight) {
        mTabIndicatorHeight = tabIndicatorHeight;
    }

    public int getTabIndicatorColor() {
        return mTabIndicatorColor;
    }

    public void setTabIndicatorColor(int tabIndicatorColor) {
        mTabIndicatorColor = tabIndicatorColor;
    }

    public int getTabIndicatorMarginBottom() {
        return mTabIndicatorMarginBottom;
    }

    public void setTabIndicatorMarginBottom(int tabIndicatorMarginBottom) {
        mTabIndicatorMarginBottom = tabIndicatorMarginBottom;
    }

    /**
     * Each setData builds a new SimpleAdapter; the overloads with a position pass it through to
     * setAdapter.
     */
    public void setData(List<String> items) {
        setAdapter(new SimpleAdapter(items));
    }

    public void setData(List<String> items, int position) {
        setAdapter(new SimpleAdapter(items), position);
    }

    public void setData(String[] items) {
        setAdapter(new SimpleAdapter(items));
    }

    public void setData(String[] items, int position) {
        setAdapter(new SimpleAdapter(items), position);
    }
}
