/*
 * Gives typed, non-null references to the views of layout hhny_cm_dialog_parking_lock_view, so
 * callers do not repeat lookups. Callers get an instance from one of the inflate overloads, which
 * build the view tree and always pass its root to bind, or they call bind directly on a tree
 * already inflated from this layout. bind resolves each child by id and throws a
 * NullPointerException naming the id that failed, so a binding that is returned never holds a null
 * view. getRoot returns the top-level ConstraintLayout.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

/**
 * The constructor is private, so the static factories are the only way to get an instance.
 */
public final class HhnyCmDialogParkingLockViewBinding implements ViewBinding {
  /**
   * This is the same object as clParkingLockRoot; this field is the one that getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind does no lookup for this field and assigns the root view itself, so changing this view
   * changes the root.
   */
  @NonNull
  public final ConstraintLayout clParkingLockRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivZeekrLogo;

  @NonNull
  public final RecyclerView rvParkingLock;

  @NonNull
  public final TextView tvEmptyParking;

  @NonNull
  public final TextView tvEmptyTxt;

  @NonNull
  public final TextView tvPleaseChooseParking;

  @NonNull
  public final TextView tvStationAddress;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final TextView tvTotalParking;

  @NonNull
  public final TextView tvWarn;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private HhnyCmDialogParkingLockViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParkingLockRoot, @NonNull ImageView ivClose,
      @NonNull ImageView ivZeekrLogo, @NonNull RecyclerView rvParkingLock,
      @NonNull TextView tvEmptyParking, @NonNull TextView tvEmptyTxt,
      @NonNull TextView tvPleaseChooseParking, @NonNull TextView tvStationAddress,
      @NonNull TextView tvStationName, @NonNull TextView tvTotalParking, @NonNull TextView tvWarn,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.clParkingLockRoot = clParkingLockRoot;
    this.ivClose = ivClose;
    this.ivZeekrLogo = ivZeekrLogo;
    this.rvParkingLock = rvParkingLock;
    this.tvEmptyParking = tvEmptyParking;
    this.tvEmptyTxt = tvEmptyTxt;
    this.tvPleaseChooseParking = tvPleaseChooseParking;
    this.tvStationAddress = tvStationAddress;
    this.tvStationName = tvStationName;
    this.tvTotalParking = tvTotalParking;
    this.tvWarn = tvWarn;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmDialogParkingLockViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_*
    // attributes are dropped and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmDialogParkingLockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent. parent is used only to build layout params, and any attaching happens below.
    View root = inflater.inflate(R.layout.hhny_cm_dialog_parking_lock_view, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it with no
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmDialogParkingLockViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id always holds the last id tried. When a lookup fails, the message therefore names the
    // first missing view in the order of the checks below.
    missingId: {
      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout clParkingLockRoot = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      // findViewById searches rootView and all its descendants. Assigning the result to an
      // ImageView throws ClassCastException if the view with this id is of another type.
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_zeekr_logo;
      ImageView ivZeekrLogo = rootView.findViewById(id);
      if (ivZeekrLogo == null) {
        break missingId;
      }

      id = R.id.rv_parking_lock;
      RecyclerView rvParkingLock = rootView.findViewById(id);
      if (rvParkingLock == null) {
        break missingId;
      }

      id = R.id.tv_empty_parking;
      TextView tvEmptyParking = rootView.findViewById(id);
      if (tvEmptyParking == null) {
        break missingId;
      }

      id = R.id.tv_empty_txt;
      TextView tvEmptyTxt = rootView.findViewById(id);
      if (tvEmptyTxt == null) {
        break missingId;
      }

      id = R.id.tv_please_choose_parking;
      TextView tvPleaseChooseParking = rootView.findViewById(id);
      if (tvPleaseChooseParking == null) {
        break missingId;
      }

      id = R.id.tv_station_address;
      TextView tvStationAddress = rootView.findViewById(id);
      if (tvStationAddress == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tv_total_parking;
      TextView tvTotalParking = rootView.findViewById(id);
      if (tvTotalParking == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      TextView tvWarn = rootView.findViewById(id);
      if (tvWarn == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clParkingLockRoot.
      return new HhnyCmDialogParkingLockViewBinding((ConstraintLayout) rootView, clParkingLockRoot,
          ivClose, ivZeekrLogo, rvParkingLock, tvEmptyParking, tvEmptyTxt, tvPleaseChooseParking,
          tvStationAddress, tvStationName, tvTotalParking, tvWarn, viewLine);
    }
    // getResourceName returns the full name in the form package:type/entry, for example
    // <package>:id/iv_close. It throws Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
