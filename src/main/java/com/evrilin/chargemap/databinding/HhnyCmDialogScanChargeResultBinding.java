/*
 * Binds the two child views of layout hhny_cm_dialog_scan_charge_result, a RecyclerView and a
 * TextView under a LinearLayout root. Both inflate overloads end in bind. bind checks each id in
 * turn and then either builds the binding or throws a NullPointerException naming the first id it
 * did not find.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmDialogScanChargeResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvScanResult;

  @NonNull
  public final TextView tvCancel;

  /**
   * Only bind reaches this, with both children already found.
   */
  private HhnyCmDialogScanChargeResultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvScanResult, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rvScanResult = rvScanResult;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmDialogScanChargeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmDialogScanChargeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the value returned is the layout's own root, which bind
    // expects.
    View root = inflater.inflate(R.layout.hhny_cm_dialog_scan_charge_result, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmDialogScanChargeResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // This id is checked first, so if both children are absent the error names rv_scan_result.
      id = R.id.rv_scan_result;
      RecyclerView rvScanResult = rootView.findViewById(id);
      if (rvScanResult == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout throws
      // ClassCastException.
      return new HhnyCmDialogScanChargeResultBinding((LinearLayout) rootView, rvScanResult,
          tvCancel);
    }
    // id still holds the id whose lookup failed. getResourceName turns it into a package:id/entry
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
