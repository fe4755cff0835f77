/*
 * Gives typed access to the two TextViews of the tip item layout,
 * R.layout.hh_chargeserver_item_tip. inflate builds the tree and delegates to bind. bind finds
 * tvOrderDetail and then tvOrderTip by id and returns an immutable holder with the LinearLayout
 * root. If either view is missing, bind throws instead, naming the id that was not found.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargeserver.R;

public final class HhChargeserverItemTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderDetail;

  @NonNull
  public final TextView tvOrderTip;

  /**
   * Private so that instances are built only by bind, once both TextViews have been found.
   */
  private HhChargeserverItemTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOrderDetail, @NonNull TextView tvOrderTip) {
    this.rootView = rootView;
    this.tvOrderDetail = tvOrderDetail;
    this.tvOrderTip = tvOrderTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverItemTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no container to resolve against,
    // and the caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects. Any
    // attaching is done separately by addView.
    View root = inflater.inflate(R.layout.hh_chargeserver_item_tip, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverItemTipBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // A missing view breaks out of this block, skipping the return, and leaves id set to the id
    // that was not found.
    missingId: {
      id = R.id.tv_order_detail;
      // findViewById checks rootView and all its descendants, and yields null when no view in the
      // tree carries this id.
      TextView tvOrderDetail = rootView.findViewById(id);
      if (tvOrderDetail == null) {
        break missingId;
      }

      id = R.id.tv_order_tip;
      TextView tvOrderTip = rootView.findViewById(id);
      if (tvOrderTip == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point. The cast requires a LinearLayout root and
      // throws ClassCastException for any other type.
      return new HhChargeserverItemTipBinding((LinearLayout) rootView, tvOrderDetail, tvOrderTip);
    }
    // Resolves the int id to its resource name, for example one ending in id/tv_order_tip, so the
    // exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
