/*
 * Builds a map bubble for one route-plan station, showing an icon chosen by the station's extra
 * type, its charge index and its step distance. The layout is inflated in the constructor, so
 * setData can be called right away.
 */
package com.evrilin.chargemap.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.RoutePlanResponse;

public class RoutePlanBubbleMarker extends FrameLayout {
    private ImageView mLogoIv;
    private TextView mChargeCountsTv;
    private TextView mDistanceTv;

    public RoutePlanBubbleMarker(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.hhny_cm_view_route_plan_bubble_marker, this);
        mLogoIv = inflate.findViewById(R.id.iv_logo);
        mChargeCountsTv = inflate.findViewById(R.id.tv_charge_counts);
        mDistanceTv = inflate.findViewById(R.id.tv_distance);
    }

    /**
     * extraType 1 and 2 get their own icons; any other value, including 0, gets the fallback icon.
     */
    public void setData(RoutePlanResponse.StationsBean bean) {
        int extraType = bean.getExtraType();
        Drawable drawable;
        if (extraType == 1) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_in_service_area);
        } else if (extraType == 2) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_off_highway);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_route_other);
        }
        mLogoIv.setImageDrawable(drawable);
        mChargeCountsTv.setText(getContext().getString(R.string.hhny_chargemap_charge_counts, "" + bean.getChargeIndex()));
        mDistanceTv.setText(getContext().getString(R.string.hhny_chargemap_interval_distance, "" + getDistance(bean.getRouteStepDistance())));
    }

    /**
     * Below 1000 the count is shown with the metre suffix, and from 1000 up in whole kilometres,
     * truncated. So 999 gives "999米" and 1999 gives "1km"; negative values also take the metre
     * branch.
     */
    private String getDistance(long meters) {
        if (meters < 1000) {
            return meters + "米";
        } else {
            return meters / 1000 + "km";
        }
    }
}
