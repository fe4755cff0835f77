/*
 * Binds the charge station number input popup: a root LinearLayout holding a single
 * ChargeStationNumInputView. inflate creates the layout and passes its root to bind. bind treats
 * the root as the bottom container and looks up the input view by id. If that view is absent, bind
 * throws an exception naming the missing id rather than returning a partly filled holder.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.ChargeStationNumInputView;

public final class HhnyCmPopupwindowChargeStationNumInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomChargeStationNumInput;

  @NonNull
  public final ChargeStationNumInputView viewChargeStationNumInput;

  private HhnyCmPopupwindowChargeStationNumInputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomChargeStationNumInput,
      @NonNull ChargeStationNumInputView viewChargeStationNumInput) {
    this.rootView = rootView;
    this.llBottomChargeStationNumInput = llBottomChargeStationNumInput;
    this.viewChargeStationNumInput = viewChargeStationNumInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmPopupwindowChargeStationNumInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmPopupwindowChargeStationNumInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.hhny_cm_popupwindow_charge_station_num_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmPopupwindowChargeStationNumInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is itself the bottom container, so this field and getRoot return the same object.
      LinearLayout llBottomChargeStationNumInput = (LinearLayout) rootView;

      id = R.id.view_charge_station_num_input;
      // findViewById infers the type from the target, so a view with this id but a different class
      // fails with ClassCastException rather than returning null.
      ChargeStationNumInputView viewChargeStationNumInput = rootView.findViewById(id);
      if (viewChargeStationNumInput == null) {
        break missingId;
      }

      return new HhnyCmPopupwindowChargeStationNumInputBinding((LinearLayout) rootView,
          llBottomChargeStationNumInput, viewChargeStationNumInput);
    }
    // Example: if the input view is absent, id still holds R.id.view_charge_station_num_input, and
    // its full resource name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
