/*
 * Binds a NestedScrollView root that holds a RecyclerView and exposes that list so callers can
 * give it an adapter and a layout manager. inflate builds the tree and hands it to bind, and bind
 * makes sure the RecyclerView exists before any instance is created.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

/**
 * Bind for hhny_cm_view_charge_station_recommend.xml
 */
public final class HhnyCmViewChargeStationRecommendBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RecyclerView rvRecommend;

    private HhnyCmViewChargeStationRecommendBinding(@NonNull NestedScrollView rootView,
            @NonNull RecyclerView rvRecommend) {
        this.rootView = rootView;
        this.rvRecommend = rvRecommend;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmViewChargeStationRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmViewChargeStationRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here, and addView below attaches the view when
        // asked.
        View root = inflater.inflate(R.layout.hhny_cm_view_charge_station_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmViewChargeStationRecommendBinding bind(@NonNull View rootView) {
        int id = R.id.rv_recommend;
        // The lookup covers the whole subtree under the scroll view, not just its direct child.
        RecyclerView rvRecommend = rootView.findViewById(id);
        if (rvRecommend == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The NestedScrollView cast happens after the lookup, so a missing list is reported before
        // a wrong root type.
        return new HhnyCmViewChargeStationRecommendBinding((NestedScrollView) rootView,
                rvRecommend);
    }
}
