/*
 * Binds a pay order list item: a ConstraintLayout root also used as clContainer, a logo ImageView,
 * a second ImageView with id iv_move_ic and a name TextView. bind resolves the three children by
 * id in the order logo, iv_move_ic, name, and builds the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first absent id.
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

public final class HhnyCmAdapterPayOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMoveIc;

  @NonNull
  public final TextView tvName;

  private HhnyCmAdapterPayOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivLogo, @NonNull ImageView ivMoveIc,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivLogo = ivLogo;
    this.ivMoveIc = ivMoveIc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmAdapterPayOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmAdapterPayOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params. Attaching afterwards keeps the item
    // root as what bind receives, and attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.hhny_cm_adapter_pay_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmAdapterPayOrderItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      // Lookup is scoped to this root, so other item layouts that also use the id iv_logo each
      // resolve their own view.
      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_move_ic;
      ImageView ivMoveIc = rootView.findViewById(id);
      if (ivMoveIc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // clContainer and the root argument are the same object, cast twice; both casts need a
      // ConstraintLayout root.
      return new HhnyCmAdapterPayOrderItemBinding((ConstraintLayout) rootView, clContainer, ivLogo,
          ivMoveIc, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
