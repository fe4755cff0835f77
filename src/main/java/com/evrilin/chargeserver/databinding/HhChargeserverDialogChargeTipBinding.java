/*
 * Binds the charge tip dialog layout to typed fields under a ConstraintLayout root: the TextViews
 * btnNo and btnOk, a checkbox, two plain View lines, and three text views. The inflate overloads
 * hand the inflated root to bind, which checks the eight children in the order the fields are
 * declared and returns the binding, or throws naming the first absent id.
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

public final class HhChargeserverDialogChargeTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the views under btn_no and btn_ok must be TextView or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final CheckBox cbNoWaring;

  /**
   * lineH and lineV are typed as plain View, so any view class under those ids passes the lookup.
   */
  @NonNull
  public final View lineH;

  @NonNull
  public final View lineV;

  @NonNull
  public final TextView tvChargeAmountTip;

  @NonNull
  public final TextView tvChargeTitle;

  @NonNull
  public final TextView tvNoWarning;

  /**
   * Private; only bind calls it, with every view already checked for null.
   */
  private HhChargeserverDialogChargeTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNo, @NonNull TextView btnOk, @NonNull CheckBox cbNoWaring,
      @NonNull View lineH, @NonNull View lineV, @NonNull TextView tvChargeAmountTip,
      @NonNull TextView tvChargeTitle, @NonNull TextView tvNoWarning) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.cbNoWaring = cbNoWaring;
    this.lineH = lineH;
    this.lineV = lineV;
    this.tvChargeAmountTip = tvChargeAmountTip;
    this.tvChargeTitle = tvChargeTitle;
    this.tvNoWarning = tvNoWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverDialogChargeTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverDialogChargeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and attaching happens by hand, so bind always receives the inflated
    // root; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.hh_chargeserver_dialog_charge_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverDialogChargeTipBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btn_no;
      TextView btnNo = rootView.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb_no_waring;
      CheckBox cbNoWaring = rootView.findViewById(id);
      if (cbNoWaring == null) {
        break missingId;
      }

      id = R.id.line_h;
      View lineH = rootView.findViewById(id);
      if (lineH == null) {
        break missingId;
      }

      id = R.id.line_v;
      View lineV = rootView.findViewById(id);
      if (lineV == null) {
        break missingId;
      }

      id = R.id.tv_charge_amount_tip;
      TextView tvChargeAmountTip = rootView.findViewById(id);
      if (tvChargeAmountTip == null) {
        break missingId;
      }

      id = R.id.tv_charge_title;
      TextView tvChargeTitle = rootView.findViewById(id);
      if (tvChargeTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_warning;
      TextView tvNoWarning = rootView.findViewById(id);
      if (tvNoWarning == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root is cast to ConstraintLayout here.
      return new HhChargeserverDialogChargeTipBinding((ConstraintLayout) rootView, btnNo, btnOk,
          cbNoWaring, lineH, lineV, tvChargeAmountTip, tvChargeTitle, tvNoWarning);
    }
    // getResourceName turns the last assigned id into its full resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
