/*
 * Binds the hhny_cm_item_add_evaluate_good_label layout, whose RelativeLayout root holds one
 * required TextView, tvGoodLabel. The inflate methods create the tree and hand it to bind, which
 * finds that view and builds the binding, or throws if the view is missing.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmItemAddEvaluateGoodLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvGoodLabel;

  private HhnyCmItemAddEvaluateGoodLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvGoodLabel) {
    this.rootView = rootView;
    this.tvGoodLabel = tvGoodLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemAddEvaluateGoodLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemAddEvaluateGoodLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_item_add_evaluate_good_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the error path can only ever name tv_good_label. A root that is not a
   * RelativeLayout fails at the cast in the return instead.
   */
  @NonNull
  public static HhnyCmItemAddEvaluateGoodLabelBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_good_label;
      TextView tvGoodLabel = rootView.findViewById(id);
      if (tvGoodLabel == null) {
        break missingId;
      }

      // Reached only after tv_good_label is found, so the constructor never receives a null view.
      return new HhnyCmItemAddEvaluateGoodLabelBinding((RelativeLayout) rootView, tvGoodLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
