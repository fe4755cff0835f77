/*
 * Binds the views of one inflated layout to typed final fields, so callers reach each view without
 * doing lookups of their own. inflate builds the tree from R.layout.hhny_cm_activity_order_detail,
 * attaches it to a parent if asked, and passes the root to bind. bind checks a fixed list of ids
 * in order, fetching each with findViewById and stopping at the first one that is absent, in which
 * case it throws a NullPointerException that names that id. The private constructor runs only when
 * every lookup succeeds, so a built instance never holds a null view. The nested layout_amount
 * section is handed to HhnyCmLayoutPayAmountBinding.bind and kept as that binding rather than as a
 * view.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.ActivityView;
import com.evrilin.chargemap.view.StopDiscountView;
import com.evrilin.common.view.CommonCombinationView;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.common.view.banner.BannerConstraintLayout;
import com.evrilin.common.view.indicator.MagicIndicator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances cannot be changed once built and can only come from bind, called directly or through
 * inflate.
 */
public final class HhnyCmActivityOrderDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; bind casts the view it receives to
   * FrameLayout, so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field below, this is set once by the constructor and is never null, because
   * bind throws before construction if any of these views is missing.
   */
  @NonNull
  public final ActivityView activityView;

  @NonNull
  public final MagicIndicator bannerIndicator;

  @NonNull
  public final BannerConstraintLayout bannerLayout;

  @NonNull
  public final TextView btnAddComment;

  @NonNull
  public final TextView btnOrderDetailPay;

  @NonNull
  public final TextView btnPhone;

  @NonNull
  public final TextView btnShowComment;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivPayStatus;

  /**
   * Holds the nested binding, not a view: bind finds the layout_amount view and passes it to
   * HhnyCmLayoutPayAmountBinding.bind, so the children of that section are reached through this
   * object.
   */
  @NonNull
  public final HhnyCmLayoutPayAmountBinding layoutAmount;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llDeductionInfo;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llDiscountsType;

  @NonNull
  public final LinearLayout llOrderAmountContainer;

  @NonNull
  public final LinearLayout llPrePayNoDeduction;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvRights;

  @NonNull
  public final TextView tvAmountDerate;

  @NonNull
  public final TextView tvPayStatus;

  @NonNull
  public final TextView tvShowDetail;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final CommonCombinationView viewChargeTime;

  @NonNull
  public final CommonCombinationView viewChargingPower;

  @NonNull
  public final CommonCombinationView viewDiscountsType;

  @NonNull
  public final CommonCombinationView viewElectricityAmount;

  @NonNull
  public final CommonCombinationView viewEndTime;

  /**
   * Typed only as View, so any view class found under this id is accepted, and only base View
   * methods are available without a cast.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final EmptyResultView viewNoNet;

  @NonNull
  public final CommonCombinationView viewOrderDetailId;

  @NonNull
  public final CommonCombinationView viewPayWay;

  @NonNull
  public final CommonCombinationView viewPrePayHasDeduction;

  @NonNull
  public final CommonCombinationView viewPrePayNoDeduction;

  @NonNull
  public final CommonCombinationView viewPrePayNoDeductionTotalAmount;

  @NonNull
  public final CommonCombinationView viewReturnAmount;

  @NonNull
  public final CommonCombinationView viewServiceAmount;

  @NonNull
  public final CommonCombinationView viewStartChargeWay;

  @NonNull
  public final CommonCombinationView viewStartTime;

  @NonNull
  public final CommonCombinationView viewStopChargeWay;

  @NonNull
  public final StopDiscountView viewStopDiscount;

  @NonNull
  public final CommonCombinationView viewTotalAmount;

  @NonNull
  public final ViewPager2 vpActivityBanner;

  /**
   * Private, so bind is the only caller, and its arguments arrive already null-checked; many
   * parameters share a type such as TextView or CommonCombinationView, so the argument order in
   * bind must follow this signature exactly, or a swap would still compile but wire the wrong view
   * to a field.
   */
  private HhnyCmActivityOrderDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ActivityView activityView, @NonNull MagicIndicator bannerIndicator,
      @NonNull BannerConstraintLayout bannerLayout, @NonNull TextView btnAddComment,
      @NonNull TextView btnOrderDetailPay, @NonNull TextView btnPhone,
      @NonNull TextView btnShowComment, @NonNull ImageView ivFinish,
      @NonNull ImageView ivPayStatus, @NonNull HhnyCmLayoutPayAmountBinding layoutAmount,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llDeductionInfo,
      @NonNull LinearLayout llDetail, @NonNull LinearLayout llDiscountsType,
      @NonNull LinearLayout llOrderAmountContainer, @NonNull LinearLayout llPrePayNoDeduction,
      @NonNull NestedScrollView nestScrollView, @NonNull SmartRefreshLayout refreshView,
      @NonNull RecyclerView rvRights, @NonNull TextView tvAmountDerate,
      @NonNull TextView tvPayStatus, @NonNull TextView tvShowDetail, @NonNull TextView tvStationName,
      @NonNull CommonCombinationView viewChargeTime, @NonNull CommonCombinationView viewChargingPower,
      @NonNull CommonCombinationView viewDiscountsType,
      @NonNull CommonCombinationView viewElectricityAmount,
      @NonNull CommonCombinationView viewEndTime, @NonNull View viewLine,
      @NonNull EmptyResultView viewNoNet, @NonNull CommonCombinationView viewOrderDetailId,
      @NonNull CommonCombinationView viewPayWay, @NonNull CommonCombinationView viewPrePayHasDeduction,
      @NonNull CommonCombinationView viewPrePayNoDeduction,
      @NonNull CommonCombinationView viewPrePayNoDeductionTotalAmount,
      @NonNull CommonCombinationView viewReturnAmount,
      @NonNull CommonCombinationView viewServiceAmount,
      @NonNull CommonCombinationView viewStartChargeWay, @NonNull CommonCombinationView viewStartTime,
      @NonNull CommonCombinationView viewStopChargeWay, @NonNull StopDiscountView viewStopDiscount,
      @NonNull CommonCombinationView viewTotalAmount, @NonNull ViewPager2 vpActivityBanner) {
    this.rootView = rootView;
    this.activityView = activityView;
    this.bannerIndicator = bannerIndicator;
    this.bannerLayout = bannerLayout;
    this.btnAddComment = btnAddComment;
    this.btnOrderDetailPay = btnOrderDetailPay;
    this.btnPhone = btnPhone;
    this.btnShowComment = btnShowComment;
    this.ivFinish = ivFinish;
    this.ivPayStatus = ivPayStatus;
    this.layoutAmount = layoutAmount;
    this.llContainer = llContainer;
    this.llDeductionInfo = llDeductionInfo;
    this.llDetail = llDetail;
    this.llDiscountsType = llDiscountsType;
    this.llOrderAmountContainer = llOrderAmountContainer;
    this.llPrePayNoDeduction = llPrePayNoDeduction;
    this.nestScrollView = nestScrollView;
    this.refreshView = refreshView;
    this.rvRights = rvRights;
    this.tvAmountDerate = tvAmountDerate;
    this.tvPayStatus = tvPayStatus;
    this.tvShowDetail = tvShowDetail;
    this.tvStationName = tvStationName;
    this.viewChargeTime = viewChargeTime;
    this.viewChargingPower = viewChargingPower;
    this.viewDiscountsType = viewDiscountsType;
    this.viewElectricityAmount = viewElectricityAmount;
    this.viewEndTime = viewEndTime;
    this.viewLine = viewLine;
    this.viewNoNet = viewNoNet;
    this.viewOrderDetailId = viewOrderDetailId;
    this.viewPayWay = viewPayWay;
    this.viewPrePayHasDeduction = viewPrePayHasDeduction;
    this.viewPrePayNoDeduction = viewPrePayNoDeduction;
    this.viewPrePayNoDeductionTotalAmount = viewPrePayNoDeductionTotalAmount;
    this.viewReturnAmount = viewReturnAmount;
    this.viewServiceAmount = viewServiceAmount;
    this.viewStartChargeWay = viewStartChargeWay;
    this.viewStartTime = viewStartTime;
    this.viewStopChargeWay = viewStopChargeWay;
    this.viewStopDiscount = viewStopDiscount;
    this.viewTotalAmount = viewTotalAmount;
    this.vpActivityBanner = vpActivityBanner;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout return type, which Java allows as
   * a covariant return.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with no parent, the root gets no layout params from a container, so
   * whatever adds it later has to supply them.
   */
  @NonNull
  public static HhnyCmActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and passes parent only so the inflater can build
    // layout params for the root; attaching by hand below means bind still gets the layout's own
    // root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.hhny_cm_activity_order_detail, parent, false);
    // attachToParent true needs a non-null parent, because with null, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the ids below, including one inflated by other means;
   * findViewById searches the view itself and all its descendants, so the ids may sit at any
   * depth.
   */
  @NonNull
  public static HhnyCmActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the failure path after it can still read the id
    // that failed.
    int id;
    // Each break leaves this block and falls through to the throw below; the only normal exit is
    // the return at its end.
    missingId: {
      // Each step stores the id before its lookup, so a failed lookup leaves id naming that view;
      // swapping the two lines would make the error report the previous view's id.
      id = R.id.activity_view;
      // findViewById is generic and casts its result to the declared type, so a view that has this
      // id but an unrelated class fails with ClassCastException instead of the missing-view error.
      ActivityView activityView = rootView.findViewById(id);
      if (activityView == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      MagicIndicator bannerIndicator = rootView.findViewById(id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      BannerConstraintLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.btn_add_comment;
      TextView btnAddComment = rootView.findViewById(id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.btn_order_detail_pay;
      TextView btnOrderDetailPay = rootView.findViewById(id);
      if (btnOrderDetailPay == null) {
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

      id = R.id.iv_finish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_pay_status;
      ImageView ivPayStatus = rootView.findViewById(id);
      if (ivPayStatus == null) {
        break missingId;
      }

      id = R.id.layout_amount;
      // Fetched as a plain View because its children are bound by the nested binding, not here.
      View layoutAmount = rootView.findViewById(id);
      if (layoutAmount == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it never receives null; nothing
      // here catches what it throws, so any exception it raises leaves this method as well.
      HhnyCmLayoutPayAmountBinding binding_layoutAmount = HhnyCmLayoutPayAmountBinding.bind(layoutAmount);

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_deduction_info;
      LinearLayout llDeductionInfo = rootView.findViewById(id);
      if (llDeductionInfo == null) {
        break missingId;
      }

      id = R.id.ll_detail;
      LinearLayout llDetail = rootView.findViewById(id);
      if (llDetail == null) {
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

      id = R.id.ll_pre_pay_no_deduction;
      LinearLayout llPrePayNoDeduction = rootView.findViewById(id);
      if (llPrePayNoDeduction == null) {
        break missingId;
      }

      id = R.id.nest_scroll_view;
      NestedScrollView nestScrollView = rootView.findViewById(id);
      if (nestScrollView == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SmartRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_rights;
      RecyclerView rvRights = rootView.findViewById(id);
      if (rvRights == null) {
        break missingId;
      }

      id = R.id.tv_amount_derate;
      TextView tvAmountDerate = rootView.findViewById(id);
      if (tvAmountDerate == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      TextView tvPayStatus = rootView.findViewById(id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_show_detail;
      TextView tvShowDetail = rootView.findViewById(id);
      if (tvShowDetail == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.view_charge_time;
      CommonCombinationView viewChargeTime = rootView.findViewById(id);
      if (viewChargeTime == null) {
        break missingId;
      }

      id = R.id.view_charging_power;
      CommonCombinationView viewChargingPower = rootView.findViewById(id);
      if (viewChargingPower == null) {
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

      id = R.id.view_end_time;
      CommonCombinationView viewEndTime = rootView.findViewById(id);
      if (viewEndTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Unlike the other lookups, the declared type here is View, so no class check can fail for
      // this id.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_no_net;
      EmptyResultView viewNoNet = rootView.findViewById(id);
      if (viewNoNet == null) {
        break missingId;
      }

      id = R.id.view_order_detail_id;
      CommonCombinationView viewOrderDetailId = rootView.findViewById(id);
      if (viewOrderDetailId == null) {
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

      id = R.id.view_pre_pay_no_deduction;
      CommonCombinationView viewPrePayNoDeduction = rootView.findViewById(id);
      if (viewPrePayNoDeduction == null) {
        break missingId;
      }

      id = R.id.view_pre_pay_no_deduction_total_amount;
      CommonCombinationView viewPrePayNoDeductionTotalAmount = rootView.findViewById(id);
      if (viewPrePayNoDeductionTotalAmount == null) {
        break missingId;
      }

      id = R.id.view_return_amount;
      CommonCombinationView viewReturnAmount = rootView.findViewById(id);
      if (viewReturnAmount == null) {
        break missingId;
      }

      id = R.id.view_service_amount;
      CommonCombinationView viewServiceAmount = rootView.findViewById(id);
      if (viewServiceAmount == null) {
        break missingId;
      }

      id = R.id.view_start_charge_way;
      CommonCombinationView viewStartChargeWay = rootView.findViewById(id);
      if (viewStartChargeWay == null) {
        break missingId;
      }

      id = R.id.view_start_time;
      CommonCombinationView viewStartTime = rootView.findViewById(id);
      if (viewStartTime == null) {
        break missingId;
      }

      id = R.id.view_stop_charge_way;
      CommonCombinationView viewStopChargeWay = rootView.findViewById(id);
      if (viewStopChargeWay == null) {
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

      // Last of the 43 required lookups; getting past this check means every earlier view was
      // present.
      id = R.id.vp_activity_banner;
      ViewPager2 vpActivityBanner = rootView.findViewById(id);
      if (vpActivityBanner == null) {
        break missingId;
      }

      // The FrameLayout cast is the only check that has not run yet, so a root of another class
      // throws ClassCastException here, after all the lookups have succeeded.
      return new HhnyCmActivityOrderDetailBinding((FrameLayout) rootView, activityView,
          bannerIndicator, bannerLayout, btnAddComment, btnOrderDetailPay, btnPhone,
          btnShowComment, ivFinish, ivPayStatus, binding_layoutAmount, llContainer,
          llDeductionInfo, llDetail, llDiscountsType, llOrderAmountContainer, llPrePayNoDeduction,
          nestScrollView, refreshView, rvRights, tvAmountDerate, tvPayStatus, tvShowDetail,
          tvStationName, viewChargeTime, viewChargingPower, viewDiscountsType,
          viewElectricityAmount, viewEndTime, viewLine, viewNoNet, viewOrderDetailId, viewPayWay,
          viewPrePayHasDeduction, viewPrePayNoDeduction, viewPrePayNoDeductionTotalAmount,
          viewReturnAmount, viewServiceAmount, viewStartChargeWay, viewStartTime, viewStopChargeWay,
          viewStopDiscount, viewTotalAmount, vpActivityBanner);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows an
    // entry such as id/banner_indicator instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull contract on bind; only the first
    // missing view is reported, so fixing one id in the layout can expose the next missing one on
    // the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
