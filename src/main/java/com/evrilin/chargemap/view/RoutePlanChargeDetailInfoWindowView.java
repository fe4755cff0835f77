/*
 * Shows a charging station's name, electricity fee and DC/AC free-over-total pile counts in an
 * info window, and passes taps on the navigation icon to a registered listener. Static details
 * come in through setData and live counts through showDynamic, and either can be called on its
 * own. The station handed to the listener is whatever setData last stored, or null if setData was
 * never called.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.ChargeStationDetailResponse;
import com.evrilin.chargemap.bean.response.StationBubbleResponse;
import com.evrilin.common.utils.ButtonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @desc 充电站 infoWindow 视图
 */
public class RoutePlanChargeDetailInfoWindowView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView mTvStationName;

    /**
     * 直流空闲
     */
    private TextView mTvDcFree;
    /**
     * 直流总桩数
     */
    private TextView mTvDcTotal;

    /**
     * 交流空闲
     */
    private TextView mTvAcFree;
    /**
     * 交流总桩数
     */
    private TextView mTvAcTotal;
    /**
     * 电费
     */
    private TextView mTvPrice;
    /**
     * Station from the last setData call, passed back to the navigation listener on a tap.
     */
    private ChargeStationDetailResponse response;
    private ImageView mIvNavigation;

    public RoutePlanChargeDetailInfoWindowView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public RoutePlanChargeDetailInfoWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext()); // 绑定布局
        // Inflates with this view as root, so the layout's children attach straight to this
        // LinearLayout; every lookup below needs its id to exist in that layout.
        View view = inflater.inflate(R.layout.hhny_cm_view_route_plan_charge_detail_infowindow, this);

        mTvStationName = view.findViewById(R.id.tv_station_name);
        mTvDcFree = view.findViewById(R.id.tv_dc_free);
        mTvDcTotal = view.findViewById(R.id.tv_dc_total);
        mTvAcFree = view.findViewById(R.id.tv_ac_free);
        mTvAcTotal = view.findViewById(R.id.tv_ac_total);
        mTvPrice = view.findViewById(R.id.tv_price);
        mIvNavigation = view.findViewById(R.id.station_item_iv_navigation);
        mIvNavigation.setOnClickListener(this);
    }

    public void setData(ChargeStationDetailResponse response){
        this.response = response;
        mTvStationName.setText(response.getStationName());
        // A null or empty fee shows "--" instead of a blank price.
        if (TextUtils.isEmpty(response.getElectricFee())){
            mTvPrice.setText("--");
        }else {
            mTvPrice.setText(response.getElectricFee());
        }
    }

    public void showDynamic(StationBubbleResponse response){
        mTvDcFree.setText(response.getAbleDcCount());
        // Totals get a leading slash so that free and total read as a pair, e.g. "3" beside "/8".
        mTvDcTotal.setText("/" + response.getDcCount());
        mTvAcFree.setText(response.getAbleAcCount());
        mTvAcTotal.setText("/" + response.getAcCount());
    }

    private NavigationClickListener mNavigationClickListener;

    public void setNavigationClickListener(NavigationClickListener navigationClickListener) {
        mNavigationClickListener = navigationClickListener;
    }

    @Override
    public void onClick(View view) {
        // The listener is called only when ButtonUtils.isFastClick() returns true and the icon was
        // the view tapped; the analytics tracking after this block runs for every click either
        // way.
        if (ButtonUtils.isFastClick()) {
            if (view.getId() == R.id.station_item_iv_navigation) {        //导航
                if (mNavigationClickListener != null) {
                    mNavigationClickListener.onNavigation(response);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Receives the stored station detail when the navigation icon is tapped.
     */
    public interface NavigationClickListener {
        void onNavigation(ChargeStationDetailResponse chargeStation);
    }
}
