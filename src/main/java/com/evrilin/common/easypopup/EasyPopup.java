/*
 * Builds a PopupWindow from chained settings and places it relative to an anchor view. The setters
 * only record values. apply() creates a new PopupWindow from those values, and the show methods
 * call it first if no window exists yet. showAtAnchorView turns the gravity constants into the x
 * and y offsets that showAsDropDown expects, and adds the caller's extra x and y to them.
 */
package com.evrilin.common.easypopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 以链式调用配置的 PopupWindow：create().setContentView(..).setWidth(..).apply()，
 * 再按锚点 View 的相对位置显示
 */
public class EasyPopup {
    /** 竖直方向：居中、锚点上方、锚点下方、与锚点顶部对齐、与锚点底部对齐 */
    public static final int VERTICAL_CENTER = 0, ABOVE = 1, BELOW = 2, ALIGN_TOP = 3, ALIGN_BOTTOM = 4;
    /** 水平方向：居中、锚点左侧、锚点右侧、与锚点左边对齐、与锚点右边对齐 */
    public static final int HORIZONTAL_CENTER = 0, LEFT = 1, RIGHT = 2, ALIGN_LEFT = 3, ALIGN_RIGHT = 4;

    private PopupWindow mPopupWindow;
    private View mContentView;
    /**
     * WRAP_CONTENT by default; showAtAnchorView treats any value of 0 or less as "use the measured
     * size".
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * One flag drives both setFocusable and setOutsideTouchable in apply().
     */
    private boolean mFocusAndOutsideEnable = true;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        mHeight = height;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    /**
     * This setter also reaches a window that already exists. Width, height, focus and content
     * changes made after apply() only take effect on the next apply().
     */
    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(listener);
        }
        return this;
    }

    public EasyPopup apply() {
        // Each call replaces the previous window without dismissing it, so call apply() before
        // showing rather than while the popup is visible.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(mOnDismissListener);
        return this;
    }

    public View getContentView() {
        return mContentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Returns null when no content view has been set. The cast is unchecked, so T must match
        // the actual view type.
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    public void showAsDropDown(View anchor, int offsetX, int offsetY) {
        // Creates the window on first show when the caller skipped apply().
        if (mPopupWindow == null) {
            apply();
        }
        mPopupWindow.showAsDropDown(anchor, offsetX, offsetY);
    }

    /**
     * 相对锚点显示
     *
     * @param vertGravity  竖直位置（ABOVE、BELOW...）
     * @param horizGravity 水平位置（ALIGN_LEFT、RIGHT...）
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        // The content is measured even when fixed sizes are set, because WRAP_CONTENT (-2) and
        // MATCH_PARENT (-1) need the measured size below.
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Only a positive, exact width is used as is; both negative layout constants fall back to
        // the measured width.
        int popupWidth = mWidth > 0 ? mWidth : mContentView.getMeasuredWidth();
        int popupHeight = mHeight > 0 ? mHeight : mContentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // showAsDropDown 以锚点左下角为原点
        int offsetY;
        switch (vertGravity) {
            case ABOVE:
                // Moves the popup up by the anchor height and then by its own height, so its
                // bottom edge meets the anchor's top edge.
                offsetY = -(anchorHeight + popupHeight);
                break;
            case ALIGN_TOP:
                offsetY = -anchorHeight;
                break;
            case ALIGN_BOTTOM:
                offsetY = -popupHeight;
                break;
            case VERTICAL_CENTER:
                // Centres the two vertically. With an anchor 100 tall and a popup 40 tall, offsetY
                // is -70, so the popup's centre sits 50 above the anchor's bottom, at the anchor's
                // centre.
                offsetY = -(anchorHeight + popupHeight) / 2;
                break;
            default:
                // BELOW and any unknown value leave the popup's top at the anchor's bottom.
                offsetY = 0;
                break;
        }
        int offsetX;
        switch (horizGravity) {
            case LEFT:
                offsetX = -popupWidth;
                break;
            case RIGHT:
                offsetX = anchorWidth;
                break;
            case ALIGN_RIGHT:
                offsetX = anchorWidth - popupWidth;
                break;
            case HORIZONTAL_CENTER:
                // With an anchor 200 wide and a popup 120 wide, offsetX is 40, so each side has 40
                // px to spare.
                offsetX = (anchorWidth - popupWidth) / 2;
                break;
            default:
                // ALIGN_LEFT and any unknown value start the popup at the anchor's left edge.
                offsetX = 0;
                break;
        }
        mPopupWindow.showAsDropDown(anchor, offsetX + x, offsetY + y);
    }
}
