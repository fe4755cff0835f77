/*
 * Vertical picker that draws its items as centred text rows of equal height, with the item at
 * mSelectedItemPosition at the vertical centre. During a touch drag, mOffsetY holds the finger's
 * distance from ACTION_DOWN, and onDraw adds it to every row so the list follows the finger. On up
 * or cancel the offset is rounded to whole rows and clamped to the data, then reset. The listener
 * first hears the idle state and then any item change. setData copies the items into the view's
 * own list and pulls the selection back inside it.
 */
package com.evrilin.common.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the selected item in the middle, two neighbours above and below; a vertical drag
 * moves the selection by whole items and reports it when the finger lifts. Items that are
 * IWheelEntity show their wheel text, others their toString().
 */
public class WheelView<T> extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * Number of rows the preferred height in onMeasure asks for.
     */
    private static final int VISIBLE_ITEMS = 5;

    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private final List<T> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelectedItemPosition;
    private float mDownY;
    private float mOffsetY;
    private OnWheelChangedListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // Keeps the old selection when it still fits and otherwise moves it to the last item, so
        // position 7 with 4 new items becomes min(7, 3) = 3. With empty data it becomes max(0, -1)
        // = 0.
        mSelectedItemPosition = Math.min(mSelectedItemPosition, Math.max(0, mData.size() - 1));
        invalidate();
    }

    public List<T> getData() {
        return mData;
    }

    public void setSelectedItemPosition(int position) {
        if (position >= 0 && position < mData.size()) {
            mSelectedItemPosition = position;
            invalidate();
        }
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public T getSelectedItemData() {
        // Returns null for empty data; otherwise it relies on the position that setData,
        // setSelectedItemPosition and the touch clamp keep in range.
        return mData.isEmpty() ? null : mData.get(mSelectedItemPosition);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        // Row height follows the text size, so 16 sp text at a scaled density of 3 (48 px) gives
        // rows of 115.2 px.
        return mPaint.getTextSize() * 2.4f;
    }

    private String textOf(T item) {
        return item instanceof IWheelEntity ? ((IWheelEntity) item).getWheelText() : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, but resolveSize lets an exact or at-most spec from the
        // parent win.
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < mData.size(); i++) {
            // Rows are placed relative to the selected one: with h = 100, item 3 sits 200 px below
            // centre while item 1 is selected, and the drag offset shifts it further.
            float y = centerY + (i - mSelectedItemPosition) * h + mOffsetY;
            // Rows lying more than one row height outside the view are skipped.
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            // The row within half a row of the centre takes the dark colour, so during a drag the
            // highlight moves before the selection does.
            boolean selected = Math.abs(y - centerY) < h / 2;
            mPaint.setColor(selected ? Color.parseColor("#262626") : Color.parseColor("#BFBFBF"));
            // Subtracting half of descent plus ascent centres the glyphs on y instead of putting
            // the baseline there.
            canvas.drawText(textOf(mData.get(i)), x, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Returning true on down keeps the move and up events of the gesture coming to
                // this view.
                mOffsetY = 0;
                if (mListener != null) {
                    mListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffsetY = event.getY() - mDownY;
                if (mListener != null) {
                    // Passes the negated finger offset, so a drag upward reports a positive value.
                    mListener.onWheelScroll((int) -mOffsetY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int old = mSelectedItemPosition;
                // A downward drag moves to earlier items: with 100 px rows, a 160 px drag rounds
                // to 2 and turns position 5 into 3.
                int position = old - Math.round(mOffsetY / itemHeight());
                // Clamps to the data range; with no data the result is 0.
                position = Math.max(0, Math.min(mData.size() - 1, position));
                mOffsetY = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                }
                // The item change and the selection are reported only when the rounded position
                // differs from the old one, after the idle state.
                if (position != old && position >= 0) {
                    mSelectedItemPosition = position;
                    if (mListener != null) {
                        mListener.onWheelItemChanged(old, position);
                        mListener.onWheelSelected(position);
                    }
                }
                // Every lift or cancel ends here, so click listeners fire after each gesture,
                // whether it was a drag or not.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
