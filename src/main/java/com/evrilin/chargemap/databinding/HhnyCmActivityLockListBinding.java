/*
 * Holds typed references for the hhny_cm_activity_lock_list layout: its ConstraintLayout root and
 * a ParkingLockView child. inflate builds the tree and can attach it to a parent, then passes the
 * root to bind. bind reuses the root itself as clRoot and looks up only parkingView by ID.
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
import com.evrilin.chargemap.view.ParkingLockView;

public final class HhnyCmActivityLockListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, reached under a second name, because the layout's root carries
   * the ID that this field is named after.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ParkingLockView parkingView;

  private HhnyCmActivityLockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ParkingLockView parkingView) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.parkingView = parkingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityLockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityLockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_activity_lock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityLockListBinding bind(@NonNull View rootView) {
    // The root view doubles as clRoot; the remaining required view is looked up by ID.
    int id;
    missingId:
    {
      // This cast needs no lookup and cannot yield null, so the missing-view path is reached only
      // when parking_view is absent.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.parking_view;
      ParkingLockView parkingView = rootView.findViewById(id);
      if (parkingView == null) {
        break missingId;
      }

      // rootView and clRoot are passed as the same object; any change made through one is seen
      // through the other.
      return new HhnyCmActivityLockListBinding((ConstraintLayout) rootView, clRoot, parkingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
