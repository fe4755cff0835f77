/*
 * Binds the charge dialog content layout, a ConstraintLayout root with a checkbox and two text
 * views, to typed fields. inflate passes the inflated root to bind, which looks the three children
 * up in order and builds the binding, or throws naming the first id it could not find.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargeserver.R;

public final class HhChargeserverDialogChargeContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbNoWaring;

  @NonNull
  public final TextView tvChargeAmountTip;

  @NonNull
  public final TextView tvNoWarning;

  private HhChargeserverDialogChargeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbNoWaring, @NonNull TextView tvChargeAmountTip,
      @NonNull TextView tvNoWarning) {
    this.rootView = rootView;
    this.cbNoWaring = cbNoWaring;
    this.tvChargeAmountTip = tvChargeAmountTip;
    this.tvNoWarning = tvNoWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverDialogChargeContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverDialogChargeContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand only on request, so bind always sees the inflated
    // root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.hh_chargeserver_dialog_charge_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverDialogChargeContentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // Each found view is assigned to its declared type, so a view of another class under one of
    // these ids throws ClassCastException rather than breaking out.
    missingId: {
      id = R.id.cb_no_waring;
      CheckBox cbNoWaring = rootView.findViewById(id);
      if (cbNoWaring == null) {
        break missingId;
      }

      id = R.id.tv_charge_amount_tip;
      TextView tvChargeAmountTip = rootView.findViewById(id);
      if (tvChargeAmountTip == null) {
        break missingId;
      }

      id = R.id.tv_no_warning;
      TextView tvNoWarning = rootView.findViewById(id);
      if (tvNoWarning == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups have passed.
      return new HhChargeserverDialogChargeContentBinding((ConstraintLayout) rootView, cbNoWaring,
          tvChargeAmountTip, tvNoWarning);
    }
    // Names the missing view by resource name, from the id last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
