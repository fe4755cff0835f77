/*
 * Shows charging-station search results as rows that share the layout of the general search-result
 * list: a station icon, the name with the query highlighted, the distance from the current
 * location, an optional address and an optional end-of-list notice. The owner passes the list at
 * construction, then sets the query, current location and footer flag. These setters do not
 * refresh the list, so their values apply from the next bind. Here the distance is measured
 * directly between the stored location and the bean's coordinates, with no coordinate conversion.
 * Taps on a row go to the registered listener with the row's position and bean.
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
import com.evrilin.chargemap.bean.response.RecordsBean;
import com.evrilin.chargemap.utils.MapUtils;
import com.evrilin.common.utils.DataUtils;
import com.evrilin.common.utils.RegularUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SearchMapChargeStationAdapter extends RecyclerView.Adapter<SearchMapChargeStationAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Query highlighted in each title; empty rather than null until setSearchInfo is called.
     */
    private String mSearchInfo = "";

    /**
     * Distance origin for every row, taken in whatever coordinates setCurrentLocation received.
     */
    private LatLng mLatLng;

    /**
     * Stored by reference and read on every bind and count, so it must be non-null.
     */
    private List<RecordsBean> mSearchMapChargeStationList;

    private OnItemClickListener onItemClickListener;
    /**
     * When true, the last row shows the no-more-data footer; false until setShowNoMoreData is
     * called.
     */
    private boolean mShowNoMoreData;

    public SearchMapChargeStationAdapter(Context context, List<RecordsBean> chargeStationList) {
        this.mContext = context;
        this.mSearchMapChargeStationList = chargeStationList;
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
    public SearchMapChargeStationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hhny_cm_item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchMapChargeStationAdapter.ViewHolder holder, final int position) {
        // Fetched once and held final so the click listener below reports this same bean.
        final RecordsBean recordsBean = mSearchMapChargeStationList.get(position);
        // Every row gets the station icon, whatever the item holds.
        holder.ivSearchResultType.setBackgroundResource(R.drawable.hhny_cm_ic_search_charging_station);
        holder.mTvChargeStationType.setVisibility(View.GONE);
        SpannableString ss = RegularUtils.matcherSearchText(mContext.getResources().getColor(R.color.hhny_cm_color_search_high_light), recordsBean.getStationName(), mSearchInfo);
        holder.mTvSearchResultTitle.setText(ss);

        LatLng targetLatLng = new LatLng(recordsBean.getLat(), recordsBean.getLng());
        double doubleMetersDistance = MapUtils.getDistance(mLatLng, targetLatLng);

        // 1000 m and above is shown in km via doubleToString: 1500 m gives 1.5 before formatting.
        // Below that the metres are truncated, so 42.9 m shows "42m".
        String distance;
        if (doubleMetersDistance >= 1000) {
            double doubleKmDistance = doubleMetersDistance / 1000;
            distance = DataUtils.doubleToString(doubleKmDistance) + "km";
        } else {
            int metersDistance = (int) doubleMetersDistance;
            distance = metersDistance + "m";
        }
        holder.mTvSearchResultDistance.setText(distance);
        // A null or empty address hides the separator and the description. The visible branch
        // restores both for reused holders.
        if (TextUtils.isEmpty(recordsBean.getAddress())) {
            holder.mTvItemSearchResultLine.setVisibility(View.GONE);
            holder.mTvSearchResultDescribe.setVisibility(View.GONE);
        } else {
            holder.mTvItemSearchResultLine.setVisibility(View.VISIBLE);
            holder.mTvSearchResultDescribe.setVisibility(View.VISIBLE);
            holder.mTvSearchResultDescribe.setText(recordsBean.getAddress());
        }

        // position is captured at bind time, so it is the index the row had when it was last
        // bound.
        holder.mRlSearchResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, recordsBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only the final row can show the footer, and only while the flag is set. All other rows
        // clear it.
        if (mShowNoMoreData && position == mSearchMapChargeStationList.size() - 1) {
            holder.mTvNoMoreResult.setVisibility(View.VISIBLE);
        } else {
            holder.mTvNoMoreResult.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mSearchMapChargeStationList.size();
    }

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
        void onItemClick(View view, int position, RecordsBean searchResultHistoryBean);
    }

    /**
     * Takes effect on the next bind; the last row must be rebound to show or hide the footer.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.mShowNoMoreData = showNoMoreData;
    }
}
