/*
 * Binds the pay-success screen's layout to typed fields. inflate loads the layout resource and
 * passes the new root to bind. bind finds each required view by id under that root and builds one
 * holder whose fields never change. A caller may also call bind directly on a view already
 * inflated from the same layout. The amount section is kept as its own nested binding, built from
 * the view found at its id. If a required id is absent, bind throws a NullPointerException naming
 * the first missing id, so no holder is ever returned with a null field.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.ActivityView;
import com.evrilin.chargemap.view.StopDiscountView;
import com.evrilin.common.view.CommonCombinationView;

public final class HhnyCmActivityPaySuccessBinding implements ViewBinding {
  /**
   * Holds the view that bind received; bind casts it to ConstraintLayout, so a root of another
   * type fails with ClassCastException before any holder exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActivityView activityView;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final TextView btnPhone;

  @NonNull
  public final TextView btnShowComment;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivFinish;

  /**
   * A nested binding rather than a view: bind finds a plain View at layout_amount and hands it to
   * HhnyCmLayoutPayAmountBinding.bind, so that section's children are reached through this
   * object's own fields.
   */
  @NonNull
  public final HhnyCmLayoutPayAmountBinding layoutAmount;

  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final LinearLayout llDeductionInfo;

  @NonNull
  public final LinearLayout llDiscountsType;

  @NonNull
  public final LinearLayout llOrderAmountContainer;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvAmountDerate;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final CommonCombinationView viewDiscountsType;

  @NonNull
  public final CommonCombinationView viewElectricityAmount;

  @NonNull
  public final CommonCombinationView viewPayWay;

  @NonNull
  public final CommonCombinationView viewPrePayHasDeduction;

  @NonNull
  public final CommonCombinationView viewServiceAmount;

  @NonNull
  public final StopDiscountView viewStopDiscount;

  @NonNull
  public final CommonCombinationView viewTotalAmount;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each final field
   * is set exactly once to a real view.
   */
  private HhnyCmActivityPaySuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityView activityView, @NonNull TextView btnAddComment,
      @NonNull TextView btnPhone, @NonNull TextView btnShowComment, @NonNull FrameLayout flTitle,
      @NonNull ImageView ivFinish, @NonNull HhnyCmLayoutPayAmountBinding layoutAmount,
      @NonNull LinearLayout llBottomBtn, @NonNull LinearLayout llDeductionInfo,
      @NonNull LinearLayout llDiscountsType, @NonNull LinearLayout llOrderAmountContainer,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvAmountDerate,
      @NonNull TextView tvStationName, @NonNull CommonCombinationView viewDiscountsType,
      @NonNull CommonCombinationView viewElectricityAmount,
      @NonNull CommonCombinationView viewPayWay,
      @NonNull CommonCombinationView viewPrePayHasDeduction,
      @NonNull CommonCombinationView viewServiceAmount, @NonNull StopDiscountView viewStopDiscount,
      @NonNull CommonCombinationView viewTotalAmount) {
    this.rootView = rootView;
    this.activityView = activityView;
    this.btnAddComment = btnAddComment;
    this.btnPhone = btnPhone;
    this.btnShowComment = btnShowComment;
    this.flTitle = flTitle;
    this.ivFinish = ivFinish;
    this.layoutAmount = layoutAmount;
    this.llBottomBtn = llBottomBtn;
    this.llDeductionInfo = llDeductionInfo;
    this.llDiscountsType = llDiscountsType;
    this.llOrderAmountContainer = llOrderAmountContainer;
    this.rlTitle = rlTitle;
    this.tvAmountDerate = tvAmountDerate;
    this.tvStationName = tvStationName;
    this.viewDiscountsType = viewDiscountsType;
    this.viewElectricityAmount = viewElectricityAmount;
    this.viewPayWay = viewPayWay;
    this.viewPrePayHasDeduction = viewPrePayHasDeduction;
    this.viewServiceAmount = viewServiceAmount;
    this.viewStopDiscount = viewStopDiscount;
    this.viewTotalAmount = viewTotalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_* attributes are not applied until the caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container.
    // Attaching is always false here because inflate with attach set to true returns the parent,
    // not the new root, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.hhny_cm_activity_pay_success, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order with one findViewById per field, each searching rootView and its
   * descendants.
   */
  @NonNull
  public static HhnyCmActivityPaySuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if activity_view and btn_add_comment are found but btn_phone is not, id holds
    // R.id.btn_phone at the break. The later views are never looked up, and the exception names
    // btn_phone even if others are missing too.
    missingId: {
      id = R.id.activity_view;
      ActivityView activityView = rootView.findViewById(id);
      if (activityView == null) {
        break missingId;
      }

      id = R.id.btn_add_comment;
      TextView btnAddComment = rootView.findViewById(id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      TextView btnPhone = rootView.findViewById(id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_show_comment;
      TextView btnShowComment = rootView.findViewById(id);
      if (btnShowComment == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.layout_amount;
      View layoutAmount = rootView.findViewById(id);
      if (layoutAmount == null) {
        break missingId;
      }
      // This runs only after the null check above, so the nested bind always gets a non-null view.
      HhnyCmLayoutPayAmountBinding binding_layoutAmount = HhnyCmLayoutPayAmountBinding.bind(layoutAmount);

      id = R.id.ll_bottom_btn;
      LinearLayout llBottomBtn = rootView.findViewById(id);
      if (llBottomBtn == null) {
        break missingId;
      }

      id = R.id.ll_deduction_info;
      LinearLayout llDeductionInfo = rootView.findViewById(id);
      if (llDeductionInfo == null) {
        break missingId;
      }

      id = R.id.ll_discounts_type;
      LinearLayout llDiscountsType = rootView.findViewById(id);
      if (llDiscountsType == null) {
        break missingId;
      }

      id = R.id.ll_order_amount_container;
      LinearLayout llOrderAmountContainer = rootView.findViewById(id);
      if (llOrderAmountContainer == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_amount_derate;
      TextView tvAmountDerate = rootView.findViewById(id);
      if (tvAmountDerate == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.view_discounts_type;
      CommonCombinationView viewDiscountsType = rootView.findViewById(id);
      if (viewDiscountsType == null) {
        break missingId;
      }

      id = R.id.view_electricity_amount;
      CommonCombinationView viewElectricityAmount = rootView.findViewById(id);
      if (viewElectricityAmount == null) {
        break missingId;
      }

      id = R.id.view_pay_way;
      CommonCombinationView viewPayWay = rootView.findViewById(id);
      if (viewPayWay == null) {
        break missingId;
      }

      id = R.id.view_pre_pay_has_deduction;
      CommonCombinationView viewPrePayHasDeduction = rootView.findViewById(id);
      if (viewPrePayHasDeduction == null) {
        break missingId;
      }

      id = R.id.view_service_amount;
      CommonCombinationView viewServiceAmount = rootView.findViewById(id);
      if (viewServiceAmount == null) {
        break missingId;
      }

      id = R.id.view_stop_discount;
      StopDiscountView viewStopDiscount = rootView.findViewById(id);
      if (viewStopDiscount == null) {
        break missingId;
      }

      id = R.id.view_total_amount;
      CommonCombinationView viewTotalAmount = rootView.findViewById(id);
      if (viewTotalAmount == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded.
      return new HhnyCmActivityPaySuccessBinding((ConstraintLayout) rootView, activityView,
          btnAddComment, btnPhone, btnShowComment, flTitle, ivFinish, binding_layoutAmount,
          llBottomBtn, llDeductionInfo, llDiscountsType, llOrderAmountContainer, rlTitle,
          tvAmountDerate, tvStationName, viewDiscountsType, viewElectricityAmount, viewPayWay,
          viewPrePayHasDeduction, viewServiceAmount, viewStopDiscount, viewTotalAmount);
    }
    // getResourceName returns a name of the form package:id/entry. For an id with no resource
    // entry it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
