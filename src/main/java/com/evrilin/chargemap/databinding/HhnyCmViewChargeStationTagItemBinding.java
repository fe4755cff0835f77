/*
 * Binds a layout whose whole tree is one TextView, so the root and tvTag are the same object and
 * bind does no findViewById lookup.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

/**
 * Bind for hhny_cm_view_charge_station_tag_item.xml
 */
public final class HhnyCmViewChargeStationTagItemBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvTag;

    private HhnyCmViewChargeStationTagItemBinding(@NonNull TextView rootView,
            @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static HhnyCmViewChargeStationTagItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhnyCmViewChargeStationTagItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent shapes only layout params here, and addView attaches the view when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.hhny_cm_view_charge_station_tag_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhnyCmViewChargeStationTagItemBinding bind(@NonNull View rootView) {
        // This explicit check is needed because casting null to TextView succeeds in Java. Without
        // it, a null argument would produce a binding whose fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException when the root is not a TextView. Both fields then
        // hold that single view.
        TextView tvTag = (TextView) rootView;

        return new HhnyCmViewChargeStationTagItemBinding((TextView) rootView, tvTag);
    }
}
