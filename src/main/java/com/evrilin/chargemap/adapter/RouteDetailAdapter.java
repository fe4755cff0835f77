/*
 * Renders the stops of a planned route as a list with two view types. Type 1 rows are address
 * points: start, pass-through station or destination, chosen by the item's location status. Type 2
 * rows are charging-station cards showing arrival SOC, charging time, an extra-type label and
 * icon, and DC/AC pile counts. convert switches on the holder's view type and fills the matching
 * layout. Both types end with the leg distance formatted by getDistance. clear empties the data
 * list and refreshes the view.
 */
package com.evrilin.chargemap.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evrilin.chargemap.R;
import com.evrilin.chargemap.bean.response.RoutePlanResponse;
import com.evrilin.chargemap.utils.ChannelUtils;
import com.evrilin.chargemap.utils.DateUtils;
import com.evrilin.common.utils.DensityUtils;
import com.evrilin.common.utils.DrawableUtils;

public class RouteDetailAdapter extends BaseMultiItemQuickAdapter<RoutePlanResponse.StationsBean, BaseViewHolder> {

    /**
     * Type ids 1 and 2 must match the item types the StationsBean entries report; convert switches
     * on the same two values.
     */
    public RouteDetailAdapter() {
        addItemType(1, R.layout.hhny_cm_route_detail_address_item);
        addItemType(2, R.layout.hhny_cm_route_detail_station_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoutePlanResponse.StationsBean item) {
        // 当前调用的是哪个子项，相对于convert方法中的helper
        switch (helper.getItemViewType()) {
            case 1:
                // The corner radius is 8 by default and 1 in the radar channel; it is passed to
                // DrawableUtils for the row background.
                int radius = 8;
                if (ChannelUtils.INSTANCE.isRadar()) {
                    radius = 1;
                }
                helper.getView(R.id.cl_container).setBackground(new DrawableUtils(getContext())
                        .setBackgroundColor(R.color.hhny_chargemap_color_F8F8F8)
                        .setCornerRadii(radius)
                        .build());
                Drawable activeDrawable;
                // Status 0 is the start, 1 a pass-through station and 2 the destination, as the
                // icons and labels below show.
                switch (item.getLocationStatus()) {
                    // Start: the label reads "起点" (start) in a grey colour, both connector lines
                    // are shown, and the SOC uses the start-SOC string.
                    case 0:
                        activeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_navigation_location);
                        helper.setVisible(R.id.tv_arrive, true);
                        helper.setVisible(R.id.view_line1, true);
                        helper.setVisible(R.id.view_line2, true);
                        // The SOC number is turned into a string by appending "" before it is
                        // passed as the format argument.
                        helper.setText(R.id.tv_soc, getContext().getString(R.string.hhny_chargemap_start_soc, item.getSocToStation() + ""));
                        helper.setVisible(R.id.tv_run_distance, true);
                        helper.setText(R.id.tv_arrive, "起点");
                        ((TextView) helper.getView(R.id.tv_arrive)).setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_59));
                        break;
                    // Pass-through station: the label is hidden, and the lines and distance stay
                    // visible.
                    case 1:
                        activeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_charge_station_green);
                        helper.setGone(R.id.tv_arrive, true);
                        helper.setVisible(R.id.view_line1, true);
                        helper.setVisible(R.id.view_line2, true);
                        helper.setText(R.id.tv_soc, getContext().getString(R.string.hhny_chargemap_pass_soc, item.getSocToStation() + ""));
                        helper.setVisible(R.id.tv_run_distance, true);
                        break;
                    // Destination: both connector lines and the distance are hidden, and the label
                    // reads "终点" (end) in orange.
                    case 2:
                        activeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_route_destination);
                        helper.setVisible(R.id.tv_arrive, true);
                        helper.setGone(R.id.view_line1, true);
                        helper.setGone(R.id.view_line2, true);
                        helper.setText(R.id.tv_soc, getContext().getString(R.string.hhny_chargemap_arrival_soc, item.getSocToStation() + ""));
                        helper.setGone(R.id.tv_run_distance, true);
                        helper.setText(R.id.tv_arrive, "终点");
                        ((TextView) helper.getView(R.id.tv_arrive)).setTextColor(ContextCompat.getColor(getContext(), R.color.hhny_cm_color_FF5800));
                        break;
                    // Any other status gets the start icon and an empty SOC text.
                    default:
                        activeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_navigation_location);
                        helper.setText(R.id.tv_soc, "");
                }
                helper.setImageDrawable(R.id.iv_logo, activeDrawable);
                helper.setText(R.id.tv_address_name, item.getStationName());
                // Only status 2 gets the end circle; every other status, including pass-through
                // stations, gets the start circle.
                helper.getView(R.id.view_circle).setBackground(
                        ContextCompat.getDrawable(getContext(), item.getLocationStatus() == 2 ? R.drawable.hhny_cm_ic_route_plan_end : R.drawable.hhny_cm_ic_route_plan_start)
                );
                // Set for every status, including the destination, where the view was hidden
                // above.
                helper.setText(R.id.tv_run_distance, getDistance(item.getRouteStepDistance()));
                break;
            case 2:
                helper.setText(R.id.tv_address_name, item.getStationName());
                helper.getView(R.id.ll_eq_info).setBackground(
                        new DrawableUtils(getContext())
                                .setCornerRadii(6.0F)
                                .setBackgroundColor(R.color.common_bg_color_f9)
                                .build()
                );
                // The card radius is 1dp in the radar channel and 10dp otherwise, converted to
                // pixels.
                if (ChannelUtils.INSTANCE.isRadar()) {
                    ((CardView) helper.getView(R.id.cd_station)).setRadius(DensityUtils.dp2px(getContext(), 1));
                } else {
                    ((CardView) helper.getView(R.id.cd_station)).setRadius(DensityUtils.dp2px(getContext(), 10));
                }
                helper.setText(R.id.tv_soc, getContext().getString(R.string.hhny_chargemap_arrival_soc, item.getSocToStation() + ""));
                // The charge time is formatted by DateUtils.timeToString after the prefix "充电约"
                // ("charge about").
                helper.setText(R.id.tv_charge_time, "充电约" + DateUtils.timeToString(item.getChargeTime()));
                String extraTypeDes;
                Drawable extraTypeDrawable;
                // Extra type 1 and 2 each get their own label and icon; any other value falls back
                // to the "other" pair.
                if (item.getExtraType() == 1) {
                    extraTypeDes = getContext().getString(R.string.hhny_chargemap_service_area);
                    extraTypeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_in_service_area);
                } else if (item.getExtraType() == 2) {
                    extraTypeDes = getContext().getString(R.string.hhny_chargemap_off_highway);
                    extraTypeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_off_highway);
                } else {
                    extraTypeDes = getContext().getString(R.string.hhny_chargemap_other);
                    extraTypeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.hhny_cm_ic_route_other);
                }
                helper.setImageDrawable(R.id.iv_service_logo, extraTypeDrawable);
                helper.setText(R.id.tv_service_content, extraTypeDes);
                // The orange background is used only for extra type 2; type 1 and all other values
                // get green, as does the logo below.
                helper.getView(R.id.iv_bg).setBackground(
                        ContextCompat.getDrawable(getContext(), item.getExtraType() == 2 ? R.drawable.hhny_cm_ic_charge_station_orange_bg : R.drawable.hhny_cm_ic_charge_station_green_bg)
                );
                // A zero or negative DC count hides the whole DC group. Otherwise the available
                // count is shown alone and the total goes through a format string, e.g. 2
                // available of 4 gives "2" and the formatted "4".
                if (item.getDcCount() <= 0) {
                    helper.setGone(R.id.group_dc, true);
                } else {
                    helper.setVisible(R.id.group_dc, true);
                    helper.setText(R.id.tv_able_dc_number, item.getAbleDcCount() + "");
                    helper.setText(R.id.tv_dc_number, getContext().getString(R.string.hhny_chargemap_power_number, item.getDcCount() + ""));
                }
                if (item.getAcCount() <= 0) {
                    helper.setGone(R.id.group_ac, true);
                } else {
                    helper.setVisible(R.id.group_ac, true);
                    helper.setText(R.id.tv_able_ac_number, item.getAbleAcCount() + "");
                    helper.setText(R.id.tv_ac_number, getContext().getString(R.string.hhny_chargemap_power_number, item.getAcCount() + ""));
                }
                helper.setText(R.id.tv_run_distance, getDistance(item.getRouteStepDistance()));
                helper.setImageDrawable(R.id.iv_logo, ContextCompat.getDrawable(getContext(), item.getExtraType() == 2 ? R.drawable.hhny_cm_ic_charge_station_orange : R.drawable.hhny_cm_ic_charge_station_green));
                break;
            default:
        }
    }

    /**
     * Under 1000 the distance is shown in metres ("米"); otherwise it is whole kilometres by
     * integer division. So 999 gives "999米" and 1999 gives "1km". The result is wrapped in the
     * drive-distance string.
     */
    private String getDistance(long distance) {
        String distanceStr;
        if (distance < 1000) {
            distanceStr = distance + "米";
        } else {
            distanceStr = distance / 1000 + "km";
        }
        return getContext().getString(R.string.hhny_chargemap_drive_distance, distanceStr);
    }

    /**
     * Clears the adapter's data list in place, and skips the refresh when it is already empty.
     */
    public void clear() {
        if (!getData().isEmpty()) {
            getData().clear();
            notifyDataSetChanged();
        }
    }
}
