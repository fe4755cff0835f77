/*
 * Holds typed references to five required children of a ConstraintLayout list item: a Group, an
 * ImageView, a nested RecyclerView and two TextViews. Callers obtain an instance through inflate,
 * or through bind on an existing view. bind checks each ID in a fixed order and constructs the
 * holder only once every view is found, so consumers never need to null-check the public fields.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmItemChargeScreenListParentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group passes visibility changes on to the views the layout lists as its
   * members. Toggling this one field therefore shows or hides all of them together.
   */
  @NonNull
  public final Group groupShareTip;

  @NonNull
  public final ImageView ivShareTip;

  @NonNull
  public final RecyclerView screenChildRecycler;

  @NonNull
  public final TextView screenParentTvName;

  @NonNull
  public final TextView tvShareTip;

  private HhnyCmItemChargeScreenListParentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupShareTip, @NonNull ImageView ivShareTip,
      @NonNull RecyclerView screenChildRecycler, @NonNull TextView screenParentTvName,
      @NonNull TextView tvShareTip) {
    this.rootView = rootView;
    this.groupShareTip = groupShareTip;
    this.ivShareTip = ivShareTip;
    this.screenChildRecycler = screenChildRecycler;
    this.screenParentTvName = screenParentTvName;
    this.tvShareTip = tvShareTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemChargeScreenListParentViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the inflated root are not turned into layout
    // parameters, and the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemChargeScreenListParentViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned View is the item root that bind
    // expects. The addView below performs any attachment and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.hhny_cm_item_charge_screen_list_parent_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmItemChargeScreenListParentViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a break out of the labeled block leaves the failing ID
    // behind. For example, if group_share_tip exists but iv_share_tip does not, the second check
    // breaks, and the exception names iv_share_tip in the form package:id/iv_share_tip.
    int id;
    missingId: {
      id = R.id.group_share_tip;
      Group groupShareTip = (Group) rootView.findViewById(id);
      if (groupShareTip == null) {
        break missingId;
      }

      id = R.id.iv_share_tip;
      ImageView ivShareTip = (ImageView) rootView.findViewById(id);
      if (ivShareTip == null) {
        break missingId;
      }

      id = R.id.screen_child_recycler;
      RecyclerView screenChildRecycler = (RecyclerView) rootView.findViewById(id);
      if (screenChildRecycler == null) {
        break missingId;
      }

      id = R.id.screen_parent_tv_name;
      TextView screenParentTvName = (TextView) rootView.findViewById(id);
      if (screenParentTvName == null) {
        break missingId;
      }

      id = R.id.tv_share_tip;
      TextView tvShareTip = (TextView) rootView.findViewById(id);
      if (tvShareTip == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A layout whose root is not a
      // ConstraintLayout therefore fails here with a ClassCastException, not with the missing-view
      // message.
      return new HhnyCmItemChargeScreenListParentViewBinding((ConstraintLayout) rootView,
          groupShareTip, ivShareTip, screenChildRecycler, screenParentTvName, tvShareTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
