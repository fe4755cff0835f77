/*
 * Binds the hhny_cm_activity_car_list layout, under a ConstraintLayout root, to typed fields for a
 * text button, its FrameLayout container and a RecyclerView. Both inflate overloads end in bind.
 * bind fails if any of the three views is absent.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmActivityCarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCarList;

  @NonNull
  public final FrameLayout flCarListBtn;

  @NonNull
  public final RecyclerView rlvCarList;

  private HhnyCmActivityCarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCarList, @NonNull FrameLayout flCarListBtn,
      @NonNull RecyclerView rlvCarList) {
    this.rootView = rootView;
    this.btnCarList = btnCarList;
    this.flCarListBtn = flCarListBtn;
    this.rlvCarList = rlvCarList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached tree for the caller to attach.
   */
  @NonNull
  public static HhnyCmActivityCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static HhnyCmActivityCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root itself, and bind needs that root.
    View root = inflater.inflate(R.layout.hhny_cm_activity_car_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast on return throws ClassCastException.
   */
  @NonNull
  public static HhnyCmActivityCarListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_car_list;
      TextView btnCarList = (TextView) rootView.findViewById(id);
      if (btnCarList == null) {
        break missingId;
      }

      id = R.id.fl_car_list_btn;
      FrameLayout flCarListBtn = (FrameLayout) rootView.findViewById(id);
      if (flCarListBtn == null) {
        break missingId;
      }

      id = R.id.rlv_car_list;
      RecyclerView rlvCarList = (RecyclerView) rootView.findViewById(id);
      if (rlvCarList == null) {
        break missingId;
      }

      // Only reached when all three lookups returned a view.
      return new HhnyCmActivityCarListBinding((ConstraintLayout) rootView, btnCarList, flCarListBtn,
          rlvCarList);
    }
    // id still holds the ID whose lookup returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
