package com.evrilin.chargemap.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a list or grid, along the given orientation: a gap after every
 * item but the last.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mGap;

    public GridItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        mGap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            return;
        }
        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.bottom = mGap;
        } else {
            outRect.right = mGap;
        }
    }
}
