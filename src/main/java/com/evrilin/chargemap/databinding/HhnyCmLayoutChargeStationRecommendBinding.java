/*
 * Binds the hhny_cm_layout_charge_station_recommend layout to a mask view and a
 * ChargeStationRecommendBottomView. Its LinearLayout root is exposed both through getRoot and as
 * bottomSheetStationRecommend. bind looks up the two children and throws with the resource name of
 * the first missing one.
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
import com.evrilin.chargemap.view.ChargeStationRecommendBottomView;

public final class HhnyCmLayoutChargeStationRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetStationRecommend;

  @NonNull
  public final View mask;

  @NonNull
  public final ChargeStationRecommendBottomView viewChargeStationRecommend;

  private HhnyCmLayoutChargeStationRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetStationRecommend, @NonNull View mask,
      @NonNull ChargeStationRecommendBottomView viewChargeStationRecommend) {
    this.rootView = rootView;
    this.bottomSheetStationRecommend = bottomSheetStationRecommend;
    this.mask = mask;
    this.viewChargeStationRecommend = viewChargeStationRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmLayoutChargeStationRecommendBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmLayoutChargeStationRecommendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the return value is this layout's root; parent, if any, only
    // provides layout params.
    View root = inflater.inflate(R.layout.hhny_cm_layout_charge_station_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HhnyCmLayoutChargeStationRecommendBinding.bind(root);
  }

  @NonNull
  public static HhnyCmLayoutChargeStationRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as bottomSheetStationRecommend; no lookup is needed, only a cast that
      // fails with ClassCastException on a non-LinearLayout root.
      LinearLayout bottomSheetStationRecommend = (LinearLayout) rootView;

      id = R.id.mask;
      // mask is kept as a plain View, so any view type with this id is accepted; only a null
      // result fails.
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.view_charge_station_recommend;
      // This cast requires the view to be the app's ChargeStationRecommendBottomView; any other
      // type throws ClassCastException.
      ChargeStationRecommendBottomView viewChargeStationRecommend = (ChargeStationRecommendBottomView) rootView.findViewById(id);
      if (viewChargeStationRecommend == null) {
        break missingId;
      }

      return new HhnyCmLayoutChargeStationRecommendBinding((LinearLayout) rootView,
          bottomSheetStationRecommend, mask, viewChargeStationRecommend);
    }
    // Reached only via break, with id naming mask or view_charge_station_recommend, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
