/*
 * Exposes the views of the hhny_cm_activity_charge_confirm_view layout, under a LinearLayout root,
 * as final typed fields. The fields cover a banner area, a scroll view, station details and
 * several price texts. Each inflate overload builds the layout and hands its root to bind. bind
 * resolves all sixteen views by ID in a fixed order, stops at the first that is missing and
 * reports it by resource name. When bind succeeds, the binding holds every view.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evrilin.chargemap.R;
import com.evrilin.common.view.banner.BannerConstraintLayout;
import com.evrilin.common.view.indicator.MagicIndicator;
import com.evrilin.library.widget.textview.AdaptiveTextView;

/**
 * Built only through bind, so every public field refers to a view that was actually found under
 * the root.
 */
public final class HhnyCmActivityChargeConfirmViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator bannerIndicator;

  @NonNull
  public final BannerConstraintLayout bannerLayout;

  @NonNull
  public final ImageView ivStationLogo;

  @NonNull
  public final ImageView ivStationStatus;

  @NonNull
  public final LinearLayout llDetailContainer;

  @NonNull
  public final LinearLayout llStopCarContainer;

  @NonNull
  public final RelativeLayout rlPrice;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AdaptiveTextView tvConnectorInfo;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceTime;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final ViewPager2 vpActivityBanner;

  private HhnyCmActivityChargeConfirmViewBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator bannerIndicator, @NonNull BannerConstraintLayout bannerLayout,
      @NonNull ImageView ivStationLogo, @NonNull ImageView ivStationStatus,
      @NonNull LinearLayout llDetailContainer, @NonNull LinearLayout llStopCarContainer,
      @NonNull RelativeLayout rlPrice, @NonNull ScrollView scrollView,
      @NonNull AdaptiveTextView tvConnectorInfo, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceTime, @NonNull TextView tvPriceTitle,
      @NonNull TextView tvPriceUnit, @NonNull TextView tvStationName,
      @NonNull ViewPager2 vpActivityBanner) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.bannerLayout = bannerLayout;
    this.ivStationLogo = ivStationLogo;
    this.ivStationStatus = ivStationStatus;
    this.llDetailContainer = llDetailContainer;
    this.llStopCarContainer = llStopCarContainer;
    this.rlPrice = rlPrice;
    this.scrollView = scrollView;
    this.tvConnectorInfo = tvConnectorInfo;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
    this.tvPriceTime = tvPriceTime;
    this.tvPriceTitle = tvPriceTitle;
    this.tvPriceUnit = tvPriceUnit;
    this.tvStationName = tvStationName;
    this.vpActivityBanner = vpActivityBanner;
  }

  /**
   * Returns the LinearLayout that was passed to bind. It is never re-inflated.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that passes no parent and no attaching, leaving the caller to add getRoot() to the
   * hierarchy.
   */
  @NonNull
  public static HhnyCmActivityChargeConfirmViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it directly.
   * Otherwise parent only serves to build the root's layout params, and may be null.
   */
  @NonNull
  public static HhnyCmActivityChargeConfirmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the return value is the layout root and not the parent.
    // Attaching, if requested, is done separately by addView.
    View root = inflater.inflate(R.layout.hhny_cm_activity_charge_confirm_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a LinearLayout and whose children carry these
   * IDs with these classes. A different root or child class fails with ClassCastException instead
   * of the missing-view error.
   */
  @NonNull
  public static HhnyCmActivityChargeConfirmViewBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when a break occurs it names the view just searched
    // for.
    int id;
    missingId: {
      id = R.id.banner_indicator;
      // findViewById searches the root and all its descendants, so these views may be nested at
      // any depth.
      MagicIndicator bannerIndicator = (MagicIndicator) rootView.findViewById(id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      BannerConstraintLayout bannerLayout = (BannerConstraintLayout) rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.iv_station_logo;
      ImageView ivStationLogo = (ImageView) rootView.findViewById(id);
      if (ivStationLogo == null) {
        break missingId;
      }

      id = R.id.iv_station_status;
      ImageView ivStationStatus = (ImageView) rootView.findViewById(id);
      if (ivStationStatus == null) {
        break missingId;
      }

      id = R.id.ll_detail_container;
      LinearLayout llDetailContainer = (LinearLayout) rootView.findViewById(id);
      if (llDetailContainer == null) {
        break missingId;
      }

      id = R.id.ll_stop_car_container;
      LinearLayout llStopCarContainer = (LinearLayout) rootView.findViewById(id);
      if (llStopCarContainer == null) {
        break missingId;
      }

      id = R.id.rl_price;
      RelativeLayout rlPrice = (RelativeLayout) rootView.findViewById(id);
      if (rlPrice == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_connector_info;
      AdaptiveTextView tvConnectorInfo = (AdaptiveTextView) rootView.findViewById(id);
      if (tvConnectorInfo == null) {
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

      id = R.id.tv_price_time;
      TextView tvPriceTime = (TextView) rootView.findViewById(id);
      if (tvPriceTime == null) {
        break missingId;
      }

      id = R.id.tv_price_title;
      TextView tvPriceTitle = (TextView) rootView.findViewById(id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = (TextView) rootView.findViewById(id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = (TextView) rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      // Last of the sixteen lookups. Each earlier miss would already have broken out of the block.
      id = R.id.vp_activity_banner;
      ViewPager2 vpActivityBanner = (ViewPager2) rootView.findViewById(id);
      if (vpActivityBanner == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast once here to the
      // LinearLayout type of the rootView field.
      return new HhnyCmActivityChargeConfirmViewBinding((LinearLayout) rootView, bannerIndicator,
          bannerLayout, ivStationLogo, ivStationStatus, llDetailContainer, llStopCarContainer,
          rlPrice, scrollView, tvConnectorInfo, tvOriginalPrice, tvPrice, tvPriceTime, tvPriceTitle,
          tvPriceUnit, tvStationName, vpActivityBanner);
    }
    // Example: if tv_price is the first missing view, id equals R.id.tv_price, and the message
    // gets its full resource name in package:id/tv_price form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
