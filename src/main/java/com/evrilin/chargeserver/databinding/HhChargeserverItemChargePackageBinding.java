/*
 * Binds a layout whose only view is its ImageView root. No child is looked up, so getRoot is the
 * single way to reach the view. inflate creates the view and bind wraps it.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargeserver.R;

public final class HhChargeserverItemChargePackageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private HhChargeserverItemChargePackageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverItemChargePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverItemChargePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and attaching is left to addView. That call requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_chargeserver_item_charge_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverItemChargePackageBinding bind(@NonNull View rootView) {
    // Makes a null argument fail with a NullPointerException naming rootView, because the @NonNull
    // annotation is not checked at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the view's type. A root that is not an ImageView throws
    // ClassCastException here.
    return new HhChargeserverItemChargePackageBinding((ImageView) rootView);
  }
}
