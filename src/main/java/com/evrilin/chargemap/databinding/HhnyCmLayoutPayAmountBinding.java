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

/**
 * Typed references to the views of the hhny_cm_layout_pay_amount layout, as the view binding compiler writes them:
 * bind throws when a view with one of these ids is missing.
 */
public final class HhnyCmLayoutPayAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPrepaidMoney;

  @NonNull
  public final TextView tvPrepaidUnit;

  private HhnyCmLayoutPayAmountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrepaidMoney, @NonNull TextView tvPrepaidUnit) {
    this.rootView = rootView;
    this.tvPrepaidMoney = tvPrepaidMoney;
    this.tvPrepaidUnit = tvPrepaidUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmLayoutPayAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmLayoutPayAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_layout_pay_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmLayoutPayAmountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_prepaid_money;
      TextView tvPrepaidMoney = rootView.findViewById(id);
      if (tvPrepaidMoney == null) {
        break missingId;
      }

      id = R.id.tv_prepaid_unit;
      TextView tvPrepaidUnit = rootView.findViewById(id);
      if (tvPrepaidUnit == null) {
        break missingId;
      }

      return new HhnyCmLayoutPayAmountBinding((LinearLayout) rootView, tvPrepaidMoney, tvPrepaidUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
