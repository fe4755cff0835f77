/*
 * Gives a typed, non-null reference to the single child view of layout
 * hhny_cm_activity_station_detail, a NewChargeStationDetailView, and to its ConstraintLayout root.
 * inflate passes the inflated root to bind, which looks that view up by id and throws, naming its
 * id, if it is absent.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.NewChargeStationDetailView;

public final class HhnyCmActivityStationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NewChargeStationDetailView stationDetailView;

  private HhnyCmActivityStationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull NewChargeStationDetailView stationDetailView) {
    this.rootView = rootView;
    this.stationDetailView = stationDetailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityStationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityStationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.hhny_cm_activity_station_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityStationDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.station_detail_view;
      // findViewById also searches nested descendants; a view with this id of another type throws
      // ClassCastException here instead of reaching the missing-view message.
      NewChargeStationDetailView stationDetailView = rootView.findViewById(id);
      if (stationDetailView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast.
      return new HhnyCmActivityStationDetailBinding((ConstraintLayout) rootView,
          stationDetailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
