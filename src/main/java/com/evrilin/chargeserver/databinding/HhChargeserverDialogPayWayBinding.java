/*
 * Gives typed access to the views of the payment-method dialog layout,
 * R.layout.hh_chargeserver_dialog_pay_way. The inflate overloads create the tree and delegate to
 * bind, which looks up eight children by id. If all eight are found, bind builds an immutable
 * holder around them; otherwise it throws with the name of the first missing id.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargeserver.R;

public final class HhChargeserverDialogPayWayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnChargeSubmit;

  /**
   * payWayAlipay and payWayWxpay are RelativeLayout containers, while the payWayCheck and payWayIv
   * fields below are ImageView children.
   */
  @NonNull
  public final RelativeLayout payWayAlipay;

  @NonNull
  public final ImageView payWayCheckAlipay;

  @NonNull
  public final ImageView payWayCheckWxpay;

  @NonNull
  public final ImageView payWayIvAlipay;

  @NonNull
  public final ImageView payWayIvWxpay;

  @NonNull
  public final TextView payWayPrice;

  @NonNull
  public final RelativeLayout payWayWxpay;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned
   * non-null.
   */
  private HhChargeserverDialogPayWayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnChargeSubmit, @NonNull RelativeLayout payWayAlipay,
      @NonNull ImageView payWayCheckAlipay, @NonNull ImageView payWayCheckWxpay,
      @NonNull ImageView payWayIvAlipay, @NonNull ImageView payWayIvWxpay,
      @NonNull TextView payWayPrice, @NonNull RelativeLayout payWayWxpay) {
    this.rootView = rootView;
    this.btnChargeSubmit = btnChargeSubmit;
    this.payWayAlipay = payWayAlipay;
    this.payWayCheckAlipay = payWayCheckAlipay;
    this.payWayCheckWxpay = payWayCheckWxpay;
    this.payWayIvAlipay = payWayIvAlipay;
    this.payWayIvWxpay = payWayIvWxpay;
    this.payWayPrice = payWayPrice;
    this.payWayWxpay = payWayWxpay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverDialogPayWayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes have no container to resolve against, and
    // the view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverDialogPayWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached by the explicit addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hh_chargeserver_dialog_pay_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverDialogPayWayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // A failed lookup breaks out of this block and skips the return. id still holds the value that
    // was just tried, which the error path then reports.
    missingId: {
      id = R.id.btn_charge_submit;
      TextView btnChargeSubmit = rootView.findViewById(id);
      if (btnChargeSubmit == null) {
        break missingId;
      }

      id = R.id.pay_way_alipay;
      RelativeLayout payWayAlipay = rootView.findViewById(id);
      if (payWayAlipay == null) {
        break missingId;
      }

      id = R.id.pay_way_check_alipay;
      ImageView payWayCheckAlipay = rootView.findViewById(id);
      if (payWayCheckAlipay == null) {
        break missingId;
      }

      id = R.id.pay_way_check_wxpay;
      ImageView payWayCheckWxpay = rootView.findViewById(id);
      if (payWayCheckWxpay == null) {
        break missingId;
      }

      id = R.id.pay_way_iv_alipay;
      ImageView payWayIvAlipay = rootView.findViewById(id);
      if (payWayIvAlipay == null) {
        break missingId;
      }

      id = R.id.pay_way_iv_wxpay;
      ImageView payWayIvWxpay = rootView.findViewById(id);
      if (payWayIvWxpay == null) {
        break missingId;
      }

      id = R.id.pay_way_price;
      TextView payWayPrice = rootView.findViewById(id);
      if (payWayPrice == null) {
        break missingId;
      }

      id = R.id.pay_way_wxpay;
      RelativeLayout payWayWxpay = rootView.findViewById(id);
      if (payWayWxpay == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException after all lookups have passed.
      return new HhChargeserverDialogPayWayBinding((ConstraintLayout) rootView, btnChargeSubmit,
          payWayAlipay, payWayCheckAlipay, payWayCheckWxpay, payWayIvAlipay, payWayIvWxpay,
          payWayPrice, payWayWxpay);
    }
    // Converts the int id to a readable resource name, such as one ending in id/pay_way_price, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
