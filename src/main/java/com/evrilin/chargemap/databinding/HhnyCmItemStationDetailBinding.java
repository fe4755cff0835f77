/*
 * Binds the hhny_cm_item_station_detail layout, a ConstraintLayout holding an arrow, an icon and
 * three text views, to typed fields. inflate produces the view tree, and bind checks the five
 * children in declaration order, throwing on the first one missing; the root is exposed both by
 * getRoot and as clContainer.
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

import com.evrilin.chargemap.R;
import com.evrilin.library.widget.textview.AdaptiveTextView;

public final class HhnyCmItemStationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final AdaptiveTextView tvContent;

  @NonNull
  public final TextView tvSubContent;

  @NonNull
  public final TextView tvTitle;

  private HhnyCmItemStationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull AdaptiveTextView tvContent,
      @NonNull TextView tvSubContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvSubContent = tvSubContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemStationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemStationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params while still returning
    // the item view; the addView below does the attach.
    View root = inflater.inflate(R.layout.hhny_cm_item_station_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HhnyCmItemStationDetailBinding.bind(root);
  }

  @NonNull
  public static HhnyCmItemStationDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clContainer needs no lookup since it is the root; a root of another type throws
      // ClassCastException before any child is checked.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // tvContent must be the library's AdaptiveTextView, not a plain TextView, or this cast
      // throws ClassCastException.
      AdaptiveTextView tvContent = (AdaptiveTextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_sub_content;
      TextView tvSubContent = (TextView) rootView.findViewById(id);
      if (tvSubContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once all five children are non-null, so every @NonNull field really holds a
      // view.
      return new HhnyCmItemStationDetailBinding((ConstraintLayout) rootView, clContainer, ivArrow,
          ivIcon, tvContent, tvSubContent, tvTitle);
    }
    // id holds the last value assigned before the break, so a missing tv_sub_content yields a
    // message ending in id/tv_sub_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
