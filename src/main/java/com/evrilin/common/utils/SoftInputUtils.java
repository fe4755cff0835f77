/*
 * Attaches a global-layout listener to the first child of an activity's content frame, and the
 * instance stays alive only through that listener. On each layout change it compares the window's
 * visible height with the root view's height. When the gap is larger than a quarter of the root
 * height, it sets the child's height to the visible height; otherwise it sets the height back to
 * MATCH_PARENT.
 */
package com.evrilin.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式页面下软键盘弹出时，把内容区高度缩到键盘上沿，避免输入框被遮住
 */
public final class SoftInputUtils {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftInputUtils(activity);
    }

    private SoftInputUtils(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // With an empty content frame nothing is registered. The cast holds because the child's
        // parent is a FrameLayout.
        mLayoutParams = mChildOfContent == null ? null : (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Skips passes where the visible height has not changed, so the requestLayout below does
        // not keep triggering itself.
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // With a root 2000 tall and a visible height of 1200, the gap of 800 is more than 500,
            // so the child becomes 1200 tall. A gap of 100 stays under the threshold and restores
            // MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                mLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }
}
