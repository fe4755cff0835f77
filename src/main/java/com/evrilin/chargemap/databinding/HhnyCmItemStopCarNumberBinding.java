/*
 * Binds the hhny_cm_item_stop_car_number layout, a RelativeLayout with two text views. bind treats
 * the root as rlStopCarNumber and looks up the two text views, throwing NullPointerException with
 * the resource name if either is missing.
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

public final class HhnyCmItemStopCarNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlStopCarNumber;

  @NonNull
  public final TextView tvInputCarNum;

  @NonNull
  public final TextView tvInputCarNumHint;

  private HhnyCmItemStopCarNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlStopCarNumber, @NonNull TextView tvInputCarNum,
      @NonNull TextView tvInputCarNumHint) {
    this.rootView = rootView;
    this.rlStopCarNumber = rlStopCarNumber;
    this.tvInputCarNum = tvInputCarNum;
    this.tvInputCarNumHint = tvInputCarNumHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemStopCarNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemStopCarNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; the item is attached below only when asked.
    View root = inflater.inflate(R.layout.hhny_cm_item_stop_car_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HhnyCmItemStopCarNumberBinding.bind(root);
  }

  @NonNull
  public static HhnyCmItemStopCarNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast throws ClassCastException when the root is not a RelativeLayout, before either
      // text view is checked; the result is the same object later stored as rootView.
      RelativeLayout rlStopCarNumber = (RelativeLayout) rootView;

      id = R.id.tv_input_car_num;
      TextView tvInputCarNum = (TextView) rootView.findViewById(id);
      if (tvInputCarNum == null) {
        break missingId;
      }

      // Reached only when tv_input_car_num was found, so a layout missing both views reports
      // tv_input_car_num.
      id = R.id.tv_input_car_num_hint;
      TextView tvInputCarNumHint = (TextView) rootView.findViewById(id);
      if (tvInputCarNumHint == null) {
        break missingId;
      }

      return new HhnyCmItemStopCarNumberBinding((RelativeLayout) rootView, rlStopCarNumber,
          tvInputCarNum, tvInputCarNumHint);
    }
    // getResourceName renders the failing id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
