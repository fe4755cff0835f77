/*
 * Gives typed references to the views of the hhny_cm_view_map_nav layout: twenty public view
 * fields, nineteen of them looked up by id, including a ViewPager2 and custom banner, indicator
 * and switcher views. The inflate overloads inflate the resource and pass its root to bind. bind
 * resolves each child in a fixed order and stops at the first one it cannot find. The root
 * RelativeLayout is stored twice, as the private rootView returned by getRoot and as the public
 * rlHomeMapView, so both name the same view object.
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
import androidx.viewpager2.widget.ViewPager2;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.RelativeSwitcherView;
import com.evrilin.common.view.banner.BannerConstraintLayout;
import com.evrilin.common.view.indicator.MagicIndicator;

public final class HhnyCmViewMapNavBinding implements ViewBinding {
  /**
   * Same object as rlHomeMapView; getRoot returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MagicIndicator bannerIndicator;

  @NonNull
  public final BannerConstraintLayout bannerLayout;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivMapNavBack;

  @NonNull
  public final ImageView ivMapNavFilter;

  @NonNull
  public final ImageView ivMapNavList;

  @NonNull
  public final ImageView ivMapNavLocation;

  @NonNull
  public final ImageView ivMapNavMenu;

  @NonNull
  public final ImageView ivMapNavRoutePlan;

  @NonNull
  public final ImageView ivMapNavScancode;

  @NonNull
  public final ImageView ivMapNavSearch;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout llMapNav;

  @NonNull
  public final LinearLayout llMapNavTop;

  @NonNull
  public final RelativeSwitcherView messageCenterInfoView;

  /**
   * Not found by id: bind fills it with the root view itself, so anything done through it applies
   * to the whole inflated layout.
   */
  @NonNull
  public final RelativeLayout rlHomeMapView;

  @NonNull
  public final RelativeLayout rlMessageCenter;

  @NonNull
  public final TextView tvMapNavChargeNearby;

  @NonNull
  public final TextView tvMapNavDistance;

  @NonNull
  public final ViewPager2 vpActivityBanner;

  /**
   * The arguments follow the field order, and the positional call in bind must keep that order.
   * Several neighbouring parameters share a type, such as the nine ImageViews, so a swap would
   * still compile and silently bind the wrong view.
   */
  private HhnyCmViewMapNavBinding(@NonNull RelativeLayout rootView,
      @NonNull MagicIndicator bannerIndicator, @NonNull BannerConstraintLayout bannerLayout,
      @NonNull ImageView ivFeedback, @NonNull ImageView ivMapNavBack,
      @NonNull ImageView ivMapNavFilter, @NonNull ImageView ivMapNavList,
      @NonNull ImageView ivMapNavLocation, @NonNull ImageView ivMapNavMenu,
      @NonNull ImageView ivMapNavRoutePlan, @NonNull ImageView ivMapNavScancode,
      @NonNull ImageView ivMapNavSearch, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout llMapNav, @NonNull LinearLayout llMapNavTop,
      @NonNull RelativeSwitcherView messageCenterInfoView, @NonNull RelativeLayout rlHomeMapView,
      @NonNull RelativeLayout rlMessageCenter, @NonNull TextView tvMapNavChargeNearby,
      @NonNull TextView tvMapNavDistance, @NonNull ViewPager2 vpActivityBanner) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.bannerLayout = bannerLayout;
    this.ivFeedback = ivFeedback;
    this.ivMapNavBack = ivMapNavBack;
    this.ivMapNavFilter = ivMapNavFilter;
    this.ivMapNavList = ivMapNavList;
    this.ivMapNavLocation = ivMapNavLocation;
    this.ivMapNavMenu = ivMapNavMenu;
    this.ivMapNavRoutePlan = ivMapNavRoutePlan;
    this.ivMapNavScancode = ivMapNavScancode;
    this.ivMapNavSearch = ivMapNavSearch;
    this.llContainer = llContainer;
    this.llMapNav = llMapNav;
    this.llMapNavTop = llMapNavTop;
    this.messageCenterInfoView = messageCenterInfoView;
    this.rlHomeMapView = rlHomeMapView;
    this.rlMessageCenter = rlMessageCenter;
    this.tvMapNavChargeNearby = tvMapNavChargeNearby;
    this.tvMapNavDistance = tvMapNavDistance;
    this.vpActivityBanner = vpActivityBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewMapNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller must add the returned
    // root to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewMapNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, comes back to be bound. The
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.hhny_cm_view_map_nav, parent, false);
    // A null parent with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewMapNavBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break lands after this block, where the id last stored is turned into the error message.
    missingId: {
      id = R.id.banner_indicator;
      // findViewById takes its type from the variable, so a view of another class under this id
      // throws a ClassCastException here instead of the missing-view error.
      MagicIndicator bannerIndicator = rootView.findViewById(id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      BannerConstraintLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = rootView.findViewById(id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_map_nav_back;
      ImageView ivMapNavBack = rootView.findViewById(id);
      if (ivMapNavBack == null) {
        break missingId;
      }

      id = R.id.iv_map_nav_filter;
      ImageView ivMapNavFilter = rootView.findViewById(id);
      if (ivMapNavFilter == null) {
        break missingId;
      }

      id = R.id.iv_map_nav_list;
      ImageView ivMapNavList = rootView.findViewById(id);
      if (ivMapNavList == null) {
        break missingId;
      }

      id = R.id.iv_map_nav_location;
      ImageView ivMapNavLocation = rootView.findViewById(id);
      if (ivMapNavLocation == null) {
        break missingId;
      }

      id = R.id.iv_map_nav_menu;
      ImageView ivMapNavMenu = rootView.findViewById(id);
      if (ivMapNavMenu == null) {
        break missingId;
      }

      id = R.id.iv_map_nav_route_plan;
      ImageView ivMapNavRoutePlan = rootView.findViewById(id);
      if (ivMapNavRoutePlan == null) {
        break missingId;
      }

      id = R.id.iv_map_nav_scancode;
      ImageView ivMapNavScancode = rootView.findViewById(id);
      if (ivMapNavScancode == null) {
        break missingId;
      }

      id = R.id.iv_map_nav_search;
      ImageView ivMapNavSearch = rootView.findViewById(id);
      if (ivMapNavSearch == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_map_nav;
      RelativeLayout llMapNav = rootView.findViewById(id);
      if (llMapNav == null) {
        break missingId;
      }

      id = R.id.ll_map_nav_top;
      LinearLayout llMapNavTop = rootView.findViewById(id);
      if (llMapNavTop == null) {
        break missingId;
      }

      id = R.id.message_center_info_view;
      RelativeSwitcherView messageCenterInfoView = rootView.findViewById(id);
      if (messageCenterInfoView == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so id is left unchanged and this step can never
      // break out. The cast throws a ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlHomeMapView = (RelativeLayout) rootView;

      id = R.id.rl_message_center;
      RelativeLayout rlMessageCenter = rootView.findViewById(id);
      if (rlMessageCenter == null) {
        break missingId;
      }

      id = R.id.tv_map_nav_charge_nearby;
      TextView tvMapNavChargeNearby = rootView.findViewById(id);
      if (tvMapNavChargeNearby == null) {
        break missingId;
      }

      id = R.id.tv_map_nav_distance;
      TextView tvMapNavDistance = rootView.findViewById(id);
      if (tvMapNavDistance == null) {
        break missingId;
      }

      id = R.id.vp_activity_banner;
      ViewPager2 vpActivityBanner = rootView.findViewById(id);
      if (vpActivityBanner == null) {
        break missingId;
      }

      // The root is cast again here for rootView, and the same object goes in as rlHomeMapView a
      // few arguments later.
      return new HhnyCmViewMapNavBinding((RelativeLayout) rootView, bannerIndicator, bannerLayout,
          ivFeedback, ivMapNavBack, ivMapNavFilter, ivMapNavList, ivMapNavLocation, ivMapNavMenu,
          ivMapNavRoutePlan, ivMapNavScancode, ivMapNavSearch, llContainer, llMapNav, llMapNavTop,
          messageCenterInfoView, rlHomeMapView, rlMessageCenter, tvMapNavChargeNearby,
          tvMapNavDistance, vpActivityBanner);
    }
    // For example, if every view up to message_center_info_view were found but rl_message_center
    // were not, id would still hold R.id.rl_message_center. The message would then end in
    // "<package>:id/rl_message_center".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
