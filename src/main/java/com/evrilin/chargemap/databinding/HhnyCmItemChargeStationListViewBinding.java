/*
 * Gives typed access to a list row's 24 required child views: three Groups, five ImageViews, one
 * LinearLayout, thirteen TextViews and two plain Views. inflate builds the row from its layout and
 * passes the root to bind. bind resolves the 24 IDs in a fixed order and constructs the holder
 * only when all of them are present. The root is exposed twice, as getRoot() and as
 * clChargeStationList, and both refer to the same ConstraintLayout object.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmItemChargeStationListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is not looked up by ID; bind assigns the root view itself. It and getRoot()
   * therefore return the same object, and a change made through one is visible through the other.
   */
  @NonNull
  public final ConstraintLayout clChargeStationList;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the layout lists as a
   * member. This field and groupDc each let their member views be hidden or shown together.
   */
  @NonNull
  public final Group groupAc;

  @NonNull
  public final Group groupDc;

  @NonNull
  public final Group groupShareTip;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final ImageView ivPriceActivity;

  @NonNull
  public final ImageView ivShareTip;

  @NonNull
  public final ImageView ivTag;

  /**
   * bind only checks that this container exists. It checks nothing about how many children it has
   * or what they are.
   */
  @NonNull
  public final LinearLayout llChargingStationTag;

  @NonNull
  public final TextView tvAcNumber;

  @NonNull
  public final TextView tvAcTitle;

  @NonNull
  public final TextView tvChargingStationName;

  @NonNull
  public final TextView tvDcNumber;

  @NonNull
  public final TextView tvDcTitle;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvListMaintenance;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvRecentChargingInfo;

  @NonNull
  public final TextView tvServiceTime;

  @NonNull
  public final TextView tvShareTip;

  /**
   * This field and viewLine are looked up as plain View with no cast. Any view type under these
   * IDs passes; only their presence is checked.
   */
  @NonNull
  public final View viewCuttingLine;

  @NonNull
  public final View viewLine;

  /**
   * The constructor is private, so instances come only from bind, which guarantees every argument
   * is non-null. The argument order must match the call in bind exactly, because many parameters
   * share a type (thirteen TextViews, five ImageViews) and a swap would still compile.
   */
  private HhnyCmItemChargeStationListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChargeStationList, @NonNull Group groupAc, @NonNull Group groupDc,
      @NonNull Group groupShareTip, @NonNull ImageView ivLogo, @NonNull ImageView ivNavigation,
      @NonNull ImageView ivPriceActivity, @NonNull ImageView ivShareTip, @NonNull ImageView ivTag,
      @NonNull LinearLayout llChargingStationTag, @NonNull TextView tvAcNumber,
      @NonNull TextView tvAcTitle, @NonNull TextView tvChargingStationName,
      @NonNull TextView tvDcNumber, @NonNull TextView tvDcTitle, @NonNull TextView tvDistance,
      @NonNull TextView tvListMaintenance, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceUnit,
      @NonNull TextView tvRecentChargingInfo, @NonNull TextView tvServiceTime,
      @NonNull TextView tvShareTip, @NonNull View viewCuttingLine, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clChargeStationList = clChargeStationList;
    this.groupAc = groupAc;
    this.groupDc = groupDc;
    this.groupShareTip = groupShareTip;
    this.ivLogo = ivLogo;
    this.ivNavigation = ivNavigation;
    this.ivPriceActivity = ivPriceActivity;
    this.ivShareTip = ivShareTip;
    this.ivTag = ivTag;
    this.llChargingStationTag = llChargingStationTag;
    this.tvAcNumber = tvAcNumber;
    this.tvAcTitle = tvAcTitle;
    this.tvChargingStationName = tvChargingStationName;
    this.tvDcNumber = tvDcNumber;
    this.tvDcTitle = tvDcTitle;
    this.tvDistance = tvDistance;
    this.tvListMaintenance = tvListMaintenance;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvRecentChargingInfo = tvRecentChargingInfo;
    this.tvServiceTime = tvServiceTime;
    this.tvShareTip = tvShareTip;
    this.viewCuttingLine = viewCuttingLine;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemChargeStationListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemChargeStationListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed to inflate. If it were true, inflate would return
    // the parent instead of the row, while bind needs the row's own root. Attaching is done
    // afterwards with addView.
    View root = inflater.inflate(R.layout.hhny_cm_item_charge_station_list_view, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmItemChargeStationListViewBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so the failure path reports the view that was actually
    // missing. With 24 checks in sequence, only the first absent ID in this order reaches the
    // message. For example, if both tv_price and view_line are missing, the exception names
    // tv_price.
    int id;
    missingId: {
      // The root view itself is the station list container
      ConstraintLayout clChargeStationList = (ConstraintLayout) rootView;

      // The root was cast to ConstraintLayout before any lookup. A root of another type therefore
      // raises a ClassCastException before any child is checked, so the missing-view path is never
      // reached.
      id = R.id.group_ac;
      Group groupAc = (Group) rootView.findViewById(id);
      if (groupAc == null) {
        break missingId;
      }

      id = R.id.group_dc;
      Group groupDc = (Group) rootView.findViewById(id);
      if (groupDc == null) {
        break missingId;
      }

      id = R.id.group_share_tip;
      Group groupShareTip = (Group) rootView.findViewById(id);
      if (groupShareTip == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_navigation;
      ImageView ivNavigation = (ImageView) rootView.findViewById(id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.iv_price_activity;
      ImageView ivPriceActivity = (ImageView) rootView.findViewById(id);
      if (ivPriceActivity == null) {
        break missingId;
      }

      id = R.id.iv_share_tip;
      ImageView ivShareTip = (ImageView) rootView.findViewById(id);
      if (ivShareTip == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = (ImageView) rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.ll_charging_station_tag;
      LinearLayout llChargingStationTag = (LinearLayout) rootView.findViewById(id);
      if (llChargingStationTag == null) {
        break missingId;
      }

      id = R.id.tv_ac_number;
      TextView tvAcNumber = (TextView) rootView.findViewById(id);
      if (tvAcNumber == null) {
        break missingId;
      }

      id = R.id.tv_ac_title;
      TextView tvAcTitle = (TextView) rootView.findViewById(id);
      if (tvAcTitle == null) {
        break missingId;
      }

      id = R.id.tv_charging_station_name;
      TextView tvChargingStationName = (TextView) rootView.findViewById(id);
      if (tvChargingStationName == null) {
        break missingId;
      }

      id = R.id.tv_dc_number;
      TextView tvDcNumber = (TextView) rootView.findViewById(id);
      if (tvDcNumber == null) {
        break missingId;
      }

      id = R.id.tv_dc_title;
      TextView tvDcTitle = (TextView) rootView.findViewById(id);
      if (tvDcTitle == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = (TextView) rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_list_maintenance;
      TextView tvListMaintenance = (TextView) rootView.findViewById(id);
      if (tvListMaintenance == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = (TextView) rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = (TextView) rootView.findViewById(id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_recent_charging_info;
      TextView tvRecentChargingInfo = (TextView) rootView.findViewById(id);
      if (tvRecentChargingInfo == null) {
        break missingId;
      }

      id = R.id.tv_service_time;
      TextView tvServiceTime = (TextView) rootView.findViewById(id);
      if (tvServiceTime == null) {
        break missingId;
      }

      id = R.id.tv_share_tip;
      TextView tvShareTip = (TextView) rootView.findViewById(id);
      if (tvShareTip == null) {
        break missingId;
      }

      // These last two views, like the divider fields, are returned as plain View, so no cast can
      // fail at this step.
      id = R.id.view_cutting_line;
      View viewCuttingLine = rootView.findViewById(id);
      if (viewCuttingLine == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast again here to fill the rootView argument. That cast yields the same
      // reference already held in clChargeStationList, so the two arguments are identical.
      return new HhnyCmItemChargeStationListViewBinding((ConstraintLayout) rootView,
          clChargeStationList, groupAc, groupDc, groupShareTip, ivLogo, ivNavigation, ivPriceActivity,
          ivShareTip, ivTag, llChargingStationTag, tvAcNumber, tvAcTitle, tvChargingStationName,
          tvDcNumber, tvDcTitle, tvDistance, tvListMaintenance, tvOriginalPrice, tvPrice,
          tvPriceUnit, tvRecentChargingInfo, tvServiceTime, tvShareTip, viewCuttingLine, viewLine);
    }
    // getResourceName turns the numeric ID into a package:type/entry string. With tv_price
    // missing, for example, the message reads Missing required view with ID: followed by the
    // package name and :id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
