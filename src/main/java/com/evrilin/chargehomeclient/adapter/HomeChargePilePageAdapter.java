/*
 * Pages a caller-built list of views in a ViewPager, adding each stored view as is and reporting
 * page taps by position. Each page's key object is the view itself, so instantiateItem returns it
 * and isViewFromObject compares by identity.
 */
package com.evrilin.chargehomeclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeChargePilePageAdapter extends PagerAdapter {

    private List<View> mList;
    private Context context;
    private HomeChargePileAdapter.OnItemClickListener mOnItemClickListener;

    public HomeChargePilePageAdapter(Context context, List<View> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Only swaps the reference. The pager shows the new pages after notifyDataSetChanged, when
     * POSITION_NONE makes it rebuild every page.
     */
    public void setHomeChargeList(List<View> list) {
        this.mList = list;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on each data change,
        // so no replaced view is kept.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position) {

        // The stored view is attached directly, so it must have no parent at this point.
        // destroyItem removes it so the same view can be added again later.
        View view = mList.get(position);
        container.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }


    public void setOnItemClickListener(HomeChargePileAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
