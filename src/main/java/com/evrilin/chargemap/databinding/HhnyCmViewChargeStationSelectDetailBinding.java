/*
 * Binds a LinearLayout root that contains a NewChargeStationDetailView and exposes both as typed
 * fields. inflate builds the view tree and passes it to bind, and bind can also wrap a tree that
 * already exists. bind casts the root, finds the detail view by ID, throws if it is missing, and
 * only then builds the instance.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.NewChargeStationDetailView;

/**
 * Bind for hhny_cm_view_charge_station_select_detail.xml
 */
public final class HhnyCmViewChargeStationSelectDetailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is assigned the root view in bind, so it refers to the same LinearLayout as
     * rootView.
     */
    @NonNull
    public final LinearLayout bottomSheetStationDetailLly;

    @NonNull
    public final NewChargeStationDetailView bottomSheetStationDetailView;

    private HhnyCmViewChargeStationSelectDetailBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomSheetStationDetailLly,
            @NonNull NewChargeStationDetailView bottomSheetStationDetailView) {
        this.rootView = rootView;
        this.bottomSheetStationDetailLly = bottomSheetStationDetailLly;
        this.bottomSheetStationDetailView = bottomSheetStationDetailView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmViewChargeStationSelectDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation, with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmViewChargeStationSelectDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the inflater uses parent only for layout params, and attaching
        // happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.hhny_cm_view_charge_station_select_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmViewChargeStationSelectDetailBinding bind(@NonNull View rootView) {
        // The root is cast before the lookup, so a non-LinearLayout root throws ClassCastException
        // before the detail view is searched for.
        LinearLayout bottomSheetStationDetailLly = (LinearLayout) rootView;

        int id = R.id.bottom_sheet_station_detail_view;
        // The assignment casts the found view to NewChargeStationDetailView, so an ID match on
        // another view class throws ClassCastException.
        NewChargeStationDetailView bottomSheetStationDetailView = rootView.findViewById(id);
        if (bottomSheetStationDetailView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new HhnyCmViewChargeStationSelectDetailBinding((LinearLayout) rootView,
                bottomSheetStationDetailLly, bottomSheetStationDetailView);
    }
}
