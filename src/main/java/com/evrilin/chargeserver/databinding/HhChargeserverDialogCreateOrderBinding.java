/*
 * Holds typed references to the views of the order-creation dialog layout, so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.hh_chargeserver_dialog_create_order and pass it to bind. bind finds fifteen child views
 * by id, stops at the first one that is absent, and otherwise hands them all to the private
 * constructor. Every field is final and set once, so an instance always matches the one tree it
 * was bound to, and getRoot returns that tree's top-level LinearLayout.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargeserver.R;
import com.evrilin.common.view.text.DotTextView;
import com.evrilin.common.view.text.SpannableTextView;

public final class HhChargeserverDialogCreateOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChargeSubmit;

  @NonNull
  public final ConstraintLayout charInfoRoot;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivFinishCarInfo;

  @NonNull
  public final DotTextView tvCancelTime;

  @NonNull
  public final TextView tvCarInfoTip1;

  @NonNull
  public final TextView tvCarInfoTip2;

  @NonNull
  public final TextView tvCarInfoTip3;

  @NonNull
  public final TextView tvChargeAmount;

  @NonNull
  public final TextView tvCouponDiscount;

  @NonNull
  public final TextView tvOtherInfo;

  /**
   * Typed as EditText, unlike the other tv fields, so the user can type into it and callers can
   * read the entered text back with getText.
   */
  @NonNull
  public final EditText tvPhoneNumber;

  @NonNull
  public final TextView tvServiceFee;

  @NonNull
  public final SpannableTextView tvTotalCost;

  /**
   * Private so that instances come only from bind, which checks every argument for null before
   * calling this.
   */
  private HhChargeserverDialogCreateOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnChargeSubmit, @NonNull ConstraintLayout charInfoRoot,
      @NonNull ImageView icClose, @NonNull ImageView ivCar, @NonNull ImageView ivFinishCarInfo,
      @NonNull DotTextView tvCancelTime, @NonNull TextView tvCarInfoTip1,
      @NonNull TextView tvCarInfoTip2, @NonNull TextView tvCarInfoTip3,
      @NonNull TextView tvChargeAmount, @NonNull TextView tvCouponDiscount,
      @NonNull TextView tvOtherInfo, @NonNull EditText tvPhoneNumber,
      @NonNull TextView tvServiceFee, @NonNull SpannableTextView tvTotalCost) {
    this.rootView = rootView;
    this.btnChargeSubmit = btnChargeSubmit;
    this.charInfoRoot = charInfoRoot;
    this.icClose = icClose;
    this.ivCar = ivCar;
    this.ivFinishCarInfo = ivFinishCarInfo;
    this.tvCancelTime = tvCancelTime;
    this.tvCarInfoTip1 = tvCarInfoTip1;
    this.tvCarInfoTip2 = tvCarInfoTip2;
    this.tvCarInfoTip3 = tvCarInfoTip3;
    this.tvChargeAmount = tvChargeAmount;
    this.tvCouponDiscount = tvCouponDiscount;
    this.tvOtherInfo = tvOtherInfo;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvServiceFee = tvServiceFee;
    this.tvTotalCost = tvTotalCost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverDialogCreateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are ignored and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverDialogCreateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that fit it. attachToRoot
    // is always false, and attaching is left to the addView call below so that bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.hh_chargeserver_dialog_create_order, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The one-argument overload passes false, so this branch never runs for
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverDialogCreateOrderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // The labeled block lets each failed lookup break straight past the return to the error path
    // below. Because id is reassigned before every lookup, it holds exactly the id that failed
    // when control leaves the block.
    missingId: {
      id = R.id.btn_charge_submit;
      // findViewById searches rootView and all its descendants, and returns null when no view in
      // that tree has this id.
      TextView btnChargeSubmit = rootView.findViewById(id);
      if (btnChargeSubmit == null) {
        break missingId;
      }

      id = R.id.char_info_root;
      ConstraintLayout charInfoRoot = rootView.findViewById(id);
      if (charInfoRoot == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = rootView.findViewById(id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = rootView.findViewById(id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.iv_finish_car_info;
      ImageView ivFinishCarInfo = rootView.findViewById(id);
      if (ivFinishCarInfo == null) {
        break missingId;
      }

      id = R.id.tv_cancel_time;
      DotTextView tvCancelTime = rootView.findViewById(id);
      if (tvCancelTime == null) {
        break missingId;
      }

      id = R.id.tv_car_info_tip1;
      TextView tvCarInfoTip1 = rootView.findViewById(id);
      if (tvCarInfoTip1 == null) {
        break missingId;
      }

      id = R.id.tv_car_info_tip2;
      TextView tvCarInfoTip2 = rootView.findViewById(id);
      if (tvCarInfoTip2 == null) {
        break missingId;
      }

      id = R.id.tv_car_info_tip3;
      TextView tvCarInfoTip3 = rootView.findViewById(id);
      if (tvCarInfoTip3 == null) {
        break missingId;
      }

      id = R.id.tv_charge_amount;
      TextView tvChargeAmount = rootView.findViewById(id);
      if (tvChargeAmount == null) {
        break missingId;
      }

      id = R.id.tv_coupon_discount;
      TextView tvCouponDiscount = rootView.findViewById(id);
      if (tvCouponDiscount == null) {
        break missingId;
      }

      id = R.id.tv_other_info;
      TextView tvOtherInfo = rootView.findViewById(id);
      if (tvOtherInfo == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      EditText tvPhoneNumber = rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_service_fee;
      TextView tvServiceFee = rootView.findViewById(id);
      if (tvServiceFee == null) {
        break missingId;
      }

      id = R.id.tv_total_cost;
      SpannableTextView tvTotalCost = rootView.findViewById(id);
      if (tvTotalCost == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast assumes the layout's top-level
      // view is a LinearLayout, and any other root type throws ClassCastException here.
      return new HhChargeserverDialogCreateOrderBinding((LinearLayout) rootView, btnChargeSubmit,
          charInfoRoot, icClose, ivCar, ivFinishCarInfo, tvCancelTime, tvCarInfoTip1, tvCarInfoTip2,
          tvCarInfoTip3, tvChargeAmount, tvCouponDiscount, tvOtherInfo, tvPhoneNumber, tvServiceFee,
          tvTotalCost);
    }
    // Turns the numeric id into its resource name so the message identifies the view, for example
    // a name ending in id/tv_total_cost if that was the last lookup and it failed.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. A layout that lacks any of these ids
    // fails on its first bind, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
