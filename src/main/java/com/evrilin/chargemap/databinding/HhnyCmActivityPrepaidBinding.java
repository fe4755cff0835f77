/*
 * Binds the hhny_cm_activity_prepaid layout, a LinearLayout root holding a RecyclerView and a
 * TextView, to two final fields. inflate creates the tree and calls bind. bind finds both ids
 * under the root, or throws a NullPointerException that names the first one it could not find.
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

public final class HhnyCmActivityPrepaidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPrepaidMoney;

  @NonNull
  public final TextView tvCoupon;

  private HhnyCmActivityPrepaidBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPrepaidMoney, @NonNull TextView tvCoupon) {
    this.rootView = rootView;
    this.rvPrepaidMoney = rvPrepaidMoney;
    this.tvCoupon = tvCoupon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityPrepaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityPrepaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the new root, not the parent, reaches bind; the parent
    // only provides LayoutParams.
    View root = inflater.inflate(R.layout.hhny_cm_activity_prepaid, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityPrepaidBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run rv_prepaid_money first and then tv_coupon, so when both are missing the message
    // names rv_prepaid_money.
    missingId: {
      id = R.id.rv_prepaid_money;
      RecyclerView rvPrepaidMoney = rootView.findViewById(id);
      if (rvPrepaidMoney == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = rootView.findViewById(id);
      if (tvCoupon == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new HhnyCmActivityPrepaidBinding((LinearLayout) rootView, rvPrepaidMoney, tvCoupon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
