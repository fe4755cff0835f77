/*
 * Wraps the inflated loading-dialog layout and gives typed access to its root, its image and its
 * tip text. Both inflate overloads end in bind, and a caller can also pass an already inflated
 * view straight to bind. bind looks up the two child views by id and throws an exception naming
 * the first id it cannot find, so a binding exists only when both views are present.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotor.gpaysdk.R;

public final class DialogLoadingGpaySdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root: bind casts the root view itself into this field instead
   * of looking up a child.
   */
  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final ImageView gpayLoadingImg;

  @NonNull
  public final TextView gpayLoadingTip;

  private DialogLoadingGpaySdkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogView, @NonNull ImageView gpayLoadingImg,
      @NonNull TextView gpayLoadingTip) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.gpayLoadingImg = gpayLoadingImg;
    this.gpayLoadingTip = gpayLoadingTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingGpaySdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching is requested, and the view is added
    // below. This way bind always receives the layout's own root, not the parent that inflate
    // would return when attaching.
    View root = inflater.inflate(R.layout.dialog_loading_gpay_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingGpaySdkBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      // The layout root must be a LinearLayout; any other view type throws ClassCastException
      // here.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.gpay_loading_img;
      ImageView gpayLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (gpayLoadingImg == null) {
        break missingId;
      }

      id = R.id.gpay_loading_tip;
      TextView gpayLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (gpayLoadingTip == null) {
        break missingId;
      }

      return new DialogLoadingGpaySdkBinding((LinearLayout) rootView, dialogView, gpayLoadingImg,
          gpayLoadingTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
