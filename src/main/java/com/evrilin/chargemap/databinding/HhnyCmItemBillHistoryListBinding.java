/*
 * Binds the hhny_cm_item_bill_history_list layout: a RelativeLayout root with an ImageView and
 * three TextViews for time, total price and status. Both inflate methods hand the tree to bind.
 * bind finds the four children by id, treats the root itself as rlBillHistory and passes
 * everything to the private constructor.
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

public final class HhnyCmItemBillHistoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRight;

  /**
   * Holds the same object as rootView, reachable under this name as well as through getRoot.
   */
  @NonNull
  public final RelativeLayout rlBillHistory;

  @NonNull
  public final TextView tvBillHistoryTime;

  @NonNull
  public final TextView tvBillHistoryTotalPrice;

  @NonNull
  public final TextView tvBillStatus;

  private HhnyCmItemBillHistoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRight, @NonNull RelativeLayout rlBillHistory,
      @NonNull TextView tvBillHistoryTime, @NonNull TextView tvBillHistoryTotalPrice,
      @NonNull TextView tvBillStatus) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.rlBillHistory = rlBillHistory;
    this.tvBillHistoryTime = tvBillHistoryTime;
    this.tvBillHistoryTotalPrice = tvBillHistoryTotalPrice;
    this.tvBillStatus = tvBillStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemBillHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemBillHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_item_bill_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmItemBillHistoryListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      // Uses the root instead of a lookup, so this step cannot fail on a missing id and leaves id
      // at R.id.iv_right. A root that is not a RelativeLayout throws ClassCastException here,
      // before the remaining TextViews are searched.
      RelativeLayout rlBillHistory = (RelativeLayout) rootView;

      id = R.id.tv_bill_history_time;
      TextView tvBillHistoryTime = rootView.findViewById(id);
      if (tvBillHistoryTime == null) {
        break missingId;
      }

      id = R.id.tv_bill_history_total_price;
      TextView tvBillHistoryTotalPrice = rootView.findViewById(id);
      if (tvBillHistoryTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_bill_status;
      TextView tvBillStatus = rootView.findViewById(id);
      if (tvBillStatus == null) {
        break missingId;
      }

      // Casts the root a second time for the rootView parameter; the earlier cast has already
      // confirmed its type.
      return new HhnyCmItemBillHistoryListBinding((RelativeLayout) rootView, ivRight,
          rlBillHistory, tvBillHistoryTime, tvBillHistoryTotalPrice, tvBillStatus);
    }
    // For example, a row without tv_bill_status breaks with id equal to R.id.tv_bill_status, and
    // the exception message ends in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
