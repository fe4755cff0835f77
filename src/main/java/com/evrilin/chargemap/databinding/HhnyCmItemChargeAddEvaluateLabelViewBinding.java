/*
 * Wraps a list-item layout whose root is a LinearLayout holding one required TextView, and gives
 * typed access to both. Both inflate overloads end in bind, which looks up the text view once. If
 * the view is found, bind builds the holder; if not, it throws with the missing ID's name. So any
 * instance that exists has non-null fields.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmItemChargeAddEvaluateLabelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView evaluateItemTv;

  private HhnyCmItemChargeAddEvaluateLabelViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView evaluateItemTv) {
    this.rootView = rootView;
    this.evaluateItemTv = evaluateItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemChargeAddEvaluateLabelViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemChargeAddEvaluateLabelViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when a parent is given means the parent only supplies layout
    // parameters, and inflate returns this layout's root instead of the parent. Attaching is then
    // done by hand, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hhny_cm_item_charge_add_evaluate_label_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmItemChargeAddEvaluateLabelViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.evaluate_item_tv;
      TextView evaluateItemTv = (TextView) rootView.findViewById(id);
      if (evaluateItemTv == null) {
        break missingId;
      }

      return new HhnyCmItemChargeAddEvaluateLabelViewBinding((LinearLayout) rootView,
          evaluateItemTv);
    }
    // id still holds the ID of the lookup that failed, so the message names the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
