/*
 * Wraps the navigation map popup layout, whose only bound view is its root LinearLayout, so
 * inflate and bind do nothing more than create or cast that root and hold it.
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

public final class HhnyCmPopupwindowChargeStationNavMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private HhnyCmPopupwindowChargeStationNavMapBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmPopupwindowChargeStationNavMapBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmPopupwindowChargeStationNavMapBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that attaching stays optional; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.hhny_cm_popupwindow_charge_station_nav_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmPopupwindowChargeStationNavMapBinding bind(@NonNull View rootView) {
    // No child ids are looked up here, so a null root is the only failure checked; a
    // non-LinearLayout root fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HhnyCmPopupwindowChargeStationNavMapBinding((LinearLayout) rootView);
  }
}
