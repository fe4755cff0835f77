/*
 * Binds the map address info-window layout to typed fields: a FrameLayout root that also serves as
 * markerAddress, the supported and unsupported address containers, and two text views. Inflating
 * hands the root to bind, which casts it, finds the four children by id in order, and returns the
 * binding or throws naming the first missing id.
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

public final class HhChargeserverAmapAddressInfoWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
   * rootView and markerAddress both receive the same FrameLayout from bind.
   */
  private HhChargeserverAmapAddressInfoWindowBinding(@NonNull FrameLayout rootView,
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverAmapAddressInfoWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverAmapAddressInfoWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added to parent by hand if requested, so bind works on the
    // inflated root itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_chargeserver_amap_address_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverAmapAddressInfoWindowBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // markerAddress is the root itself, so it has no lookup or null check; a root that is not a
      // FrameLayout throws ClassCastException here, before any child is searched.
      FrameLayout markerAddress = (FrameLayout) rootView;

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

      // Reached only once all four lookups found their view.
      return new HhChargeserverAmapAddressInfoWindowBinding((FrameLayout) rootView, markerAddress,
          markerAddressSupported, markerAddressUnsupported, tvAddress, tvModifyAddress);
    }
    // id holds the last id assigned, which belongs to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
