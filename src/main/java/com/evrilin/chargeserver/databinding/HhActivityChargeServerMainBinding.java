/*
 * Binds the views of the charge server main activity layout to typed fields so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and hand its root to bind,
 * which uses the root itself as flContainer, finds each other child by id, and either builds the
 * binding or throws naming the first missing id. Every field is final and set once, so a binding
 * always refers to the same views.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargeserver.R;
import com.evrilin.chargeserver.ui.ChargeServerAMapView;
import com.evrilin.chargeserver.ui.ChargeServerOrderMainView;

public final class HhActivityChargeServerMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flContainer;

  @NonNull
  public final LinearLayout floatOperation;

  @NonNull
  public final ChargeServerOrderMainView homeChargeOrderMain;

  @NonNull
  public final ChargeServerAMapView homeChargeServerMap;

  @NonNull
  public final ImageView ivResetLocation;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvMapApprovalNumber;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private HhActivityChargeServerMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flContainer, @NonNull LinearLayout floatOperation,
      @NonNull ChargeServerOrderMainView homeChargeOrderMain,
      @NonNull ChargeServerAMapView homeChargeServerMap, @NonNull ImageView ivResetLocation,
      @NonNull TextView tvExpand, @NonNull TextView tvMapApprovalNumber) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.floatOperation = floatOperation;
    this.homeChargeOrderMain = homeChargeOrderMain;
    this.homeChargeServerMap = homeChargeServerMap;
    this.ivResetLocation = ivResetLocation;
    this.tvExpand = tvExpand;
    this.tvMapApprovalNumber = tvMapApprovalNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhActivityChargeServerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to be resolved
    // against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhActivityChargeServerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand, so bind gets the inflated
    // root either way; parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.hh_activity_charge_server_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhActivityChargeServerMainBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // Lookups run in a fixed order, so when several views are missing the error names the first
    // one checked.
    missingId: {
      // flContainer is the root, not a child, so it needs no lookup; a root that is not a
      // RelativeLayout throws ClassCastException here, before any search.
      RelativeLayout flContainer = (RelativeLayout) rootView;

      id = R.id.float_operation;
      LinearLayout floatOperation = rootView.findViewById(id);
      if (floatOperation == null) {
        break missingId;
      }

      id = R.id.home_charge_order_main;
      ChargeServerOrderMainView homeChargeOrderMain = rootView.findViewById(id);
      if (homeChargeOrderMain == null) {
        break missingId;
      }

      id = R.id.home_charge_server_map;
      ChargeServerAMapView homeChargeServerMap = rootView.findViewById(id);
      if (homeChargeServerMap == null) {
        break missingId;
      }

      id = R.id.iv_reset_location;
      ImageView ivResetLocation = rootView.findViewById(id);
      if (ivResetLocation == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView tvExpand = rootView.findViewById(id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tv_map_approval_number;
      TextView tvMapApprovalNumber = rootView.findViewById(id);
      if (tvMapApprovalNumber == null) {
        break missingId;
      }

      return new HhActivityChargeServerMainBinding((RelativeLayout) rootView, flContainer,
          floatOperation, homeChargeOrderMain, homeChargeServerMap, ivResetLocation, tvExpand,
          tvMapApprovalNumber);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
