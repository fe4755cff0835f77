/*
 * Binds the deductions standard popup: a root RelativeLayout with a triangle icon and a content
 * text view. inflate creates the layout and passes its root to bind. bind looks up the icon first
 * and then the text. It stops at the first id it cannot find, so only one missing id is reported
 * even when both views are absent.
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

public final class HhnyCmPopupwindowDeductionsStandardViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTriangleIc;

  @NonNull
  public final TextView tvContent;

  private HhnyCmPopupwindowDeductionsStandardViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTriangleIc, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivTriangleIc = ivTriangleIc;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmPopupwindowDeductionsStandardViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmPopupwindowDeductionsStandardViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; attaching is left to the next step and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.hhny_cm_popupwindow_deductions_standard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmPopupwindowDeductionsStandardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before tv_content, so if both views are absent the exception names
      // iv_triangle_ic.
      id = R.id.iv_triangle_ic;
      ImageView ivTriangleIc = rootView.findViewById(id);
      if (ivTriangleIc == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new HhnyCmPopupwindowDeductionsStandardViewBinding((RelativeLayout) rootView,
          ivTriangleIc, tvContent);
    }
    // id holds whichever lookup failed last, for example R.id.tv_content when only the text view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
