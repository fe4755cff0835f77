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
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.textview.NoPaddingTextView;

public final class HhnyCmViewBubbleMarkerBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the passed view to that type. A root of any other
   * class throws ClassCastException, and only after all seventeen lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and non-null once constructed, since bind calls the constructor
   * only after all lookups succeed.
   */
  @NonNull
  public final FrameLayout flUnableChargeMarker;

  @NonNull
  public final ImageView ivDetailChooseZeekr;

  @NonNull
  public final ImageView ivDetailUnchooseZeekr;

  @NonNull
  public final ImageView ivHighQualityLogo;

  @NonNull
  public final ImageView ivHighQualityUnchooseLogo;

  @NonNull
  public final LinearLayout llDetailChooseMarker;

  @NonNull
  public final RelativeLayout llDetailUnchooseMarker;

  @NonNull
  public final LinearLayout llNormalMarker;

  @NonNull
  public final RelativeLayout rlTotalMarker;

  /**
   * The result of findViewById is cast to NoPaddingTextView on assignment. The layout must
   * therefore declare this id, and the other three NoPaddingTextView ids, with that class or a
   * subclass.
   */
  @NonNull
  public final NoPaddingTextView tvDetailChooseTotal;

  @NonNull
  public final NoPaddingTextView tvDetailTotalChooseFree;

  @NonNull
  public final NoPaddingTextView tvDetailTotalUnchooseFree;

  @NonNull
  public final NoPaddingTextView tvDetailUnchooseTotal;

  @NonNull
  public final TextView tvMaintenance;

  @NonNull
  public final TextView tvTotalMarker;

  @NonNull
  public final TextView tvTotalMarkerZeekr;

  @NonNull
  public final TextView tvUnableTotalCount;

  /**
   * Private, so bind is the only way to build an instance. Swapping two arguments of equal type,
   * such as two of the NoPaddingTextView ones, would still compile but would bind the wrong views.
   */
  private HhnyCmViewBubbleMarkerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flUnableChargeMarker, @NonNull ImageView ivDetailChooseZeekr,
      @NonNull ImageView ivDetailUnchooseZeekr, @NonNull ImageView ivHighQualityLogo,
      @NonNull ImageView ivHighQualityUnchooseLogo, @NonNull LinearLayout llDetailChooseMarker,
      @NonNull RelativeLayout llDetailUnchooseMarker, @NonNull LinearLayout llNormalMarker,
      @NonNull RelativeLayout rlTotalMarker, @NonNull NoPaddingTextView tvDetailChooseTotal,
      @NonNull NoPaddingTextView tvDetailTotalChooseFree,
      @NonNull NoPaddingTextView tvDetailTotalUnchooseFree,
      @NonNull NoPaddingTextView tvDetailUnchooseTotal, @NonNull TextView tvMaintenance,
      @NonNull TextView tvTotalMarker, @NonNull TextView tvTotalMarkerZeekr,
      @NonNull TextView tvUnableTotalCount) {
    this.rootView = rootView;
    this.flUnableChargeMarker = flUnableChargeMarker;
    this.ivDetailChooseZeekr = ivDetailChooseZeekr;
    this.ivDetailUnchooseZeekr = ivDetailUnchooseZeekr;
    this.ivHighQualityLogo = ivHighQualityLogo;
    this.ivHighQualityUnchooseLogo = ivHighQualityUnchooseLogo;
    this.llDetailChooseMarker = llDetailChooseMarker;
    this.llDetailUnchooseMarker = llDetailUnchooseMarker;
    this.llNormalMarker = llNormalMarker;
    this.rlTotalMarker = rlTotalMarker;
    this.tvDetailChooseTotal = tvDetailChooseTotal;
    this.tvDetailTotalChooseFree = tvDetailTotalChooseFree;
    this.tvDetailTotalUnchooseFree = tvDetailTotalUnchooseFree;
    this.tvDetailUnchooseTotal = tvDetailUnchooseTotal;
    this.tvMaintenance = tvMaintenance;
    this.tvTotalMarker = tvTotalMarker;
    this.tvTotalMarkerZeekr = tvTotalMarkerZeekr;
    this.tvUnableTotalCount = tvUnableTotalCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewBubbleMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewBubbleMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the layout root rather than parent. When
    // attachToParent is true, parent must be non-null and receives the root as its last child.
    View root = inflater.inflate(R.layout.hhny_cm_view_bubble_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewBubbleMarkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is written before each lookup, so on a break it names the failing view. If
    // fl_unable_charge_marker and tv_maintenance were both absent, only fl_unable_charge_marker
    // would be reported, because the block stops at the first miss.
    missingId: {
      id = R.id.fl_unable_charge_marker;
      FrameLayout flUnableChargeMarker = rootView.findViewById(id);
      if (flUnableChargeMarker == null) {
        break missingId;
      }

      id = R.id.iv_detail_choose_zeekr;
      ImageView ivDetailChooseZeekr = rootView.findViewById(id);
      if (ivDetailChooseZeekr == null) {
        break missingId;
      }

      id = R.id.iv_detail_unchoose_zeekr;
      ImageView ivDetailUnchooseZeekr = rootView.findViewById(id);
      if (ivDetailUnchooseZeekr == null) {
        break missingId;
      }

      id = R.id.iv_high_quality_logo;
      ImageView ivHighQualityLogo = rootView.findViewById(id);
      if (ivHighQualityLogo == null) {
        break missingId;
      }

      id = R.id.iv_high_quality_unchoose_logo;
      ImageView ivHighQualityUnchooseLogo = rootView.findViewById(id);
      if (ivHighQualityUnchooseLogo == null) {
        break missingId;
      }

      id = R.id.ll_detail_choose_marker;
      LinearLayout llDetailChooseMarker = rootView.findViewById(id);
      if (llDetailChooseMarker == null) {
        break missingId;
      }

      // This field is a RelativeLayout, unlike the LinearLayout llDetailChooseMarker. A view with
      // this id of another class throws ClassCastException here, instead of the
      // NullPointerException used for absent views.
      id = R.id.ll_detail_unchoose_marker;
      RelativeLayout llDetailUnchooseMarker = rootView.findViewById(id);
      if (llDetailUnchooseMarker == null) {
        break missingId;
      }

      id = R.id.ll_normal_marker;
      LinearLayout llNormalMarker = rootView.findViewById(id);
      if (llNormalMarker == null) {
        break missingId;
      }

      id = R.id.rl_total_marker;
      RelativeLayout rlTotalMarker = rootView.findViewById(id);
      if (rlTotalMarker == null) {
        break missingId;
      }

      id = R.id.tv_detail_choose_total;
      NoPaddingTextView tvDetailChooseTotal = rootView.findViewById(id);
      if (tvDetailChooseTotal == null) {
        break missingId;
      }

      id = R.id.tv_detail_total_choose_free;
      NoPaddingTextView tvDetailTotalChooseFree = rootView.findViewById(id);
      if (tvDetailTotalChooseFree == null) {
        break missingId;
      }

      id = R.id.tv_detail_total_unchoose_free;
      NoPaddingTextView tvDetailTotalUnchooseFree = rootView.findViewById(id);
      if (tvDetailTotalUnchooseFree == null) {
        break missingId;
      }

      id = R.id.tv_detail_unchoose_total;
      NoPaddingTextView tvDetailUnchooseTotal = rootView.findViewById(id);
      if (tvDetailUnchooseTotal == null) {
        break missingId;
      }

      id = R.id.tv_maintenance;
      TextView tvMaintenance = rootView.findViewById(id);
      if (tvMaintenance == null) {
        break missingId;
      }

      id = R.id.tv_total_marker;
      TextView tvTotalMarker = rootView.findViewById(id);
      if (tvTotalMarker == null) {
        break missingId;
      }

      id = R.id.tv_total_marker_zeekr;
      TextView tvTotalMarkerZeekr = rootView.findViewById(id);
      if (tvTotalMarkerZeekr == null) {
        break missingId;
      }

      id = R.id.tv_unable_total_count;
      TextView tvUnableTotalCount = rootView.findViewById(id);
      if (tvUnableTotalCount == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. The cast to
      // RelativeLayout is the last check before an instance exists.
      return new HhnyCmViewBubbleMarkerBinding((RelativeLayout) rootView, flUnableChargeMarker,
          ivDetailChooseZeekr, ivDetailUnchooseZeekr, ivHighQualityLogo, ivHighQualityUnchooseLogo,
          llDetailChooseMarker, llDetailUnchooseMarker, llNormalMarker, rlTotalMarker,
          tvDetailChooseTotal, tvDetailTotalChooseFree, tvDetailTotalUnchooseFree,
          tvDetailUnchooseTotal, tvMaintenance, tvTotalMarker, tvTotalMarkerZeekr,
          tvUnableTotalCount);
    }
    // Converts the int id to its resource name, so the message ends in an entry such as
    // id/tv_unable_total_count that can be matched to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
