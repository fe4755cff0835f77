/*
 * Binds the hhny_cm_view_switcher layout, a RelativeLayout root holding two images and a text
 * view, to typed fields. inflate builds the tree and passes it to bind. bind requires the three
 * child ids and either returns the binding or throws for the first one absent.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmViewSwitcherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMessageCenter;

  @NonNull
  public final ImageView ivMessageCenterControl;

  /**
   * This is the same object as rootView. bind casts the root instead of looking up an id, so
   * rlSwitch is never reported missing.
   */
  @NonNull
  public final RelativeLayout rlSwitch;

  @NonNull
  public final TextView tvMessageCenter;

  private HhnyCmViewSwitcherBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMessageCenter, @NonNull ImageView ivMessageCenterControl,
      @NonNull RelativeLayout rlSwitch, @NonNull TextView tvMessageCenter) {
    this.rootView = rootView;
    this.ivMessageCenter = ivMessageCenter;
    this.ivMessageCenterControl = ivMessageCenterControl;
    this.rlSwitch = rlSwitch;
    this.tvMessageCenter = tvMessageCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout parameters, and the inflater never attaches. addView does
   * the attaching, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static HhnyCmViewSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_view_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewSwitcherBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_message_center;
      ImageView ivMessageCenter = rootView.findViewById(id);
      if (ivMessageCenter == null) {
        break missingId;
      }

      id = R.id.iv_message_center_control;
      ImageView ivMessageCenterControl = rootView.findViewById(id);
      if (ivMessageCenterControl == null) {
        break missingId;
      }

      // This cast sits between the lookups. A non-RelativeLayout root therefore fails with
      // ClassCastException before tv_message_center is checked.
      RelativeLayout rlSwitch = (RelativeLayout) rootView;

      id = R.id.tv_message_center;
      TextView tvMessageCenter = rootView.findViewById(id);
      if (tvMessageCenter == null) {
        break missingId;
      }

      return new HhnyCmViewSwitcherBinding((RelativeLayout) rootView, ivMessageCenter,
          ivMessageCenterControl, rlSwitch, tvMessageCenter);
    }
    // id here is iv_message_center, iv_message_center_control or tv_message_center, whichever was
    // found absent first in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
