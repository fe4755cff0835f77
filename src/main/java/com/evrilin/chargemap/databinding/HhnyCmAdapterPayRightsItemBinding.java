/*
 * Binds a pay rights list item whose ConstraintLayout root also serves as clContainer and holds
 * eleven child views. These are a logo image, a multi rights LinearLayout, a content
 * RelativeLayout, and eight TextViews for content, deduction info, name, choice, count, tag, title
 * and selected state. inflate builds the views from the layout resource and passes the root to
 * bind, which casts the root for the container and then finds each child by id in field order. The
 * first null lookup stops binding with a NullPointerException naming that id, so a returned
 * binding never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmAdapterPayRightsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llMultiRights;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDeductionInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRightsChoose;

  @NonNull
  public final TextView tvRightsCount;

  @NonNull
  public final TextView tvRightsTag;

  @NonNull
  public final TextView tvRightsTitle;

  @NonNull
  public final TextView tvSelected;

  /**
   * Called only from bind once all lookups succeed; clContainer and rootView receive the same
   * view.
   */
  private HhnyCmAdapterPayRightsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llMultiRights, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvContent, @NonNull TextView tvDeductionInfo, @NonNull TextView tvName,
      @NonNull TextView tvRightsChoose, @NonNull TextView tvRightsCount,
      @NonNull TextView tvRightsTag, @NonNull TextView tvRightsTitle,
      @NonNull TextView tvSelected) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivLogo = ivLogo;
    this.llMultiRights = llMultiRights;
    this.rlContent = rlContent;
    this.tvContent = tvContent;
    this.tvDeductionInfo = tvDeductionInfo;
    this.tvName = tvName;
    this.tvRightsChoose = tvRightsChoose;
    this.tvRightsCount = tvRightsCount;
    this.tvRightsTag = tvRightsTag;
    this.tvRightsTitle = tvRightsTitle;
    this.tvSelected = tvSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmAdapterPayRightsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and must be
    // added by the caller before it can appear on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmAdapterPayRightsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the item root. With true, the
    // inflater would return the parent instead, and bind would search for children from the wrong
    // view.
    View root = inflater.inflate(R.layout.hhny_cm_adapter_pay_rights_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmAdapterPayRightsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_multi_rights;
      LinearLayout llMultiRights = rootView.findViewById(id);
      if (llMultiRights == null) {
        break missingId;
      }

      // The generic findViewById casts at this assignment. If a view with this id exists but is
      // not a RelativeLayout, it throws ClassCastException rather than reaching the missing-id
      // path.
      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_deduction_info;
      TextView tvDeductionInfo = rootView.findViewById(id);
      if (tvDeductionInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rights_choose;
      TextView tvRightsChoose = rootView.findViewById(id);
      if (tvRightsChoose == null) {
        break missingId;
      }

      id = R.id.tv_rights_count;
      TextView tvRightsCount = rootView.findViewById(id);
      if (tvRightsCount == null) {
        break missingId;
      }

      id = R.id.tv_rights_tag;
      TextView tvRightsTag = rootView.findViewById(id);
      if (tvRightsTag == null) {
        break missingId;
      }

      id = R.id.tv_rights_title;
      TextView tvRightsTitle = rootView.findViewById(id);
      if (tvRightsTitle == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = rootView.findViewById(id);
      if (tvSelected == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter list, where eight parameters share
      // the TextView type, so swapping two would compile yet bind the wrong views.
      return new HhnyCmAdapterPayRightsItemBinding((ConstraintLayout) rootView, clContainer, ivLogo,
          llMultiRights, rlContent, tvContent, tvDeductionInfo, tvName, tvRightsChoose,
          tvRightsCount, tvRightsTag, tvRightsTitle, tvSelected);
    }
    // For example, a layout without tv_rights_tag reaches this line with id equal to
    // R.id.tv_rights_tag, after the eight lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
