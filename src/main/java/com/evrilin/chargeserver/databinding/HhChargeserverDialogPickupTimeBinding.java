/*
 * Binds the views of the pickup-time dialog layout, R.layout.hh_chargeserver_dialog_pickup_time.
 * These are a cancel text, a divider view, a title, a price text and three WheelView fields named
 * for day, hour and minute. inflate creates the tree and passes it to bind. bind resolves each id
 * in order and either constructs the immutable holder or throws for the first id not found.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargeserver.R;
import com.evrilin.common.view.picker.WheelView;

public final class HhChargeserverDialogPickupTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  /**
   * Declared as a plain View, so any view type with this id satisfies the lookup in bind.
   */
  @NonNull
  public final View dialogLine;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView payWayPrice;

  @NonNull
  public final WheelView wheelDay;

  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMinute;

  /**
   * Private. bind is the only caller, and it passes the arguments only after confirming that each
   * one is non-null.
   */
  private HhChargeserverDialogPickupTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogCancel, @NonNull View dialogLine, @NonNull TextView dialogTitle,
      @NonNull TextView payWayPrice, @NonNull WheelView wheelDay, @NonNull WheelView wheelHour,
      @NonNull WheelView wheelMinute) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogLine = dialogLine;
    this.dialogTitle = dialogTitle;
    this.payWayPrice = payWayPrice;
    this.wheelDay = wheelDay;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverDialogPickupTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes are not applied, and the returned root
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverDialogPickupTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout root itself. When requested,
    // attaching happens through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.hh_chargeserver_dialog_pickup_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverDialogPickupTimeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Each lookup that returns null breaks out of this block, past the return, with id still set
    // to the id that failed.
    missingId: {
      id = R.id.dialog_cancel;
      TextView dialogCancel = rootView.findViewById(id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_line;
      View dialogLine = rootView.findViewById(id);
      if (dialogLine == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.pay_way_price;
      TextView payWayPrice = rootView.findViewById(id);
      if (payWayPrice == null) {
        break missingId;
      }

      id = R.id.wheel_day;
      WheelView wheelDay = rootView.findViewById(id);
      if (wheelDay == null) {
        break missingId;
      }

      id = R.id.wheel_hour;
      WheelView wheelHour = rootView.findViewById(id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheel_minute;
      WheelView wheelMinute = rootView.findViewById(id);
      if (wheelMinute == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new HhChargeserverDialogPickupTimeBinding((ConstraintLayout) rootView, dialogCancel,
          dialogLine, dialogTitle, payWayPrice, wheelDay, wheelHour, wheelMinute);
    }
    // getResourceName maps the numeric id to its resource name, so the message names the missing
    // view, such as one ending in id/wheel_minute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
