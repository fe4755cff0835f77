/*
 * Holds typed references to a LinearLayout root and the views inside it: an ImageView, four
 * LinearLayout groups and eight TextViews, all looked up by ID. A fourteenth public field,
 * stationDetailLly, is the root itself. inflate builds the tree and passes it to bind. bind
 * resolves the views in field order and throws on the first one it cannot find, so a constructed
 * instance never holds a null field. Callers fill the TextViews and toggle the groups through
 * these fields, and the class does no view work of its own beyond the lookup.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

/**
 * Bind for hhny_cm_view_charge_station_select_detail_function.xml
 */
public final class HhnyCmViewChargeStationSelectDetailFunctionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPriceDetail;

    /**
     * Unlike stationDetailLly, this and the other three ll groups are descendants found by ID, not
     * the root, so hiding one leaves the rest of the panel visible.
     */
    @NonNull
    public final LinearLayout llOpenTimeContainer;

    @NonNull
    public final LinearLayout llPriceContainer;

    @NonNull
    public final LinearLayout llStopCarContainer;

    @NonNull
    public final LinearLayout llTerminalInfo;

    /**
     * This field is not looked up: bind assigns the root view here, so it is the same object as
     * rootView.
     */
    @NonNull
    public final LinearLayout stationDetailLly;

    @NonNull
    public final TextView tvChargeCounts;

    @NonNull
    public final TextView tvOpenTime;

    @NonNull
    public final TextView tvPriceContent;

    @NonNull
    public final TextView tvPriceDetail;

    @NonNull
    public final TextView tvPriceTime;

    @NonNull
    public final TextView tvStopContent;

    @NonNull
    public final TextView tvTerminalInfo;

    @NonNull
    public final TextView tvTimePrice;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every view; the constructor itself checks nothing.
     */
    private HhnyCmViewChargeStationSelectDetailFunctionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivPriceDetail, @NonNull LinearLayout llOpenTimeContainer,
            @NonNull LinearLayout llPriceContainer, @NonNull LinearLayout llStopCarContainer,
            @NonNull LinearLayout llTerminalInfo, @NonNull LinearLayout stationDetailLly,
            @NonNull TextView tvChargeCounts, @NonNull TextView tvOpenTime,
            @NonNull TextView tvPriceContent, @NonNull TextView tvPriceDetail,
            @NonNull TextView tvPriceTime, @NonNull TextView tvStopContent,
            @NonNull TextView tvTerminalInfo, @NonNull TextView tvTimePrice) {
        this.rootView = rootView;
        this.ivPriceDetail = ivPriceDetail;
        this.llOpenTimeContainer = llOpenTimeContainer;
        this.llPriceContainer = llPriceContainer;
        this.llStopCarContainer = llStopCarContainer;
        this.llTerminalInfo = llTerminalInfo;
        this.stationDetailLly = stationDetailLly;
        this.tvChargeCounts = tvChargeCounts;
        this.tvOpenTime = tvOpenTime;
        this.tvPriceContent = tvPriceContent;
        this.tvPriceDetail = tvPriceDetail;
        this.tvPriceTime = tvPriceTime;
        this.tvStopContent = tvStopContent;
        this.tvTerminalInfo = tvTerminalInfo;
        this.tvTimePrice = tvTimePrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmViewChargeStationSelectDetailFunctionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmViewChargeStationSelectDetailFunctionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout params only, and the explicit addView attaches
        // the view when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.hhny_cm_view_charge_station_select_detail_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmViewChargeStationSelectDetailFunctionBinding bind(@NonNull View rootView) {
        // The id variable is overwritten before each lookup so the failure message names the ID
        // just searched. For example, if ll_price_container is absent, iv_price_detail and
        // ll_open_time_container pass and the exception names ll_price_container.
        int id = R.id.iv_price_detail;
        ImageView ivPriceDetail = rootView.findViewById(id);
        if (ivPriceDetail == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.ll_open_time_container;
        LinearLayout llOpenTimeContainer = rootView.findViewById(id);
        if (llOpenTimeContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // Each LinearLayout result is cast when assigned, so a view with a matching ID but another
        // class throws ClassCastException rather than NullPointerException.
        id = R.id.ll_price_container;
        LinearLayout llPriceContainer = rootView.findViewById(id);
        if (llPriceContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.ll_stop_car_container;
        LinearLayout llStopCarContainer = rootView.findViewById(id);
        if (llStopCarContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.ll_terminal_info;
        LinearLayout llTerminalInfo = rootView.findViewById(id);
        if (llTerminalInfo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root cast sits between lookups in field order. If the root is not a LinearLayout,
        // this line throws only after the first five lookups succeed, and the remaining eight
        // lookups never run.
        LinearLayout stationDetailLly = (LinearLayout) rootView;

        // The TextView lookups follow the same pattern, and any one absent ID stops bind before
        // the instance is built.
        id = R.id.tv_charge_counts;
        TextView tvChargeCounts = rootView.findViewById(id);
        if (tvChargeCounts == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_open_time;
        TextView tvOpenTime = rootView.findViewById(id);
        if (tvOpenTime == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_price_content;
        TextView tvPriceContent = rootView.findViewById(id);
        if (tvPriceContent == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_price_detail;
        TextView tvPriceDetail = rootView.findViewById(id);
        if (tvPriceDetail == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_price_time;
        TextView tvPriceTime = rootView.findViewById(id);
        if (tvPriceTime == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_stop_content;
        TextView tvStopContent = rootView.findViewById(id);
        if (tvStopContent == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_terminal_info;
        TextView tvTerminalInfo = rootView.findViewById(id);
        if (tvTerminalInfo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // This is the last check. Once it passes, all thirteen looked-up views are known to be
        // non-null.
        id = R.id.tv_time_price;
        TextView tvTimePrice = rootView.findViewById(id);
        if (tvTimePrice == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The arguments must follow the constructor's parameter order. There are eight TextView
        // and six LinearLayout parameters, so swapping two of the same type would still compile
        // but would bind the wrong view to a field.
        return new HhnyCmViewChargeStationSelectDetailFunctionBinding((LinearLayout) rootView,
                ivPriceDetail, llOpenTimeContainer, llPriceContainer, llStopCarContainer,
                llTerminalInfo, stationDetailLly, tvChargeCounts, tvOpenTime, tvPriceContent,
                tvPriceDetail, tvPriceTime, tvStopContent, tvTerminalInfo, tvTimePrice);
    }
}
