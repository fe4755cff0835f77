/*
 * Binds a parking lock list item whose ConstraintLayout root doubles as clParkingLockContainer,
 * with three TextViews for a parking number label, the number and an operation. bind casts the
 * root for the container and then finds the three text views by id in turn; the first that is
 * absent ends binding with a NullPointerException naming its resource. getRoot and
 * clParkingLockContainer refer to one object, so changes made through either affect both.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmAdapterParkingLockItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParkingLockContainer;

  @NonNull
  public final TextView tvLabelParkNo;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvParkingNumber;

  private HhnyCmAdapterParkingLockItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParkingLockContainer, @NonNull TextView tvLabelParkNo,
      @NonNull TextView tvOperation, @NonNull TextView tvParkingNumber) {
    this.rootView = rootView;
    this.clParkingLockContainer = clParkingLockContainer;
    this.tvLabelParkNo = tvLabelParkNo;
    this.tvOperation = tvOperation;
    this.tvParkingNumber = tvParkingNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmAdapterParkingLockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmAdapterParkingLockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_adapter_parking_lock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmAdapterParkingLockItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes before any id is set, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view message. The variable id is only read
      // after a break, and every break follows an assignment to it.
      ConstraintLayout clParkingLockContainer = (ConstraintLayout) rootView;

      id = R.id.tv_label_park_no;
      TextView tvLabelParkNo = rootView.findViewById(id);
      if (tvLabelParkNo == null) {
        break missingId;
      }

      id = R.id.tv_operation;
      TextView tvOperation = rootView.findViewById(id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.tv_parking_number;
      TextView tvParkingNumber = rootView.findViewById(id);
      if (tvParkingNumber == null) {
        break missingId;
      }

      return new HhnyCmAdapterParkingLockItemBinding((ConstraintLayout) rootView,
          clParkingLockContainer, tvLabelParkNo, tvOperation, tvParkingNumber);
    }
    // For example, a layout lacking tv_operation ends up here with id set to R.id.tv_operation,
    // after tv_label_park_no was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
