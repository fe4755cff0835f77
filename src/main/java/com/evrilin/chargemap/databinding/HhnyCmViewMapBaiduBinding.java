/*
 * Holds only a RelativeLayout root, with no child bound by id. bind checks the argument and casts
 * it, and getRoot returns it.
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

public final class HhnyCmViewMapBaiduBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private HhnyCmViewMapBaiduBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewMapBaiduBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewMapBaiduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.hhny_cm_view_map_baidu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewMapBaiduBinding bind(@NonNull View rootView) {
    // No findViewById call dereferences rootView here, and casting null succeeds. This explicit
    // check is what makes a null argument fail, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HhnyCmViewMapBaiduBinding((RelativeLayout) rootView);
  }
}
