/*
 * Binds the scan popup layout: a root FrameLayout and its close icon. inflate creates the layout
 * and passes its root to bind. bind finds scanPopupClose by id and throws an exception naming the
 * id if it is absent.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmPopupwindowChargeStationScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView scanPopupClose;

  private HhnyCmPopupwindowChargeStationScanBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView scanPopupClose) {
    this.rootView = rootView;
    this.scanPopupClose = scanPopupClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmPopupwindowChargeStationScanBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmPopupwindowChargeStationScanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hhny_cm_popupwindow_charge_station_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmPopupwindowChargeStationScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is not looked up, so only this id can be named in the exception.
      id = R.id.scan_popup_close;
      ImageView scanPopupClose = rootView.findViewById(id);
      if (scanPopupClose == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException even though the close icon was found.
      return new HhnyCmPopupwindowChargeStationScanBinding((FrameLayout) rootView, scanPopupClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
