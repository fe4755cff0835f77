/*
 * Wraps layout hhny_cm_dialog_station_detail, whose LinearLayout root holds one
 * NewChargeStationDetailView found by id station_detail_view. inflate builds the view tree and
 * passes it to bind. bind returns a binding, or throws a NullPointerException naming that id when
 * the view is absent.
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

public final class HhnyCmDialogStationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewChargeStationDetailView stationDetailView;

  /**
   * Reached only from bind, once stationDetailView is known to be non-null.
   */
  private HhnyCmDialogStationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull NewChargeStationDetailView stationDetailView) {
    this.rootView = rootView;
    this.stationDetailView = stationDetailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmDialogStationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmDialogStationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root, because attachToRoot is false whether or not parent is
    // given.
    View root = inflater.inflate(R.layout.hhny_cm_dialog_station_detail, parent, false);
    if (attachToParent) {
      // A null parent combined with a true attachToParent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmDialogStationDetailBinding bind(@NonNull View rootView) {
    // There is only one lookup, so on the error path id can only be station_detail_view.
    int id;
    missingId: {
      id = R.id.station_detail_view;
      // The assignment throws ClassCastException if the view with this id is not a
      // NewChargeStationDetailView.
      NewChargeStationDetailView stationDetailView = rootView.findViewById(id);
      if (stationDetailView == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a LinearLayout throws ClassCastException.
      return new HhnyCmDialogStationDetailBinding((LinearLayout) rootView, stationDetailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
