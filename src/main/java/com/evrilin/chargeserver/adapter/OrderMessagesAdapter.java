/*
 * Pager adapter that shows a caller-supplied list of prebuilt views as pages and records a message
 * event each time a page is created and again on each click. Clicks are forwarded to an optional
 * listener along with the page position. The pages are the list's own views, which are added to
 * and removed from the pager container as the pager requests.
 */
package com.evrilin.chargeserver.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evrilin.chargeserver.TrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class OrderMessagesAdapter extends PagerAdapter {

    private List<View> mList;

    public OrderMessagesAdapter(List<View> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Runs on every instantiation, so swiping back to a destroyed page or refreshing the data
        // records the event again.
        TrackHelper.trackMessage(true);
        View view = mList.get(position);
        // A view can have only one parent, so each list view must be unattached when it is added
        // here; destroyItem removes it so that it can be added again later.
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackHelper.trackMessage(false);
                if (mOnItemClickListener != null) {
                    // position is captured from this instantiation.
                    mOnItemClickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page,
        // rebuilding them from the current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
