/*
 * Binds eleven views of a layout rooted in a RelativeLayout to final fields, one of them the
 * nested pay amount section wrapped by HhnyCmLayoutPayAmountBinding. inflate produces the tree,
 * and bind walks the ids in a fixed order, storing each id before its lookup so that a failed
 * lookup can be reported by resource name. The object is created only after every lookup returns
 * non-null; otherwise bind throws a NullPointerException for the first missing id.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.common.view.CommonCombinationView;

public final class HhnyCmActivityParkingChargeOrderDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPayStatus;

  @NonNull
  public final ImageView ivStandardExplain;

  /**
   * Holds the nested binding, not the view, so the children of this section are reached through
   * it.
   */
  @NonNull
  public final HhnyCmLayoutPayAmountBinding layoutAmount;

  @NonNull
  public final TextView tvDeductionStandard;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvPayStatus;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final CommonCombinationView viewOrderId;

  @NonNull
  public final CommonCombinationView viewPayWay;

  @NonNull
  public final CommonCombinationView viewTime;

  @NonNull
  public final CommonCombinationView viewTotalAmount;

  /**
   * Only bind calls this; several parameters share the TextView, ImageView or
   * CommonCombinationView type, so the argument order in bind must follow this signature, or views
   * land in the wrong fields without any compile error.
   */
  private HhnyCmActivityParkingChargeOrderDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPayStatus, @NonNull ImageView ivStandardExplain,
      @NonNull HhnyCmLayoutPayAmountBinding layoutAmount,
      @NonNull TextView tvDeductionStandard, @NonNull TextView tvOperation,
      @NonNull TextView tvPayStatus, @NonNull TextView tvStationName,
      @NonNull CommonCombinationView viewOrderId, @NonNull CommonCombinationView viewPayWay,
      @NonNull CommonCombinationView viewTime, @NonNull CommonCombinationView viewTotalAmount) {
    this.rootView = rootView;
    this.ivPayStatus = ivPayStatus;
    this.ivStandardExplain = ivStandardExplain;
    this.layoutAmount = layoutAmount;
    this.tvDeductionStandard = tvDeductionStandard;
    this.tvOperation = tvOperation;
    this.tvPayStatus = tvPayStatus;
    this.tvStationName = tvStationName;
    this.viewOrderId = viewOrderId;
    this.viewPayWay = viewPayWay;
    this.viewTime = viewTime;
    this.viewTotalAmount = viewTotalAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityParkingChargeOrderDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityParkingChargeOrderDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; attaching by hand below keeps
    // the returned root equal to the layout's own root.
    View root = inflater.inflate(R.layout.hhny_cm_activity_parking_charge_order_detail, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityParkingChargeOrderDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.iv_pay_status;
      ImageView ivPayStatus = rootView.findViewById(id);
      if (ivPayStatus == null) {
        break missingId;
      }

      id = R.id.iv_standard_explain;
      ImageView ivStandardExplain = rootView.findViewById(id);
      if (ivStandardExplain == null) {
        break missingId;
      }

      id = R.id.layout_amount;
      // Taken as a plain View, then handed to the nested bind, which only runs once this lookup is
      // known to be non-null.
      View layoutAmount = rootView.findViewById(id);
      if (layoutAmount == null) {
        break missingId;
      }
      HhnyCmLayoutPayAmountBinding binding_layoutAmount = HhnyCmLayoutPayAmountBinding.bind(layoutAmount);

      id = R.id.tv_deduction_standard;
      TextView tvDeductionStandard = rootView.findViewById(id);
      if (tvDeductionStandard == null) {
        break missingId;
      }

      id = R.id.tv_operation;
      TextView tvOperation = rootView.findViewById(id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      TextView tvPayStatus = rootView.findViewById(id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.view_order_id;
      CommonCombinationView viewOrderId = rootView.findViewById(id);
      if (viewOrderId == null) {
        break missingId;
      }

      id = R.id.view_pay_way;
      CommonCombinationView viewPayWay = rootView.findViewById(id);
      if (viewPayWay == null) {
        break missingId;
      }

      id = R.id.view_time;
      CommonCombinationView viewTime = rootView.findViewById(id);
      if (viewTime == null) {
        break missingId;
      }

      id = R.id.view_total_amount;
      CommonCombinationView viewTotalAmount = rootView.findViewById(id);
      if (viewTotalAmount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the RelativeLayout cast can still throw
      // ClassCastException if the root is another class.
      return new HhnyCmActivityParkingChargeOrderDetailBinding((RelativeLayout) rootView,
          ivPayStatus, ivStandardExplain, binding_layoutAmount, tvDeductionStandard, tvOperation,
          tvPayStatus, tvStationName, viewOrderId, viewPayWay, viewTime, viewTotalAmount);
    }
    // Resolves the numeric id to its resource name so the message identifies the view; only the
    // first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
