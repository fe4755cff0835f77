package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evrilin.chargemap.R;

/**
 * Typed references to the views of the hhny_cm_layout_station_detail_header layout, as the view binding compiler writes them:
 * bind throws when a view with one of these ids is missing.
 */
public final class HhnyCmLayoutStationDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clNavigation;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivDetailMaintenance;

  @NonNull
  public final ImageView ivHighQualityLogo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvChargeTimes;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPeaseScore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  private HhnyCmLayoutStationDetailHeaderBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clNavigation, @NonNull ConstraintLayout clTitle, @NonNull ImageView ivAddress, @NonNull ImageView ivBg, @NonNull ImageView ivDetailMaintenance, @NonNull ImageView ivHighQualityLogo, @NonNull ImageView ivLogo, @NonNull RecyclerView rvTag, @NonNull TextView tvAddress, @NonNull TextView tvBrandName, @NonNull TextView tvChargeTimes, @NonNull TextView tvDistance, @NonNull TextView tvPeaseScore, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clNavigation = clNavigation;
    this.clTitle = clTitle;
    this.ivAddress = ivAddress;
    this.ivBg = ivBg;
    this.ivDetailMaintenance = ivDetailMaintenance;
    this.ivHighQualityLogo = ivHighQualityLogo;
    this.ivLogo = ivLogo;
    this.rvTag = rvTag;
    this.tvAddress = tvAddress;
    this.tvBrandName = tvBrandName;
    this.tvChargeTimes = tvChargeTimes;
    this.tvDistance = tvDistance;
    this.tvPeaseScore = tvPeaseScore;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmLayoutStationDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmLayoutStationDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_layout_station_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmLayoutStationDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_navigation;
      ConstraintLayout clNavigation = rootView.findViewById(id);
      if (clNavigation == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_address;
      ImageView ivAddress = rootView.findViewById(id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_detail_maintenance;
      ImageView ivDetailMaintenance = rootView.findViewById(id);
      if (ivDetailMaintenance == null) {
        break missingId;
      }

      id = R.id.iv_high_quality_logo;
      ImageView ivHighQualityLogo = rootView.findViewById(id);
      if (ivHighQualityLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = rootView.findViewById(id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_brand_name;
      TextView tvBrandName = rootView.findViewById(id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tv_charge_times;
      TextView tvChargeTimes = rootView.findViewById(id);
      if (tvChargeTimes == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_pease_score;
      TextView tvPeaseScore = rootView.findViewById(id);
      if (tvPeaseScore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new HhnyCmLayoutStationDetailHeaderBinding((FrameLayout) rootView, clNavigation, clTitle, ivAddress, ivBg, ivDetailMaintenance, ivHighQualityLogo, ivLogo, rvTag, tvAddress, tvBrandName, tvChargeTimes, tvDistance, tvPeaseScore, tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
