/*
 * Exposes the views of the hhny_cm_item_terminal_info layout through final fields on one binding
 * object. inflate creates the LinearLayout tree, and bind looks up eight children by id in a fixed
 * order: one image view, one nested LinearLayout and six text views. It throws on the first one
 * that is absent. The constructor is private, so instances come only from bind, after every lookup
 * has succeeded.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmItemTerminalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTerminalStatus;

  @NonNull
  public final LinearLayout llSoc;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvTerminalConnectorNo;

  @NonNull
  public final TextView tvTerminalIdentifier;

  @NonNull
  public final TextView tvTerminalPower;

  @NonNull
  public final TextView tvTerminalSoc;

  @NonNull
  public final TextView tvTerminalWeekUse;

  private HhnyCmItemTerminalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTerminalStatus, @NonNull LinearLayout llSoc, @NonNull TextView tvLock,
      @NonNull TextView tvTerminalConnectorNo, @NonNull TextView tvTerminalIdentifier,
      @NonNull TextView tvTerminalPower, @NonNull TextView tvTerminalSoc,
      @NonNull TextView tvTerminalWeekUse) {
    this.rootView = rootView;
    this.ivTerminalStatus = ivTerminalStatus;
    this.llSoc = llSoc;
    this.tvLock = tvLock;
    this.tvTerminalConnectorNo = tvTerminalConnectorNo;
    this.tvTerminalIdentifier = tvTerminalIdentifier;
    this.tvTerminalPower = tvTerminalPower;
    this.tvTerminalSoc = tvTerminalSoc;
    this.tvTerminalWeekUse = tvTerminalWeekUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemTerminalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row without a parent, so it is not attached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemTerminalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row rather than parent; a true
    // attachToParent then adds it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.hhny_cm_item_terminal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HhnyCmItemTerminalInfoBinding.bind(root);
  }

  @NonNull
  public static HhnyCmItemTerminalInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup follows the same steps: set id, find, break on null; keeping id current before
    // each find is what lets the error path name the view.
    missingId: {
      id = R.id.iv_terminal_status;
      ImageView ivTerminalStatus = (ImageView) rootView.findViewById(id);
      if (ivTerminalStatus == null) {
        break missingId;
      }

      id = R.id.ll_soc;
      // llSoc is a LinearLayout below the root, found by id, not the root itself; the root is only
      // cast when the binding is constructed.
      LinearLayout llSoc = (LinearLayout) rootView.findViewById(id);
      if (llSoc == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      TextView tvLock = (TextView) rootView.findViewById(id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tv_terminal_connector_no;
      TextView tvTerminalConnectorNo = (TextView) rootView.findViewById(id);
      if (tvTerminalConnectorNo == null) {
        break missingId;
      }

      id = R.id.tv_terminal_identifier;
      TextView tvTerminalIdentifier = (TextView) rootView.findViewById(id);
      if (tvTerminalIdentifier == null) {
        break missingId;
      }

      id = R.id.tv_terminal_power;
      TextView tvTerminalPower = (TextView) rootView.findViewById(id);
      if (tvTerminalPower == null) {
        break missingId;
      }

      id = R.id.tv_terminal_soc;
      TextView tvTerminalSoc = (TextView) rootView.findViewById(id);
      if (tvTerminalSoc == null) {
        break missingId;
      }

      id = R.id.tv_terminal_week_use;
      TextView tvTerminalWeekUse = (TextView) rootView.findViewById(id);
      if (tvTerminalWeekUse == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens here, after all eight children are found, so a
      // wrong root type shows up as ClassCastException only at this step.
      return new HhnyCmItemTerminalInfoBinding((LinearLayout) rootView, ivTerminalStatus, llSoc,
          tvLock, tvTerminalConnectorNo, tvTerminalIdentifier, tvTerminalPower, tvTerminalSoc,
          tvTerminalWeekUse);
    }
    // For example, if only tv_terminal_week_use is absent, the other seven lookups pass and the
    // message ends in id/tv_terminal_week_use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
