/*
 * Binds a LinearLayout-rooted list item that exposes a heading TextView and a nested RecyclerView.
 * These are the same two IDs the ConstraintLayout variant binds, but without its share-tip views.
 * The one-argument inflate delegates to the three-argument form with no parent. That form inflates
 * the layout, attaches it if asked, and hands the root to bind for validation.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmItemChargeScreenListParentViewNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView screenChildRecycler;

  @NonNull
  public final TextView screenParentTvName;

  private HhnyCmItemChargeScreenListParentViewNewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView screenChildRecycler, @NonNull TextView screenParentTvName) {
    this.rootView = rootView;
    this.screenChildRecycler = screenChildRecycler;
    this.screenParentTvName = screenParentTvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemChargeScreenListParentViewNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemChargeScreenListParentViewNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to inflate, so the result is always the item root rather
    // than the parent. Attaching happens in the next step and needs a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.hhny_cm_item_charge_screen_list_parent_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmItemChargeScreenListParentViewNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The recycler is checked before the name. If both views are missing, only
      // screen_child_recycler is reported, because the first failure leaves the block.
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

      // The LinearLayout cast happens after both lookups. A root of another type therefore raises
      // a ClassCastException rather than the missing-view exception.
      return new HhnyCmItemChargeScreenListParentViewNewBinding((LinearLayout) rootView,
          screenChildRecycler, screenParentTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
