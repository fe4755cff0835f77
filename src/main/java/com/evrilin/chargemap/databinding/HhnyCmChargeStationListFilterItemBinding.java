/*
 * Binds a filter-item layout that consists of a single TextView, so the root and tvFilterContent
 * are the same view. inflate builds the layout and hands its root to bind, which casts the root
 * instead of searching by id.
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

public final class HhnyCmChargeStationListFilterItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFilterContent;

  private HhnyCmChargeStationListFilterItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvFilterContent) {
    this.rootView = rootView;
    this.tvFilterContent = tvFilterContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmChargeStationListFilterItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmChargeStationListFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_charge_station_list_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmChargeStationListFilterItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null argument would pass the casts
    // below and yield a binding holding null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is involved; a root that is not a TextView throws ClassCastException here.
    TextView tvFilterContent = (TextView) rootView;

    return new HhnyCmChargeStationListFilterItemBinding((TextView) rootView, tvFilterContent);
  }
}
