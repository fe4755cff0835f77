/*
 * Binds the address marker layout, a LinearLayout root, to typed fields for the marker container,
 * its supported and unsupported variants, and two text views. The inflate overloads pass the
 * inflated root to bind, which finds all five children by id and either returns a binding holding
 * them or throws with the name of the first missing id.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargeserver.R;

public final class HhChargeserverAddressMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout markerAddress;

  @NonNull
  public final RelativeLayout markerAddressSupported;

  @NonNull
  public final LinearLayout markerAddressUnsupported;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvModifyAddress;

  /**
   * Private; bind is its only caller and passes views it has already checked for null.
   */
  private HhChargeserverAddressMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout markerAddress, @NonNull RelativeLayout markerAddressSupported,
      @NonNull LinearLayout markerAddressUnsupported, @NonNull TextView tvAddress,
      @NonNull TextView tvModifyAddress) {
    this.rootView = rootView;
    this.markerAddress = markerAddress;
    this.markerAddressSupported = markerAddressSupported;
    this.markerAddressUnsupported = markerAddressUnsupported;
    this.tvAddress = tvAddress;
    this.tvModifyAddress = tvModifyAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverAddressMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverAddressMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when asked, so bind always receives the layout's
    // own root; a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.hh_chargeserver_address_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverAddressMarkerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // Here markerAddress is a child found by id like the rest, and the first null ends the block
    // with id naming that view.
    missingId: {
      id = R.id.marker_address;
      FrameLayout markerAddress = rootView.findViewById(id);
      if (markerAddress == null) {
        break missingId;
      }

      id = R.id.marker_address_supported;
      RelativeLayout markerAddressSupported = rootView.findViewById(id);
      if (markerAddressSupported == null) {
        break missingId;
      }

      id = R.id.marker_address_unsupported;
      LinearLayout markerAddressUnsupported = rootView.findViewById(id);
      if (markerAddressUnsupported == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_modify_address;
      TextView tvModifyAddress = rootView.findViewById(id);
      if (tvModifyAddress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type throws
      // ClassCastException after every lookup has passed.
      return new HhChargeserverAddressMarkerBinding((LinearLayout) rootView, markerAddress,
          markerAddressSupported, markerAddressUnsupported, tvAddress, tvModifyAddress);
    }
    // Resolving the id to its resource name lets the error show which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
