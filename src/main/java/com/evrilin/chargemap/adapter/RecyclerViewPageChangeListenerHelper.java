/*
 * Turns RecyclerView scrolling into page-change callbacks for a list that snaps to items through a
 * SnapHelper. Scroll events and scroll-state changes are forwarded unchanged to the listener. When
 * scrolling settles to idle, the adapter position of the snap helper's current snap view is
 * reported through onPageSelected. This happens only if that position differs from the last one
 * reported, which is kept in oldPosition.
 */
package com.evrilin.chargemap.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {

    private OnPageChangeListener onPageChangeListener;
    private SnapHelper snapHelper;

    /**
     * Starts at -1, so the first idle state reports even position 0. Setting it back to -1 forces
     * the next idle state to report again.
     */
    public int oldPosition = -1;

    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener onPageChangeListener) {
        this.snapHelper = snapHelper;
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (null != onPageChangeListener) {
            onPageChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Looked up on every state change, even when no listener is set.
        View snapView = snapHelper.findSnapView(layoutManager);
        // If the snap helper finds no view, the position falls back to 0.
        int position = 0;
        if (snapView != null) {
            position = layoutManager.getPosition(snapView);
        }
        if (null != onPageChangeListener) {
            onPageChangeListener.onScrollStateChanged(recyclerView, newState);
            // The state change is forwarded before the page check. Only IDLE with a new position
            // fires: dragging away from page 2 and settling back on page 2 gives no
            // onPageSelected.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && oldPosition != position) {
                oldPosition = position;
                onPageChangeListener.onPageSelected(position);
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState);

    }
}
