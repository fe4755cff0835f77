/*
 * Snaps a RecyclerView so the chosen child's leading edge lines up with the list's start line,
 * rather than with the centre as PagerSnapHelper does. findSnapView picks the child whose
 * decorated start is nearest that line, and calculateDistanceToFinalSnap turns it into a scroll
 * offset for each axis. Fling targets are left to PagerSnapHelper.
 */
package com.evrilin.chargemap.view.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class StartPagerSnapHelper extends PagerSnapHelper {
    /**
     * Created on first use for each axis and reused by every later call, so one instance is
     * expected to serve a single layout manager.
     */
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;

    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (this.mVerticalHelper == null) {
            this.mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (this.mHorizontalHelper == null) {
            this.mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.mHorizontalHelper;
    }

    /**
     * x goes in out[0] and y in out[1], and an axis the manager cannot scroll gets 0. The signed
     * value moves the target's edge onto the start line: with a start of 16 and a child at 120,
     * the result is 104.
     */
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = this.distanceToStart(layoutManager, targetView, this.getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = this.distanceToStart(layoutManager, targetView, this.getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // When both axes scroll, vertical wins, so only vertical edges are compared.
        return layoutManager.canScrollVertically()
                ? this.findStartView(layoutManager, this.getVerticalHelper(layoutManager))
                : this.findStartView(layoutManager, this.getHorizontalHelper(layoutManager));
    }

    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }


    @Nullable
    private View findStartView(@NonNull RecyclerView.LayoutManager layoutManager,
                               @NonNull OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        // With clipToPadding on, the start line sits after the leading padding; otherwise it is
        // the view edge at 0.
        int start = layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0;
        int absDistance = Integer.MAX_VALUE;

        // Find the child with the smallest distance to the start of the view
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            // Using the absolute distance lets a child scrolled partly past the line compete.
            // Starts of -30 and 50 against 0 pick the -30 child. The strict < keeps the earlier
            // child on a tie.
            int absOffHead = Math.abs(childStart - start);
            if (absOffHead < absDistance) {
                absDistance = absOffHead;
                closestChild = child;
            }
        }

        return closestChild;
    }

    private int distanceToStart(@NonNull RecyclerView.LayoutManager layoutManager,
                                @NonNull View targetView, OrientationHelper helper) {
        int start = layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0;
        return helper.getDecoratedStart(targetView) - start;
    }
}
