/*
 * View binding for the gpay_toast_view layout. inflate builds the view tree, and bind resolves its
 * named children into final fields, failing at once if any child is absent. The root
 * ConstraintLayout is returned by getRoot and is also exposed as dialogView; both are the same
 * object.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.R;

public final class GpayToastViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public @NonNull final ConstraintLayout dialogView;

  public @NonNull final ImageView gpayToastCenter;

  public @NonNull final ImageView gpayToastImg;

  public @NonNull final TextView gpayToastTip;

  private GpayToastViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogView, @NonNull ImageView gpayToastCenter,
      @NonNull ImageView gpayToastImg, @NonNull TextView gpayToastTip) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.gpayToastCenter = gpayToastCenter;
    this.gpayToastImg = gpayToastImg;
    this.gpayToastTip = gpayToastTip;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpayToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpayToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The view is added afterwards only when attachToParent is
    // true, so parent must be non-null in that case or addView throws.
    View root = inflater.inflate(R.layout.gpay_toast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpayToastViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root itself serves as dialogView, so only the three children below are looked up, in
      // this order.
      ConstraintLayout dialogView = (ConstraintLayout) rootView;

      id = R.id.gpay_toast_center;
      ImageView gpayToastCenter = ViewBindings.findChildViewById(rootView, id);
      if (gpayToastCenter == null) {
        break missingId;
      }

      id = R.id.gpay_toast_img;
      ImageView gpayToastImg = ViewBindings.findChildViewById(rootView, id);
      if (gpayToastImg == null) {
        break missingId;
      }

      id = R.id.gpay_toast_tip;
      TextView gpayToastTip = ViewBindings.findChildViewById(rootView, id);
      if (gpayToastTip == null) {
        break missingId;
      }

      return new GpayToastViewBinding((ConstraintLayout) rootView, dialogView, gpayToastCenter,
          gpayToastImg, gpayToastTip);
    }
    // Reached only by a break. id still holds the id last tried, so the message names the first
    // missing view. For example, if the center image exists but gpay_toast_img does not, it names
    // gpay_toast_img even if the tip is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
