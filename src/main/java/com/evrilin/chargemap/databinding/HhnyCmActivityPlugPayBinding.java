/*
 * Binds the plug-pay screen's layout to typed fields. inflate creates the view tree and passes its
 * root to bind. bind looks up seventeen required views by id in a fixed order, then returns a
 * holder whose fields never change once set. The root must be a LinearLayout. If any id is not
 * found under it, bind throws a NullPointerException naming the first missing id, so callers never
 * receive a partly filled holder.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.common.view.EmptyResultView;

public final class HhnyCmActivityPlugPayBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, cast to LinearLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPlugPayClose;

  @NonNull
  public final TextView btnPlugPayOpen;

  @NonNull
  public final CheckBox cbPlugPayAgreement;

  @NonNull
  public final ConstraintLayout clWithoutPsd;

  /**
   * A ConstraintLayout Group is looked up like any other view, and its absence fails bind just the
   * same.
   */
  @NonNull
  public final Group groupPlugPayOpen;

  @NonNull
  public final ImageView ivPayStatusLogo;

  @NonNull
  public final ImageView ivPlugPayUserHead;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvPlugPayAgreement;

  @NonNull
  public final TextView tvPlugPayCarModel;

  @NonNull
  public final TextView tvPlugPayCarTag;

  @NonNull
  public final TextView tvPlugPayCarVin;

  @NonNull
  public final TextView tvPlugPayUserName;

  @NonNull
  public final TextView tvSignPayChannelName;

  @NonNull
  public final TextView tvSignPayChannelStatus;

  @NonNull
  public final ConstraintLayout viewPlugPayAgreement;

  @NonNull
  public final EmptyResultView viewPlugPayNetError;

  /**
   * Reached only from bind after all seventeen lookups returned non-null, so no field can hold
   * null.
   */
  private HhnyCmActivityPlugPayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPlugPayClose, @NonNull TextView btnPlugPayOpen,
      @NonNull CheckBox cbPlugPayAgreement, @NonNull ConstraintLayout clWithoutPsd,
      @NonNull Group groupPlugPayOpen, @NonNull ImageView ivPayStatusLogo,
      @NonNull ImageView ivPlugPayUserHead, @NonNull ScrollView scrollView,
      @NonNull TextView tvPlugPayAgreement, @NonNull TextView tvPlugPayCarModel,
      @NonNull TextView tvPlugPayCarTag, @NonNull TextView tvPlugPayCarVin,
      @NonNull TextView tvPlugPayUserName, @NonNull TextView tvSignPayChannelName,
      @NonNull TextView tvSignPayChannelStatus, @NonNull ConstraintLayout viewPlugPayAgreement,
      @NonNull EmptyResultView viewPlugPayNetError) {
    this.rootView = rootView;
    this.btnPlugPayClose = btnPlugPayClose;
    this.btnPlugPayOpen = btnPlugPayOpen;
    this.cbPlugPayAgreement = cbPlugPayAgreement;
    this.clWithoutPsd = clWithoutPsd;
    this.groupPlugPayOpen = groupPlugPayOpen;
    this.ivPayStatusLogo = ivPayStatusLogo;
    this.ivPlugPayUserHead = ivPlugPayUserHead;
    this.scrollView = scrollView;
    this.tvPlugPayAgreement = tvPlugPayAgreement;
    this.tvPlugPayCarModel = tvPlugPayCarModel;
    this.tvPlugPayCarTag = tvPlugPayCarTag;
    this.tvPlugPayCarVin = tvPlugPayCarVin;
    this.tvPlugPayUserName = tvPlugPayUserName;
    this.tvSignPayChannelName = tvSignPayChannelName;
    this.tvSignPayChannelStatus = tvSignPayChannelStatus;
    this.viewPlugPayAgreement = viewPlugPayAgreement;
    this.viewPlugPayNetError = viewPlugPayNetError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityPlugPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes are not resolved until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityPlugPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching is done separately
    // below so that bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.hhny_cm_activity_plug_pay, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityPlugPayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the first five views exist but iv_pay_status_logo does not, the break leaves id
    // equal to R.id.iv_pay_status_logo. The remaining eleven lookups are skipped.
    missingId: {
      id = R.id.btn_plug_pay_close;
      TextView btnPlugPayClose = rootView.findViewById(id);
      if (btnPlugPayClose == null) {
        break missingId;
      }

      id = R.id.btn_plug_pay_open;
      TextView btnPlugPayOpen = rootView.findViewById(id);
      if (btnPlugPayOpen == null) {
        break missingId;
      }

      id = R.id.cb_plug_pay_agreement;
      CheckBox cbPlugPayAgreement = rootView.findViewById(id);
      if (cbPlugPayAgreement == null) {
        break missingId;
      }

      id = R.id.cl_without_psd;
      ConstraintLayout clWithoutPsd = rootView.findViewById(id);
      if (clWithoutPsd == null) {
        break missingId;
      }

      id = R.id.group_plug_pay_open;
      Group groupPlugPayOpen = rootView.findViewById(id);
      if (groupPlugPayOpen == null) {
        break missingId;
      }

      id = R.id.iv_pay_status_logo;
      ImageView ivPayStatusLogo = rootView.findViewById(id);
      if (ivPayStatusLogo == null) {
        break missingId;
      }

      id = R.id.iv_plug_pay_user_head;
      ImageView ivPlugPayUserHead = rootView.findViewById(id);
      if (ivPlugPayUserHead == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_plug_pay_agreement;
      TextView tvPlugPayAgreement = rootView.findViewById(id);
      if (tvPlugPayAgreement == null) {
        break missingId;
      }

      id = R.id.tv_plug_pay_car_model;
      TextView tvPlugPayCarModel = rootView.findViewById(id);
      if (tvPlugPayCarModel == null) {
        break missingId;
      }

      id = R.id.tv_plug_pay_car_tag;
      TextView tvPlugPayCarTag = rootView.findViewById(id);
      if (tvPlugPayCarTag == null) {
        break missingId;
      }

      id = R.id.tv_plug_pay_car_vin;
      TextView tvPlugPayCarVin = rootView.findViewById(id);
      if (tvPlugPayCarVin == null) {
        break missingId;
      }

      id = R.id.tv_plug_pay_user_name;
      TextView tvPlugPayUserName = rootView.findViewById(id);
      if (tvPlugPayUserName == null) {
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

      id = R.id.view_plug_pay_agreement;
      ConstraintLayout viewPlugPayAgreement = rootView.findViewById(id);
      if (viewPlugPayAgreement == null) {
        break missingId;
      }

      id = R.id.view_plug_pay_net_error;
      // This is the last check. Passing it means every required view was found.
      EmptyResultView viewPlugPayNetError = rootView.findViewById(id);
      if (viewPlugPayNetError == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another type throws ClassCastException
      // here.
      return new HhnyCmActivityPlugPayBinding((LinearLayout) rootView, btnPlugPayClose,
          btnPlugPayOpen, cbPlugPayAgreement, clWithoutPsd, groupPlugPayOpen, ivPayStatusLogo,
          ivPlugPayUserHead, scrollView, tvPlugPayAgreement, tvPlugPayCarModel, tvPlugPayCarTag,
          tvPlugPayCarVin, tvPlugPayUserName, tvSignPayChannelName, tvSignPayChannelStatus,
          viewPlugPayAgreement, viewPlugPayNetError);
    }
    // Converts the numeric id to a readable resource name for the message. If the id has no
    // resource entry, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
