/*
 * Holds typed references to a LinearLayout root and to the ChargeStationListView inside it. Both
 * inflate overloads build the view tree and end in bind, and bind can also be called on a tree
 * that is already inflated. bind looks each view up once, so later code reads the fields instead
 * of searching the tree again.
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
import com.evrilin.chargemap.view.ChargeStationListView;

/**
 * Bind for hhny_cm_view_charge_station_list_bottom.xml
 */
public final class HhnyCmViewChargeStationListBottomBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * bind stores the root view itself here, so this field and rootView point at the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout bottomSheetStationList;

    @NonNull
    public final ChargeStationListView chargeStationListView;

    private HhnyCmViewChargeStationListBottomBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomSheetStationList,
            @NonNull ChargeStationListView chargeStationListView) {
        this.rootView = rootView;
        this.bottomSheetStationList = bottomSheetStationList;
        this.chargeStationListView = chargeStationListView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmViewChargeStationListBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmViewChargeStationListBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use parent only to build layout params, and the addView
        // below does the attaching; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.hhny_cm_view_charge_station_list_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmViewChargeStationListBottomBinding bind(@NonNull View rootView) {
        // The cast runs before the child lookup, so a root that is not a LinearLayout throws
        // ClassCastException before the list view is searched for.
        LinearLayout bottomSheetStationList = (LinearLayout) rootView;

        int id = R.id.charge_station_list_view;
        // findViewById searches the root and all its descendants, and a null result means the
        // layout has no view with this ID.
        ChargeStationListView chargeStationListView = rootView.findViewById(id);
        if (chargeStationListView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        return new HhnyCmViewChargeStationListBottomBinding((LinearLayout) rootView,
                bottomSheetStationList, chargeStationListView);
    }
}
