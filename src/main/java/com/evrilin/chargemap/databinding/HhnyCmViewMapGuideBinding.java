/*
 * Gives typed references to the views of the hhny_cm_view_map_guide layout, whose root is a
 * RelativeLayout. The inflate overloads build the layout from the resource and hand its root to
 * bind. bind looks up each of the ten child views by id and passes them, with the root, to the
 * private constructor. Every field is final and set once, and a missing child stops binding with
 * an exception rather than leaving a null field.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmViewMapGuideBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivGuidePlug1;

  @NonNull
  public final ImageView ivGuideScan;

  @NonNull
  public final RelativeLayout rlGuidePlug1;

  @NonNull
  public final RelativeLayout rlGuidePlug2;

  @NonNull
  public final RelativeLayout rlGuideScan;

  @NonNull
  public final TextView tvGuidePlugClose;

  @NonNull
  public final TextView tvGuidePlugNext;

  @NonNull
  public final TextView tvGuidePlugOpen;

  @NonNull
  public final TextView tvGuideScanNext;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private HhnyCmViewMapGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGuide,
      @NonNull ImageView ivGuidePlug1, @NonNull ImageView ivGuideScan,
      @NonNull RelativeLayout rlGuidePlug1, @NonNull RelativeLayout rlGuidePlug2,
      @NonNull RelativeLayout rlGuideScan, @NonNull TextView tvGuidePlugClose,
      @NonNull TextView tvGuidePlugNext, @NonNull TextView tvGuidePlugOpen,
      @NonNull TextView tvGuideScanNext) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
    this.ivGuidePlug1 = ivGuidePlug1;
    this.ivGuideScan = ivGuideScan;
    this.rlGuidePlug1 = rlGuidePlug1;
    this.rlGuidePlug2 = rlGuidePlug2;
    this.rlGuideScan = rlGuideScan;
    this.tvGuidePlugClose = tvGuidePlugClose;
    this.tvGuidePlugNext = tvGuidePlugNext;
    this.tvGuidePlugOpen = tvGuidePlugOpen;
    this.tvGuideScanNext = tvGuideScanNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewMapGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add it
    // somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewMapGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be built. attachToRoot is false so
    // the call returns the inflated root itself rather than the parent, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.hhny_cm_view_map_guide, parent, false);
    // When attachToParent is true, parent must be non-null, or this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewMapGuideBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the error
    // path, with id still holding the view that failed.
    missingId: {
      // Each id is stored before its lookup so the error path can name it. A lookup added without
      // this assignment would report the previous view's id.
      id = R.id.iv_guide;
      ImageView ivGuide = rootView.findViewById(id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_guide_plug_1;
      ImageView ivGuidePlug1 = rootView.findViewById(id);
      if (ivGuidePlug1 == null) {
        break missingId;
      }

      id = R.id.iv_guide_scan;
      ImageView ivGuideScan = rootView.findViewById(id);
      if (ivGuideScan == null) {
        break missingId;
      }

      id = R.id.rl_guide_plug_1;
      RelativeLayout rlGuidePlug1 = rootView.findViewById(id);
      if (rlGuidePlug1 == null) {
        break missingId;
      }

      id = R.id.rl_guide_plug_2;
      RelativeLayout rlGuidePlug2 = rootView.findViewById(id);
      if (rlGuidePlug2 == null) {
        break missingId;
      }

      id = R.id.rl_guide_scan;
      RelativeLayout rlGuideScan = rootView.findViewById(id);
      if (rlGuideScan == null) {
        break missingId;
      }

      id = R.id.tv_guide_plug_close;
      TextView tvGuidePlugClose = rootView.findViewById(id);
      if (tvGuidePlugClose == null) {
        break missingId;
      }

      id = R.id.tv_guide_plug_next;
      TextView tvGuidePlugNext = rootView.findViewById(id);
      if (tvGuidePlugNext == null) {
        break missingId;
      }

      id = R.id.tv_guide_plug_open;
      TextView tvGuidePlugOpen = rootView.findViewById(id);
      if (tvGuidePlugOpen == null) {
        break missingId;
      }

      id = R.id.tv_guide_scan_next;
      TextView tvGuideScanNext = rootView.findViewById(id);
      if (tvGuideScanNext == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root class throws a
      // ClassCastException here.
      return new HhnyCmViewMapGuideBinding((RelativeLayout) rootView, ivGuide, ivGuidePlug1,
          ivGuideScan, rlGuidePlug1, rlGuidePlug2, rlGuideScan, tvGuidePlugClose, tvGuidePlugNext,
          tvGuidePlugOpen, tvGuideScanNext);
    }
    // Turns the numeric id into its resource name. For example, if iv_guide_plug_1 were the first
    // view not found, the message would end in "<package>:id/iv_guide_plug_1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
