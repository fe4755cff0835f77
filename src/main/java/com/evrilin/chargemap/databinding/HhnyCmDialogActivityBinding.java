/*
 * Binds the dialog layout, whose root is a ConstraintLayout, to its BannerConstraintLayout,
 * MagicIndicator, close ImageView and ViewPager2. inflate creates the layout unattached, attaches
 * it by hand if asked, and passes its top view to bind. bind searches the root for the four
 * children in a fixed order. It returns a binding only when all four are found and otherwise
 * throws with the name of the first missing id.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evrilin.chargemap.R;
import com.evrilin.common.view.banner.BannerConstraintLayout;
import com.evrilin.common.view.indicator.MagicIndicator;

public final class HhnyCmDialogActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerConstraintLayout activityDialogLayout;

  @NonNull
  public final MagicIndicator indicatorDialog;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ViewPager2 vpActivityDialog;

  /**
   * Reached only from bind, after each child has been checked for null.
   */
  private HhnyCmDialogActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerConstraintLayout activityDialogLayout,
      @NonNull MagicIndicator indicatorDialog, @NonNull ImageView ivCloseDialog,
      @NonNull ViewPager2 vpActivityDialog) {
    this.rootView = rootView;
    this.activityDialogLayout = activityDialogLayout;
    this.indicatorDialog = indicatorDialog;
    this.ivCloseDialog = ivCloseDialog;
    this.vpActivityDialog = vpActivityDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmDialogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmDialogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not the parent; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.hhny_cm_dialog_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmDialogActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The order is activity_dialog_layout, indicator_dialog, iv_close_dialog,
      // vp_activity_dialog. If both the indicator and the pager are missing, only indicator_dialog
      // appears in the error.
      id = R.id.activity_dialog_layout;
      BannerConstraintLayout activityDialogLayout = rootView.findViewById(id);
      if (activityDialogLayout == null) {
        break missingId;
      }

      id = R.id.indicator_dialog;
      MagicIndicator indicatorDialog = rootView.findViewById(id);
      if (indicatorDialog == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = rootView.findViewById(id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.vp_activity_dialog;
      ViewPager2 vpActivityDialog = rootView.findViewById(id);
      if (vpActivityDialog == null) {
        break missingId;
      }

      // Only the root is cast. A root that is not a ConstraintLayout throws ClassCastException,
      // while the four children already have their declared types from the typed findViewById
      // calls.
      return new HhnyCmDialogActivityBinding((ConstraintLayout) rootView, activityDialogLayout,
          indicatorDialog, ivCloseDialog, vpActivityDialog);
    }
    // The id still held from the last assignment before the break is turned into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
