/*
 * Holds typed references to the views of the hhny_cm_fragment_rights_and_benefits layout: a
 * FrameLayout root with a scroll view, three NoDragSeekBar bars, and labels and value texts.
 * Callers either inflate the layout through one of the two inflate methods or pass an existing
 * view tree to bind. Both routes end in bind, which looks up every required id once and passes the
 * results to the private constructor. The fields are final, so a binding keeps the same view
 * objects for its whole life and never repeats the lookups.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.seekbar.NoDragSeekBar;

/**
 * Implements ViewBinding so that getRoot can hand the top view to code that only knows the
 * interface.
 */
public final class HhnyCmFragmentRightsAndBenefitsBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the passed view to FrameLayout, so a layout whose root is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRights;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBgRights;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final LinearLayout llRights;

  @NonNull
  public final NestedScrollView nsvScroll;

  /**
   * The three bars share the NoDragSeekBar type and are found and cast like the plain widgets;
   * bind requires all three ids to be present.
   */
  @NonNull
  public final NoDragSeekBar progressSelf;

  @NonNull
  public final NoDragSeekBar progressThird;

  @NonNull
  public final NoDragSeekBar progressUsable;

  @NonNull
  public final TextView tvLabelRights;

  @NonNull
  public final TextView tvLabelSelf;

  @NonNull
  public final TextView tvLabelSumRights;

  @NonNull
  public final TextView tvLabelThird;

  @NonNull
  public final TextView tvLabelUsable;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLeftTips;

  @NonNull
  public final TextView tvLicensePlate;

  @NonNull
  public final TextView tvSelfLeft;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSumMoney;

  @NonNull
  public final TextView tvThirdLeft;

  @NonNull
  public final TextView tvUsableLeft;

  @NonNull
  public final TextView tvUsed;

  /**
   * Private, so instances come only from bind, which checks that every argument was found before
   * any field is set.
   */
  private HhnyCmFragmentRightsAndBenefitsBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clRights, @NonNull ImageView ivBg, @NonNull ImageView ivBgRights,
      @NonNull ImageView ivCar, @NonNull LinearLayout llRights, @NonNull NestedScrollView nsvScroll,
      @NonNull NoDragSeekBar progressSelf, @NonNull NoDragSeekBar progressThird,
      @NonNull NoDragSeekBar progressUsable, @NonNull TextView tvLabelRights,
      @NonNull TextView tvLabelSelf, @NonNull TextView tvLabelSumRights,
      @NonNull TextView tvLabelThird, @NonNull TextView tvLabelUsable, @NonNull TextView tvLeft,
      @NonNull TextView tvLeftTips, @NonNull TextView tvLicensePlate, @NonNull TextView tvSelfLeft,
      @NonNull TextView tvShare, @NonNull TextView tvSumMoney, @NonNull TextView tvThirdLeft,
      @NonNull TextView tvUsableLeft, @NonNull TextView tvUsed) {
    this.rootView = rootView;
    this.clRights = clRights;
    this.ivBg = ivBg;
    this.ivBgRights = ivBgRights;
    this.ivCar = ivCar;
    this.llRights = llRights;
    this.nsvScroll = nsvScroll;
    this.progressSelf = progressSelf;
    this.progressThird = progressThird;
    this.progressUsable = progressUsable;
    this.tvLabelRights = tvLabelRights;
    this.tvLabelSelf = tvLabelSelf;
    this.tvLabelSumRights = tvLabelSumRights;
    this.tvLabelThird = tvLabelThird;
    this.tvLabelUsable = tvLabelUsable;
    this.tvLeft = tvLeft;
    this.tvLeftTips = tvLeftTips;
    this.tvLicensePlate = tvLicensePlate;
    this.tvSelfLeft = tvSelfLeft;
    this.tvShare = tvShare;
    this.tvSumMoney = tvSumMoney;
    this.tvThirdLeft = tvThirdLeft;
    this.tvUsableLeft = tvUsableLeft;
    this.tvUsed = tvUsed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent by passing null and false, so the root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static HhnyCmFragmentRightsAndBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmFragmentRightsAndBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when attaching. The inflater still uses parent to build the
    // root's layout params, but it returns the root itself rather than the parent. The addView
    // below then attaches it, so root stays available for bind.
    View root = inflater.inflate(R.layout.hhny_cm_fragment_rights_and_benefits, parent, false);
    // A true flag requires a non-null parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child of an already inflated tree in a fixed order and stops at the
   * first id it cannot find. findViewById searches the whole subtree under rootView, including
   * rootView itself.
   */
  @NonNull
  public static HhnyCmFragmentRightsAndBenefitsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error below.
    int id;
    // Labelled block: if every lookup succeeds, the constructor call at its end returns. Any break
    // skips that return and falls through to the error code after the block.
    missingId: {
      // id is reassigned before each lookup, so when a break happens it still holds the id that
      // failed.
      id = R.id.cl_rights;
      ConstraintLayout clRights = rootView.findViewById(id);
      if (clRights == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_rights;
      ImageView ivBgRights = rootView.findViewById(id);
      if (ivBgRights == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = rootView.findViewById(id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.ll_rights;
      LinearLayout llRights = rootView.findViewById(id);
      if (llRights == null) {
        break missingId;
      }

      id = R.id.nsv_scroll;
      NestedScrollView nsvScroll = rootView.findViewById(id);
      if (nsvScroll == null) {
        break missingId;
      }

      id = R.id.progress_self;
      NoDragSeekBar progressSelf = rootView.findViewById(id);
      if (progressSelf == null) {
        break missingId;
      }

      id = R.id.progress_third;
      NoDragSeekBar progressThird = rootView.findViewById(id);
      if (progressThird == null) {
        break missingId;
      }

      id = R.id.progress_usable;
      NoDragSeekBar progressUsable = rootView.findViewById(id);
      if (progressUsable == null) {
        break missingId;
      }

      id = R.id.tv_label_rights;
      TextView tvLabelRights = rootView.findViewById(id);
      if (tvLabelRights == null) {
        break missingId;
      }

      id = R.id.tv_label_self;
      TextView tvLabelSelf = rootView.findViewById(id);
      if (tvLabelSelf == null) {
        break missingId;
      }

      id = R.id.tv_label_sum_rights;
      TextView tvLabelSumRights = rootView.findViewById(id);
      if (tvLabelSumRights == null) {
        break missingId;
      }

      id = R.id.tv_label_third;
      TextView tvLabelThird = rootView.findViewById(id);
      if (tvLabelThird == null) {
        break missingId;
      }

      id = R.id.tv_label_usable;
      TextView tvLabelUsable = rootView.findViewById(id);
      if (tvLabelUsable == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_left_tips;
      TextView tvLeftTips = rootView.findViewById(id);
      if (tvLeftTips == null) {
        break missingId;
      }

      id = R.id.tv_license_plate;
      TextView tvLicensePlate = rootView.findViewById(id);
      if (tvLicensePlate == null) {
        break missingId;
      }

      id = R.id.tv_self_left;
      TextView tvSelfLeft = rootView.findViewById(id);
      if (tvSelfLeft == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_sum_money;
      TextView tvSumMoney = rootView.findViewById(id);
      if (tvSumMoney == null) {
        break missingId;
      }

      id = R.id.tv_third_left;
      TextView tvThirdLeft = rootView.findViewById(id);
      if (tvThirdLeft == null) {
        break missingId;
      }

      id = R.id.tv_usable_left;
      TextView tvUsableLeft = rootView.findViewById(id);
      if (tvUsableLeft == null) {
        break missingId;
      }

      id = R.id.tv_used;
      TextView tvUsed = rootView.findViewById(id);
      if (tvUsed == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing child is reported before a wrong root type
      // would be noticed.
      return new HhnyCmFragmentRightsAndBenefitsBinding((FrameLayout) rootView, clRights, ivBg,
          ivBgRights, ivCar, llRights, nsvScroll, progressSelf, progressThird, progressUsable,
          tvLabelRights, tvLabelSelf, tvLabelSumRights, tvLabelThird, tvLabelUsable, tvLeft,
          tvLeftTips, tvLicensePlate, tvSelfLeft, tvShare, tvSumMoney, tvThirdLeft, tvUsableLeft,
          tvUsed);
    }
    // Turns the failing numeric id into its resource name, of the form package:id/entry. For
    // example, a tree without tv_left breaks with id set to R.id.tv_left, and later ids such as
    // tv_left_tips are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the gap as a NullPointerException carrying that name; even when several views are
    // absent, only the first one appears.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
