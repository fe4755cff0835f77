/*
 * Base RecyclerView holder that binds its views with ButterKnife and handles clicks on the whole
 * item view. A click goes to the optional OnViewClickListener with the holder's position and is
 * then recorded by the analytics helper. Subclasses fill their views in setData.
 */
package com.jallaza.market.energy.common.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected OnViewClickListener mOnViewClickListener = null;
    protected final String TAG = this.getClass().getSimpleName();

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View v) {
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onViewClick(v, this.getPosition());
        }
        // Tracking runs whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void setData(T data, int position);

    public void setOnItemClickListener(OnViewClickListener onItemClickListener) {
        // Passing null removes the listener, after which clicks are only tracked.
        this.mOnViewClickListener = onItemClickListener;
    }

    /**
     * 释放资源
     */
    protected void onRelease() {

    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
