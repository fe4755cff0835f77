/*
 * Binds R.layout.hhny_charge_dialog_charge_input_stop_num_view and exposes its text view,
 * RecyclerView and two text views used as buttons as final fields. inflate creates the tree with
 * attachToRoot false, adds it to parent only on request, and then calls bind. bind finds the four
 * ids in order and throws, naming the first one that is missing. The binding only stores
 * references and sets no adapter, listener or text.
 */
package com.evrilin.charge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.charge.R;

public final class HhnyChargeDialogChargeInputStopNumViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chargeConfirmContent;

  /**
   * The RecyclerView is handed over exactly as found; no adapter is attached here, so the owner
   * configures it after binding.
   */
  @NonNull
  public final RecyclerView rvStopNum;

  @NonNull
  public final TextView stopChargeConfirmCancelBt;

  @NonNull
  public final TextView stopChargeConfirmSureBt;

  private HhnyChargeDialogChargeInputStopNumViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chargeConfirmContent, @NonNull RecyclerView rvStopNum,
      @NonNull TextView stopChargeConfirmCancelBt, @NonNull TextView stopChargeConfirmSureBt) {
    this.rootView = rootView;
    this.chargeConfirmContent = chargeConfirmContent;
    this.rvStopNum = rvStopNum;
    this.stopChargeConfirmCancelBt = stopChargeConfirmCancelBt;
    this.stopChargeConfirmSureBt = stopChargeConfirmSureBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyChargeDialogChargeInputStopNumViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyChargeDialogChargeInputStopNumViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly. The inflate itself never attaches, so root is always the layout's own top view.
    View root = inflater.inflate(R.layout.hhny_charge_dialog_charge_input_stop_num_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyChargeDialogChargeInputStopNumViewBinding bind(@NonNull View rootView) {
    // id always holds the id being checked. On a break it is the first missing one, and the lookup
    // order here decides which view is reported when several are absent.
    int id;
    missingId: {
      id = R.id.charge_confirm_content;
      TextView chargeConfirmContent = rootView.findViewById(id);
      if (chargeConfirmContent == null) {
        break missingId;
      }

      id = R.id.rv_stop_num;
      RecyclerView rvStopNum = rootView.findViewById(id);
      if (rvStopNum == null) {
        break missingId;
      }

      id = R.id.stop_charge_confirm_cancel_bt;
      TextView stopChargeConfirmCancelBt = rootView.findViewById(id);
      if (stopChargeConfirmCancelBt == null) {
        break missingId;
      }

      id = R.id.stop_charge_confirm_sure_bt;
      TextView stopChargeConfirmSureBt = rootView.findViewById(id);
      if (stopChargeConfirmSureBt == null) {
        break missingId;
      }

      // All four references are known to be non-null at this point. The root cast fails with
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new HhnyChargeDialogChargeInputStopNumViewBinding((LinearLayout) rootView,
          chargeConfirmContent, rvStopNum, stopChargeConfirmCancelBt, stopChargeConfirmSureBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, for example ending in id/rv_stop_num, not the bare
    // integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
