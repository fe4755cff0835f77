/*
 * Binds the order screen layout to typed view references. Either inflate overload builds the
 * layout through a LayoutInflater and passes the new root to bind. bind looks up each required
 * child by id, stops at the first one that is absent, and otherwise hands every view to the
 * private constructor. The result holds only final references set once, with children read through
 * the public fields and the root through getRoot.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargeserver.R;
import com.evrilin.chargeserver.ui.view.viewswitcher.MessageSwitcher;
import com.evrilin.common.view.text.SpannableTextView;

/**
 * Instances come only from bind, since the constructor is private, and every field points into the
 * single view tree under rootView.
 */
public final class HhChargeserverOrderMainBinding implements ViewBinding {
  /**
   * Same object as orderDetail; it is kept private and exposed through getRoot with its concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChargeSubmit;

  @NonNull
  public final LinearLayout carAddressRoot;

  @NonNull
  public final FrameLayout chargePriceRoot;

  @NonNull
  public final View hhChargeLine;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivManagerRightArrow;

  @NonNull
  public final MessageSwitcher messageSwitcher;

  @NonNull
  public final LinearLayout messageSwitcherRoot;

  /**
   * Not a child lookup: bind stores the root view itself here, so this field and getRoot return
   * one object.
   */
  @NonNull
  public final LinearLayout orderDetail;

  @NonNull
  public final RecyclerView rvChargePackage;

  @NonNull
  public final LinearLayout timeRoot;

  @NonNull
  public final SpannableTextView tvCarAddress;

  @NonNull
  public final TextView tvDiscountDesc;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final SpannableTextView tvPrice;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeReturn;

  @NonNull
  public final View viewChargePackageShadow;

  private HhChargeserverOrderMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnChargeSubmit, @NonNull LinearLayout carAddressRoot,
      @NonNull FrameLayout chargePriceRoot, @NonNull View hhChargeLine, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivManagerRightArrow, @NonNull MessageSwitcher messageSwitcher,
      @NonNull LinearLayout messageSwitcherRoot, @NonNull LinearLayout orderDetail,
      @NonNull RecyclerView rvChargePackage, @NonNull LinearLayout timeRoot,
      @NonNull SpannableTextView tvCarAddress, @NonNull TextView tvDiscountDesc,
      @NonNull TextView tvOriginPrice, @NonNull SpannableTextView tvPrice, @NonNull TextView tvTime,
      @NonNull TextView tvTimeReturn, @NonNull View viewChargePackageShadow) {
    this.rootView = rootView;
    this.btnChargeSubmit = btnChargeSubmit;
    this.carAddressRoot = carAddressRoot;
    this.chargePriceRoot = chargePriceRoot;
    this.hhChargeLine = hhChargeLine;
    this.ivAvatar = ivAvatar;
    this.ivManagerRightArrow = ivManagerRightArrow;
    this.messageSwitcher = messageSwitcher;
    this.messageSwitcherRoot = messageSwitcherRoot;
    this.orderDetail = orderDetail;
    this.rvChargePackage = rvChargePackage;
    this.timeRoot = timeRoot;
    this.tvCarAddress = tvCarAddress;
    this.tvDiscountDesc = tvDiscountDesc;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
    this.tvTimeReturn = tvTimeReturn;
    this.viewChargePackageShadow = viewChargePackageShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverOrderMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters for, so layout_
    // attributes on the root element are not applied, and the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverOrderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent is still passed so the inflater can build layout
    // parameters from it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.hh_chargeserver_order_main, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverOrderMainBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing view in the fixed
    // order below; a layout that has btn_charge_submit but not car_address_root breaks at the
    // second check.
    missingId: {
      id = R.id.btn_charge_submit;
      // findViewById is generic, so a view whose id matches but whose class differs throws
      // ClassCastException at the assignment instead of taking the break.
      TextView btnChargeSubmit = rootView.findViewById(id);
      if (btnChargeSubmit == null) {
        break missingId;
      }

      id = R.id.car_address_root;
      LinearLayout carAddressRoot = rootView.findViewById(id);
      if (carAddressRoot == null) {
        break missingId;
      }

      id = R.id.charge_price_root;
      FrameLayout chargePriceRoot = rootView.findViewById(id);
      if (chargePriceRoot == null) {
        break missingId;
      }

      id = R.id.hh_charge_line;
      View hhChargeLine = rootView.findViewById(id);
      if (hhChargeLine == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_manager_right_arrow;
      ImageView ivManagerRightArrow = rootView.findViewById(id);
      if (ivManagerRightArrow == null) {
        break missingId;
      }

      id = R.id.message_switcher;
      MessageSwitcher messageSwitcher = rootView.findViewById(id);
      if (messageSwitcher == null) {
        break missingId;
      }

      id = R.id.message_switcher_root;
      LinearLayout messageSwitcherRoot = rootView.findViewById(id);
      if (messageSwitcherRoot == null) {
        break missingId;
      }

      // The root is cast here rather than searched, so this view has no id check; a root that is
      // not a LinearLayout throws ClassCastException rather than producing the missing-view
      // message.
      LinearLayout orderDetail = (LinearLayout) rootView;

      id = R.id.rv_charge_package;
      RecyclerView rvChargePackage = rootView.findViewById(id);
      if (rvChargePackage == null) {
        break missingId;
      }

      id = R.id.time_root;
      LinearLayout timeRoot = rootView.findViewById(id);
      if (timeRoot == null) {
        break missingId;
      }

      id = R.id.tv_car_address;
      SpannableTextView tvCarAddress = rootView.findViewById(id);
      if (tvCarAddress == null) {
        break missingId;
      }

      id = R.id.tv_discount_desc;
      TextView tvDiscountDesc = rootView.findViewById(id);
      if (tvDiscountDesc == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView tvOriginPrice = rootView.findViewById(id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      SpannableTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_return;
      TextView tvTimeReturn = rootView.findViewById(id);
      if (tvTimeReturn == null) {
        break missingId;
      }

      id = R.id.view_charge_package_shadow;
      View viewChargePackageShadow = rootView.findViewById(id);
      if (viewChargePackageShadow == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root cast repeats the one already done
      // for orderDetail.
      return new HhChargeserverOrderMainBinding((LinearLayout) rootView, btnChargeSubmit,
          carAddressRoot, chargePriceRoot, hhChargeLine, ivAvatar, ivManagerRightArrow,
          messageSwitcher, messageSwitcherRoot, orderDetail, rvChargePackage, timeRoot,
          tvCarAddress, tvDiscountDesc, tvOriginPrice, tvPrice, tvTime, tvTimeReturn,
          viewChargePackageShadow);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the example above
    // reports an entry ending in id/car_address_root.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing child surfaces as a NullPointerException carrying the resource name, so callers
    // of bind or inflate see that one exception type for an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
