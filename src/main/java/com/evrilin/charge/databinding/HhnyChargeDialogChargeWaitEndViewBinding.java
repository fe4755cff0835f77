/*
 * Binds R.layout.hhny_charge_dialog_charge_wait_end_view, whose root is a RelativeLayout, and
 * exposes ten views from it as final fields. inflate builds the tree and calls bind. bind resolves
 * nine ids in a fixed order, takes the root itself as rlRoot, and either builds the binding or
 * throws, naming the first missing id. Callers reach the whole tree through getRoot and the
 * fields.
 */
package com.evrilin.charge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.charge.R;

public final class HhnyChargeDialogChargeWaitEndViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flConnect;

  @NonNull
  public final ImageView ivBottomLine;

  @NonNull
  public final ImageView ivChargingAnimLeft;

  @NonNull
  public final ImageView ivChargingAnimRight;

  /**
   * rlRoot is not looked up by id. bind sets it to the root itself, so rlRoot and getRoot() return
   * the same object.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ImageView waitEndChargeFailImage;

  @NonNull
  public final TextView waitEndChargeTextContent;

  @NonNull
  public final TextView waitEndChargeTextContentWait;

  @NonNull
  public final TextView waitEndChargeTextTitle;

  @NonNull
  public final ImageView waitEndClose;

  /**
   * This constructor receives the root twice, once as rootView and once as rlRoot, and stores both
   * unchanged.
   */
  private HhnyChargeDialogChargeWaitEndViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flConnect, @NonNull ImageView ivBottomLine,
      @NonNull ImageView ivChargingAnimLeft, @NonNull ImageView ivChargingAnimRight,
      @NonNull RelativeLayout rlRoot, @NonNull ImageView waitEndChargeFailImage,
      @NonNull TextView waitEndChargeTextContent, @NonNull TextView waitEndChargeTextContentWait,
      @NonNull TextView waitEndChargeTextTitle, @NonNull ImageView waitEndClose) {
    this.rootView = rootView;
    this.flConnect = flConnect;
    this.ivBottomLine = ivBottomLine;
    this.ivChargingAnimLeft = ivChargingAnimLeft;
    this.ivChargingAnimRight = ivChargingAnimRight;
    this.rlRoot = rlRoot;
    this.waitEndChargeFailImage = waitEndChargeFailImage;
    this.waitEndChargeTextContent = waitEndChargeTextContent;
    this.waitEndChargeTextContentWait = waitEndChargeTextContentWait;
    this.waitEndChargeTextTitle = waitEndChargeTextTitle;
    this.waitEndClose = waitEndClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyChargeDialogChargeWaitEndViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params apply to the root until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyChargeDialogChargeWaitEndViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, root is the RelativeLayout at the top of the layout, not
    // parent. This matters for the rlRoot cast in bind.
    View root = inflater.inflate(R.layout.hhny_charge_dialog_charge_wait_end_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyChargeDialogChargeWaitEndViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block collects every failed lookup at one error path after it, so each check
    // needs only a break.
    missingId: {
      id = R.id.fl_connect;
      FrameLayout flConnect = rootView.findViewById(id);
      if (flConnect == null) {
        break missingId;
      }

      id = R.id.iv_bottom_line;
      ImageView ivBottomLine = rootView.findViewById(id);
      if (ivBottomLine == null) {
        break missingId;
      }

      id = R.id.iv_charging_anim_left;
      ImageView ivChargingAnimLeft = rootView.findViewById(id);
      if (ivChargingAnimLeft == null) {
        break missingId;
      }

      id = R.id.iv_charging_anim_right;
      ImageView ivChargingAnimRight = rootView.findViewById(id);
      if (ivChargingAnimRight == null) {
        break missingId;
      }

      // There is no lookup or null test here, because the root view itself becomes rlRoot. The
      // cast fails with ClassCastException if the root is not a RelativeLayout. id still holds
      // R.id.iv_charging_anim_right, but it is read only after a break, and every later check
      // reassigns it first.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.wait_end_charge_fail_image;
      ImageView waitEndChargeFailImage = rootView.findViewById(id);
      if (waitEndChargeFailImage == null) {
        break missingId;
      }

      id = R.id.wait_end_charge_text_content;
      TextView waitEndChargeTextContent = rootView.findViewById(id);
      if (waitEndChargeTextContent == null) {
        break missingId;
      }

      id = R.id.wait_end_charge_text_content_wait;
      TextView waitEndChargeTextContentWait = rootView.findViewById(id);
      if (waitEndChargeTextContentWait == null) {
        break missingId;
      }

      id = R.id.wait_end_charge_text_title;
      TextView waitEndChargeTextTitle = rootView.findViewById(id);
      if (waitEndChargeTextTitle == null) {
        break missingId;
      }

      id = R.id.wait_end_close;
      ImageView waitEndClose = rootView.findViewById(id);
      if (waitEndClose == null) {
        break missingId;
      }

      // Nine lookups plus the root reach this return. The second root cast cannot fail, because
      // the same cast already succeeded above.
      return new HhnyChargeDialogChargeWaitEndViewBinding((RelativeLayout) rootView, flConnect,
          ivBottomLine, ivChargingAnimLeft, ivChargingAnimRight, rlRoot, waitEndChargeFailImage,
          waitEndChargeTextContent, waitEndChargeTextContentWait, waitEndChargeTextTitle,
          waitEndClose);
    }
    // Example: with only wait_end_close missing, all earlier checks pass and id ends as
    // R.id.wait_end_close. The message then names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
