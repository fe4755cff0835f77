/*
 * Binds the pop-up banner layout, rooted at a LinearLayout, to typed references for a ViewPager2,
 * its MagicIndicator, a BannerConstraintLayout and a close ImageView. The inflate overloads create
 * the view tree and pass its root to bind. bind finds each child by id and builds the binding only
 * when all four exist; otherwise it throws, naming the first absent id.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evrilin.chargeserver.R;
import com.evrilin.common.view.banner.BannerConstraintLayout;
import com.evrilin.common.view.indicator.MagicIndicator;

public final class HhChargeserverPopBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 banner;

  @NonNull
  public final MagicIndicator bannerIndicator;

  @NonNull
  public final BannerConstraintLayout bannerRoot;

  @NonNull
  public final ImageView ivClose;

  private HhChargeserverPopBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 banner, @NonNull MagicIndicator bannerIndicator,
      @NonNull BannerConstraintLayout bannerRoot, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerIndicator = bannerIndicator;
    this.bannerRoot = bannerRoot;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverPopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverPopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the inflater uses parent only for layout parameters;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_chargeserver_pop_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverPopBannerBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // The four lookups run in the order below and id is updated before each one, so if both
    // banner_indicator and iv_close are missing, only banner_indicator is reported.
    missingId: {
      id = R.id.banner;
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

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The root cast is unchecked; a root that is not a LinearLayout throws ClassCastException
      // here even though all four children were found.
      return new HhChargeserverPopBannerBinding((LinearLayout) rootView, banner, bannerIndicator,
          bannerRoot, ivClose);
    }
    // getResourceName gives the full package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
