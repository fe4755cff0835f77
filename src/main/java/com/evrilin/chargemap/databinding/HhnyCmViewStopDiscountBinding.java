/*
 * Binds the hhny_cm_view_stop_discount layout to typed fields. These are one image, a notice
 * container, three text views and the root LinearLayout, which is also exposed as llStopDiscount.
 * Both inflate overloads create the tree and call bind. bind checks each required id in turn and
 * either builds the binding or throws for the first id not found.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmViewStopDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStopDiscountNotice;

  /**
   * This is the same object as getRoot(). bind takes it from the root rather than by id, so it can
   * never be reported missing.
   */
  @NonNull
  public final LinearLayout llStopDiscount;

  @NonNull
  public final RelativeLayout rlStopDiscountNotice;

  @NonNull
  public final TextView tvCarNumber;

  @NonNull
  public final TextView tvParkingOperation;

  @NonNull
  public final TextView tvStopDiscountResult;

  private HhnyCmViewStopDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivStopDiscountNotice, @NonNull LinearLayout llStopDiscount,
      @NonNull RelativeLayout rlStopDiscountNotice, @NonNull TextView tvCarNumber,
      @NonNull TextView tvParkingOperation, @NonNull TextView tvStopDiscountResult) {
    this.rootView = rootView;
    this.ivStopDiscountNotice = ivStopDiscountNotice;
    this.llStopDiscount = llStopDiscount;
    this.rlStopDiscountNotice = rlStopDiscountNotice;
    this.tvCarNumber = tvCarNumber;
    this.tvParkingOperation = tvParkingOperation;
    this.tvStopDiscountResult = tvStopDiscountResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewStopDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout parameters during inflation. Attaching is left to
   * addView, which needs parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static HhnyCmViewStopDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_view_stop_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewStopDiscountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_stop_discount_notice;
      ImageView ivStopDiscountNotice = rootView.findViewById(id);
      if (ivStopDiscountNotice == null) {
        break missingId;
      }

      // This cast runs after the notice image is found but before the other lookups. So with a
      // non-LinearLayout root and a missing rl_stop_discount_notice, the ClassCastException is
      // what surfaces.
      LinearLayout llStopDiscount = (LinearLayout) rootView;

      id = R.id.rl_stop_discount_notice;
      RelativeLayout rlStopDiscountNotice = rootView.findViewById(id);
      if (rlStopDiscountNotice == null) {
        break missingId;
      }

      id = R.id.tv_car_number;
      TextView tvCarNumber = rootView.findViewById(id);
      if (tvCarNumber == null) {
        break missingId;
      }

      id = R.id.tv_parking_operation;
      TextView tvParkingOperation = rootView.findViewById(id);
      if (tvParkingOperation == null) {
        break missingId;
      }

      id = R.id.tv_stop_discount_result;
      TextView tvStopDiscountResult = rootView.findViewById(id);
      if (tvStopDiscountResult == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llStopDiscount.
      return new HhnyCmViewStopDiscountBinding((LinearLayout) rootView, ivStopDiscountNotice,
          llStopDiscount, rlStopDiscountNotice, tvCarNumber, tvParkingOperation,
          tvStopDiscountResult);
    }
    // id holds the first absent of the five looked-up ids. For example, if only
    // tv_parking_operation is absent, id is R.id.tv_parking_operation and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
