/*
 * Gives typed, non-null references to the views of layout hhny_cm_activity_rights_and_benefits.
 * Both inflate overloads inflate that layout and end in bind, which can also be called on a root
 * inflated elsewhere. bind looks up eight child views by id in a fixed order. It then either
 * passes them, with the root, to the private constructor, or throws for the first one it did not
 * find. All fields are final, so a binding keeps the views it was built with.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.evrilin.chargemap.R;
import com.evrilin.common.view.EmptyResultView;
import com.evrilin.common.view.indicator.MagicIndicator;

public final class HhnyCmActivityRightsAndBenefitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRights;

  @NonNull
  public final MagicIndicator indicatorRights;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBgBottom;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final TextView tvRightsExplain;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EmptyResultView viewNoNet;

  @NonNull
  public final ViewPager vpRights;

  private HhnyCmActivityRightsAndBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRights, @NonNull MagicIndicator indicatorRights,
      @NonNull ImageView ivBack, @NonNull ImageView ivBgBottom, @NonNull ImageView ivBgTop,
      @NonNull TextView tvRightsExplain, @NonNull TextView tvTitle,
      @NonNull EmptyResultView viewNoNet, @NonNull ViewPager vpRights) {
    this.rootView = rootView;
    this.clRights = clRights;
    this.indicatorRights = indicatorRights;
    this.ivBack = ivBack;
    this.ivBgBottom = ivBgBottom;
    this.ivBgTop = ivBgTop;
    this.tvRightsExplain = tvRightsExplain;
    this.tvTitle = tvTitle;
    this.viewNoNet = viewNoNet;
    this.vpRights = vpRights;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityRightsAndBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
    // a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityRightsAndBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can create layout params for the root. The false
    // argument keeps the inflater from attaching; when attaching is asked for, the addView below
    // does it.
    View root = inflater.inflate(R.layout.hhny_cm_activity_rights_and_benefits, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, and the root is added before bind runs its
      // lookups.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityRightsAndBenefitsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A break jumps past this block to the throw below with id still set to the view that was not
    // found, so only the first absent view is reported. For example, if iv_back is absent, id
    // stays R.id.iv_back and the six lookups after it are skipped.
    missingId: {
      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout clRights = (ConstraintLayout) rootView;

      id = R.id.indicator_rights;
      MagicIndicator indicatorRights = rootView.findViewById(id);
      if (indicatorRights == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg_bottom;
      ImageView ivBgBottom = rootView.findViewById(id);
      if (ivBgBottom == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      ImageView ivBgTop = rootView.findViewById(id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.tv_rights_explain;
      TextView tvRightsExplain = rootView.findViewById(id);
      if (tvRightsExplain == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_no_net;
      EmptyResultView viewNoNet = rootView.findViewById(id);
      if (viewNoNet == null) {
        break missingId;
      }

      id = R.id.vp_rights;
      ViewPager vpRights = rootView.findViewById(id);
      if (vpRights == null) {
        break missingId;
      }

      return new HhnyCmActivityRightsAndBenefitsBinding((ConstraintLayout) rootView, clRights,
          indicatorRights, ivBack, ivBgBottom, ivBgTop, tvRightsExplain, tvTitle, viewNoNet,
          vpRights);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
