/*
 * Binds a list of search results, each either a charging station or an address, into rows showing
 * a type icon, the name with the query highlighted, the distance from the current location, an
 * optional address and an optional end-of-list notice. The owner supplies the list at construction
 * and sets the query text, current location and footer flag through setters. None of the setters
 * refreshes the list, so new values show only as rows are bound again. setCurrentLocation must be
 * called before the first bind, because every bind reads the stored location's latitude and
 * longitude. Row taps go to the registered listener with the row's position and item.
 */
package com.evrilin.chargemap.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.SearchResultHistoryBean;
import com.evrilin.chargemap.utils.MapUtils;
import com.evrilin.common.bean.CoordinateBean;
import com.evrilin.common.utils.DataUtils;
import com.evrilin.common.utils.PositionConvertUtil;
import com.evrilin.common.utils.RegularUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SearchMapAdapter extends RecyclerView.Adapter<SearchMapAdapter.ViewHolder> {

    private Context mContext;

    /**
     * When true, the last row shows the no-more-results footer.
     */
    private boolean mIsShowNoMoreResult;

    /**
     * Query text highlighted in each title; starts as an empty string rather than null.
     */
    private String mSearchInfo = "";

    private LatLng mLatLng;
    /**
     * Stored by reference and read on every bind and count, so it must be non-null. The owner's
     * later edits to the same list show once RecyclerView is notified.
     */
    private List<SearchResultHistoryBean> mSearchMapHistoryList;

    /**
     * Optional; taps are ignored by the adapter when no listener is set.
     */
    private OnItemClickListener onItemClickListener;

    public SearchMapAdapter(Context context, boolean isShowNoMoreResult, List<SearchResultHistoryBean> searchMapList) {
        this.mContext = context;
        this.mSearchMapHistoryList = searchMapList;
        this.mIsShowNoMoreResult = isShowNoMoreResult;
    }

    public void setShowNoMoreResult(boolean showNoMoreResult) {
        this.mIsShowNoMoreResult = showNoMoreResult;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setSearchInfo(String info) {
        this.mSearchInfo = info;
    }

    public void setCurrentLocation(LatLng latLng) {
        this.mLatLng = latLng;
    }

    @NonNull
    @Override
    public SearchMapAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchMapAdapter.ViewHolder holder, final int position) {
        // Type 0 gets the charging-station icon; any other type value gets the address icon.
        if (mSearchMapHistoryList.get(position).getType() == 0) {
            holder.ivSearchResultType.setBackgroundResource(R.drawable.hhny_cm_ic_search_charging_station);
        } else {
            holder.ivSearchResultType.setBackgroundResource(R.drawable.hhny_cm_ic_search_address);
        }
        // The station-type label is hidden on every row of this list.
        holder.mTvChargeStationType.setVisibility(View.GONE);
        SpannableString ss = RegularUtils.matcherSearchText(mContext.getResources().getColor(R.color.hhny_cm_color_search_high_light), mSearchMapHistoryList.get(position).getStationName(), mSearchInfo);
        holder.mTvSearchResultTitle.setText(ss);

        // Both the current location and the result are converted from GCJ-02 to BD-09 before
        // measuring, so the distance is taken between points in one coordinate system.
        CoordinateBean bean = PositionConvertUtil.gcj02ToBd09(mLatLng.latitude, mLatLng.longitude);
        CoordinateBean beanTarget = PositionConvertUtil.gcj02ToBd09(mSearchMapHistoryList.get(position).getLat(), mSearchMapHistoryList.get(position).getLng());
        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        LatLng targetLatLng = new LatLng(beanTarget.getLatitude(), beanTarget.getLongitude());
        double doubleMetersDistance = MapUtils.getDistance(latLng, targetLatLng);
        holder.mTvSearchResultDistance.setText(mContext.getString(R.string.hhny_cm_search_location_distance, DataUtils.doubleToString(doubleMetersDistance)));

        // The text chosen here replaces the one set just above and is what the row shows. 1000 m
        // or more is shown in kilometres: 2350 m becomes 2.35, formatted by doubleToString, plus
        // "km". Below that the value is truncated, so 999.8 m shows "999m".
        String distance;
        if (doubleMetersDistance >= 1000) {
            double doubleKmDistance = doubleMetersDistance / 1000;
            distance = DataUtils.doubleToString(doubleKmDistance) + "km";
        } else {
            int metersDistance = (int) doubleMetersDistance;
            distance = metersDistance + "m";
        }
        holder.mTvSearchResultDistance.setText(distance);
        // A null or empty address hides both the separator and the description. The other branch
        // makes both visible again, because a reused holder may have hidden them.
        if (TextUtils.isEmpty(mSearchMapHistoryList.get(position).getAddress())) {
            holder.mTvItemSearchResultLine.setVisibility(View.GONE);
            holder.mTvSearchResultDescribe.setVisibility(View.GONE);
        } else {
            holder.mTvItemSearchResultLine.setVisibility(View.VISIBLE);
            holder.mTvSearchResultDescribe.setVisibility(View.VISIBLE);
            holder.mTvSearchResultDescribe.setText(mSearchMapHistoryList.get(position).getAddress());
        }

        // The listener captures the position from this bind, so the position reported is the one
        // the row had when it was last bound.
        holder.mRlSearchResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, mSearchMapHistoryList.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The footer appears only on the final row and only while the flag is set. Every other row
        // hides it, since a recycled holder may still show it.
        if (mIsShowNoMoreResult && position == mSearchMapHistoryList.size() - 1) {
            holder.mTvNoMoreResult.setVisibility(View.VISIBLE);
        } else {
            holder.mTvNoMoreResult.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mSearchMapHistoryList.size();
    }

    /**
     * Looks up the row's child views once per inflated row, so binds reuse them without repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSearchResultType;
        private TextView mTvSearchResultTitle;
        private TextView mTvSearchResultDistance;
        private TextView mTvSearchResultDescribe;
        private TextView mTvChargeStationType;
        private RelativeLayout mRlSearchResult;
        private TextView mTvItemSearchResultLine;
        private TextView mTvNoMoreResult;

        public ViewHolder(@NonNull View view) {
            super(view);
            mRlSearchResult = view.findViewById(R.id.rl_item_search_result);
            ivSearchResultType = view.findViewById(R.id.iv_item_search_result_type);
            mTvChargeStationType = view.findViewById(R.id.tv_item_charge_station_type);
            mTvSearchResultTitle = view.findViewById(R.id.tv_item_search_result_title);
            mTvSearchResultDistance = view.findViewById(R.id.tv_item_search_result_distance);
            mTvSearchResultDescribe = view.findViewById(R.id.tv_item_search_result_describe);
            mTvItemSearchResultLine = view.findViewById(R.id.tv_item_search_result_line);
            mTvNoMoreResult = view.findViewById(R.id.tv_no_more_result);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SearchResultHistoryBean searchResultHistoryBean);
    }
}
