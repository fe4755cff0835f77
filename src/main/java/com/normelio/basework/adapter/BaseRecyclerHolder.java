/*
 * RecyclerView view holder that caches child views by id and offers chainable setters for text,
 * visibility, image and background. Each setter resolves its view through getView, skips the
 * change when the id is not found, and returns the holder so calls can be chained.
 */
package com.normelio.basework.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> viewSparseArray;

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
        viewSparseArray = new SparseArray<>();
    }

    /**
     * The first lookup searches itemView and caches the result. A null result is searched for
     * again on each call, because get returns null for it too.
     */
    public <T extends View> T getView(int viewId) {
        View view = viewSparseArray.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            viewSparseArray.put(viewId, view);
        }
        // The cast is unchecked: if the caller's target type does not match the actual view, a
        // ClassCastException occurs at the caller's assignment.
        return (T) view;
    }

    public BaseRecyclerHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }

    /**
     * isVisibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public BaseRecyclerHolder setViewVisibility(int viewId, int isVisibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(isVisibility);
        }
        return this;
    }

    public BaseRecyclerHolder setImageResource(int viewId, int imageId) {
        ImageView imageView = getView(viewId);
        if (imageView != null) {
            imageView.setImageResource(imageId);
        }
        return this;
    }

    public BaseRecyclerHolder setViewBackground(int viewId, int imageId) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(imageId);
        }
        return this;
    }

    /**
     * Sets the listener on the whole item view, not on a child.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
    }
}
