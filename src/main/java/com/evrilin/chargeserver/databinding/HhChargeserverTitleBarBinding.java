/*
 * Binds the title bar layout, rooted at a RelativeLayout, to typed references for a banner pager
 * with its indicator and container, a back icon, four further icons (call, order list, privacy,
 * video) and the LinearLayout titleMenus. Inflation creates the tree and passes the root to bind.
 * bind resolves the nine children by id in a fixed order and throws on the first one that is
 * absent. Otherwise it gives all nine, with the cast root, to the private constructor, which sets
 * each final field once.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evrilin.chargeserver.R;
import com.evrilin.common.view.banner.BannerConstraintLayout;
import com.evrilin.common.view.indicator.MagicIndicator;

/**
 * Uses the same banner, banner_indicator and banner_root ids as the pop-up banner binding;
 * findViewById searches only the given root and its descendants, so each binding resolves them
 * inside its own tree.
 */
public final class HhChargeserverTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 banner;

  @NonNull
  public final MagicIndicator bannerIndicator;

  @NonNull
  public final BannerConstraintLayout bannerRoot;

  @NonNull
  public final ImageView titleIvBack;

  @NonNull
  public final ImageView titleIvCall;

  @NonNull
  public final ImageView titleIvOrderList;

  @NonNull
  public final ImageView titleIvPrivacy;

  @NonNull
  public final ImageView titleIvVideo;

  @NonNull
  public final LinearLayout titleMenus;

  private HhChargeserverTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 banner, @NonNull MagicIndicator bannerIndicator,
      @NonNull BannerConstraintLayout bannerRoot, @NonNull ImageView titleIvBack,
      @NonNull ImageView titleIvCall, @NonNull ImageView titleIvOrderList,
      @NonNull ImageView titleIvPrivacy, @NonNull ImageView titleIvVideo,
      @NonNull LinearLayout titleMenus) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerIndicator = bannerIndicator;
    this.bannerRoot = bannerRoot;
    this.titleIvBack = titleIvBack;
    this.titleIvCall = titleIvCall;
    this.titleIvOrderList = titleIvOrderList;
    this.titleIvPrivacy = titleIvPrivacy;
    this.titleIvVideo = titleIvVideo;
    this.titleMenus = titleMenus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a non-null parent only supplies layout parameters, and the attach
    // below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_chargeserver_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverTitleBarBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // id is set before every lookup, so a break leaves the id of the first missing child; a layout
    // lacking title_iv_call reports that id even if later icons are also absent.
    missingId: {
      id = R.id.banner;
      // findViewById is generic; an id that matches a view of another class throws
      // ClassCastException here instead of taking the break.
      ViewPager2 banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_indicator;
      MagicIndicator bannerIndicator = rootView.findViewById(id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_root;
      BannerConstraintLayout bannerRoot = rootView.findViewById(id);
      if (bannerRoot == null) {
        break missingId;
      }

      id = R.id.title_iv_back;
      ImageView titleIvBack = rootView.findViewById(id);
      if (titleIvBack == null) {
        break missingId;
      }

      id = R.id.title_iv_call;
      ImageView titleIvCall = rootView.findViewById(id);
      if (titleIvCall == null) {
        break missingId;
      }

      id = R.id.title_iv_order_list;
      ImageView titleIvOrderList = rootView.findViewById(id);
      if (titleIvOrderList == null) {
        break missingId;
      }

      id = R.id.title_iv_privacy;
      ImageView titleIvPrivacy = rootView.findViewById(id);
      if (titleIvPrivacy == null) {
        break missingId;
      }

      id = R.id.title_iv_video;
      ImageView titleIvVideo = rootView.findViewById(id);
      if (titleIvVideo == null) {
        break missingId;
      }

      id = R.id.title_menus;
      LinearLayout titleMenus = rootView.findViewById(id);
      if (titleMenus == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a RelativeLayout throws
      // ClassCastException even after all nine children were found.
      return new HhChargeserverTitleBarBinding((RelativeLayout) rootView, banner, bannerIndicator,
          bannerRoot, titleIvBack, titleIvCall, titleIvOrderList, titleIvPrivacy, titleIvVideo,
          titleMenus);
    }
    // Converts the failing id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
