/*
 * Wraps the root of layout hhny_cm_activity_route_plan and exposes no child views; inflate
 * inflates the layout, and bind only checks the root for null and casts it before storing it.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmActivityRoutePlanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private HhnyCmActivityRoutePlanBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityRoutePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityRoutePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_activity_route_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityRoutePlanBinding bind(@NonNull View rootView) {
    // No findViewById call would dereference a null root here, so without this check a null root
    // would pass the cast, be stored, and be returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails with ClassCastException.
    return new HhnyCmActivityRoutePlanBinding((RelativeLayout) rootView);
  }
}
