/*
 * Holds typed references to a LinearLayout root with an ImageView, a nested LinearLayout and seven
 * TextViews found inside it. A tenth public field, llDynamic, is the root itself. inflate creates
 * the tree and passes it to bind. bind checks each view in field order, throws on the first one
 * that is missing, and only then calls the private constructor. Callers set text and images
 * through the fields, and bind puts no content into any view.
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
 * Bind for hhny_cm_view_charge_station_select_detail_tips.xml
 */
public final class HhnyCmViewChargeStationSelectDetailTipsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivStationDetailElectricLogo;

    /**
     * bind assigns the root view here instead of looking it up, so llDynamic and rootView are one
     * object.
     */
    @NonNull
    public final LinearLayout llDynamic;

    /**
     * This is a descendant LinearLayout found by ID and is distinct from the root, so changing its
     * visibility does not affect llDynamic.
     */
    @NonNull
    public final LinearLayout llSearchChargeStation;

    @NonNull
    public final TextView tvAcPower;

    @NonNull
    public final TextView tvDcPower;

    /**
     * The AC and DC counts each have a free and a total TextView, looked up separately. bind
     * writes none of them, so a caller updating one side has to set both views of the pair.
     */
    @NonNull
    public final TextView tvStationDetailElectricAcFree;

    @NonNull
    public final TextView tvStationDetailElectricAcTotal;

    @NonNull
    public final TextView tvStationDetailElectricDcFree;

    @NonNull
    public final TextView tvStationDetailElectricDcTotal;

    @NonNull
    public final TextView tvStationDetailElectricPrice;

    /**
     * The constructor is private and reached only from bind after every check has passed, so it
     * does no validation itself.
     */
    private HhnyCmViewChargeStationSelectDetailTipsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivStationDetailElectricLogo, @NonNull LinearLayout llDynamic,
            @NonNull LinearLayout llSearchChargeStation, @NonNull TextView tvAcPower,
            @NonNull TextView tvDcPower, @NonNull TextView tvStationDetailElectricAcFree,
            @NonNull TextView tvStationDetailElectricAcTotal,
            @NonNull TextView tvStationDetailElectricDcFree,
            @NonNull TextView tvStationDetailElectricDcTotal,
            @NonNull TextView tvStationDetailElectricPrice) {
        this.rootView = rootView;
        this.ivStationDetailElectricLogo = ivStationDetailElectricLogo;
        this.llDynamic = llDynamic;
        this.llSearchChargeStation = llSearchChargeStation;
        this.tvAcPower = tvAcPower;
        this.tvDcPower = tvDcPower;
        this.tvStationDetailElectricAcFree = tvStationDetailElectricAcFree;
        this.tvStationDetailElectricAcTotal = tvStationDetailElectricAcTotal;
        this.tvStationDetailElectricDcFree = tvStationDetailElectricDcFree;
        this.tvStationDetailElectricDcTotal = tvStationDetailElectricDcTotal;
        this.tvStationDetailElectricPrice = tvStationDetailElectricPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmViewChargeStationSelectDetailTipsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Detached inflation: there is no parent, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmViewChargeStationSelectDetailTipsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only for layout params, and addView does the attaching, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.hhny_cm_view_charge_station_select_detail_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmViewChargeStationSelectDetailTipsBinding bind(@NonNull View rootView) {
        // The logo is checked first. Reusing id means the exception text always names the ID that
        // failed, for example iv_station_detail_electric_logo if the image is absent.
        int id = R.id.iv_station_detail_electric_logo;
        ImageView ivStationDetailElectricLogo = rootView.findViewById(id);
        if (ivStationDetailElectricLogo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root cast comes after the logo check, so a missing logo is reported before a wrong
        // root type. If the root is not a LinearLayout, the eight lookups after this line never
        // run.
        LinearLayout llDynamic = (LinearLayout) rootView;

        id = R.id.ll_search_charge_station;
        LinearLayout llSearchChargeStation = rootView.findViewById(id);
        if (llSearchChargeStation == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_ac_power;
        // The assignment casts the result to TextView, so a matching ID on an ImageView or layout
        // throws ClassCastException instead of NullPointerException.
        TextView tvAcPower = rootView.findViewById(id);
        if (tvAcPower == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_dc_power;
        TextView tvDcPower = rootView.findViewById(id);
        if (tvDcPower == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_station_detail_electric_ac_free;
        TextView tvStationDetailElectricAcFree = rootView.findViewById(id);
        if (tvStationDetailElectricAcFree == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_station_detail_electric_ac_total;
        TextView tvStationDetailElectricAcTotal = rootView.findViewById(id);
        if (tvStationDetailElectricAcTotal == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_station_detail_electric_dc_free;
        TextView tvStationDetailElectricDcFree = rootView.findViewById(id);
        if (tvStationDetailElectricDcFree == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_station_detail_electric_dc_total;
        TextView tvStationDetailElectricDcTotal = rootView.findViewById(id);
        if (tvStationDetailElectricDcTotal == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // This is the last lookup. Once it passes, all nine looked-up views are non-null.
        id = R.id.tv_station_detail_electric_price;
        TextView tvStationDetailElectricPrice = rootView.findViewById(id);
        if (tvStationDetailElectricPrice == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Arguments are matched by position. Seven consecutive TextView parameters mean a swapped
        // pair would compile and bind, for example, the AC free view into the AC total field.
        return new HhnyCmViewChargeStationSelectDetailTipsBinding((LinearLayout) rootView,
                ivStationDetailElectricLogo, llDynamic, llSearchChargeStation, tvAcPower, tvDcPower,
                tvStationDetailElectricAcFree, tvStationDetailElectricAcTotal,
                tvStationDetailElectricDcFree, tvStationDetailElectricDcTotal,
                tvStationDetailElectricPrice);
    }
}
