/*
 * Gives typed references to the views of the hhny_cm_view_plug_pay_config layout, whose root is a
 * ConstraintLayout. The inflate overloads build the layout and pass its root to bind. bind looks
 * up seven children by id, among them a constraint Group and a plain View, and calls the private
 * constructor only when all are found. A missing view ends binding with a NullPointerException
 * naming its resource id.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmViewPlugPayConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies that visibility to the views it
   * references in the layout.
   */
  @NonNull
  public final Group groupSignPayChannelDesc;

  @NonNull
  public final ImageView ivSignPayChannelIcon;

  /**
   * Typed as plain View, so a view of any class under this id passes bind.
   */
  @NonNull
  public final View lineSignPayChannel;

  @NonNull
  public final TextView tvSignPayChannelDesc;

  @NonNull
  public final TextView tvSignPayChannelName;

  @NonNull
  public final TextView tvSignPayChannelStatus;

  @NonNull
  public final TextView tvSignPayChannelTip;

  /**
   * The arguments follow the field order. The four TextViews sit next to each other, so a swap in
   * the call from bind would compile and bind the wrong text.
   */
  private HhnyCmViewPlugPayConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupSignPayChannelDesc, @NonNull ImageView ivSignPayChannelIcon,
      @NonNull View lineSignPayChannel, @NonNull TextView tvSignPayChannelDesc,
      @NonNull TextView tvSignPayChannelName, @NonNull TextView tvSignPayChannelStatus,
      @NonNull TextView tvSignPayChannelTip) {
    this.rootView = rootView;
    this.groupSignPayChannelDesc = groupSignPayChannelDesc;
    this.ivSignPayChannelIcon = ivSignPayChannelIcon;
    this.lineSignPayChannel = lineSignPayChannel;
    this.tvSignPayChannelDesc = tvSignPayChannelDesc;
    this.tvSignPayChannelName = tvSignPayChannelName;
    this.tvSignPayChannelStatus = tvSignPayChannelStatus;
    this.tvSignPayChannelTip = tvSignPayChannelTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewPlugPayConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewPlugPayConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root instead of the parent, which bind needs; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.hhny_cm_view_plug_pay_config, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewPlugPayConfigBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break jumps past the return to the error path, with id set to the view not found.
    missingId: {
      // Storing the id before each lookup is what lets the error path report the right view.
      id = R.id.group_sign_pay_channel_desc;
      Group groupSignPayChannelDesc = rootView.findViewById(id);
      if (groupSignPayChannelDesc == null) {
        break missingId;
      }

      id = R.id.iv_sign_pay_channel_icon;
      ImageView ivSignPayChannelIcon = rootView.findViewById(id);
      if (ivSignPayChannelIcon == null) {
        break missingId;
      }

      id = R.id.line_sign_pay_channel;
      View lineSignPayChannel = rootView.findViewById(id);
      if (lineSignPayChannel == null) {
        break missingId;
      }

      id = R.id.tv_sign_pay_channel_desc;
      TextView tvSignPayChannelDesc = rootView.findViewById(id);
      if (tvSignPayChannelDesc == null) {
        break missingId;
      }

      id = R.id.tv_sign_pay_channel_name;
      TextView tvSignPayChannelName = rootView.findViewById(id);
      if (tvSignPayChannelName == null) {
        break missingId;
      }

      id = R.id.tv_sign_pay_channel_status;
      TextView tvSignPayChannelStatus = rootView.findViewById(id);
      if (tvSignPayChannelStatus == null) {
        break missingId;
      }

      id = R.id.tv_sign_pay_channel_tip;
      TextView tvSignPayChannelTip = rootView.findViewById(id);
      if (tvSignPayChannelTip == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws a ClassCastException for any other
      // root class.
      return new HhnyCmViewPlugPayConfigBinding((ConstraintLayout) rootView,
          groupSignPayChannelDesc, ivSignPayChannelIcon, lineSignPayChannel, tvSignPayChannelDesc,
          tvSignPayChannelName, tvSignPayChannelStatus, tvSignPayChannelTip);
    }
    // For example, if the first five views were found but tv_sign_pay_channel_status were not, the
    // message would end in "<package>:id/tv_sign_pay_channel_status".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
