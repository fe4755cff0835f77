/*
 * Binds the charge-ready agreement layout to typed fields for its start text, checkbox,
 * RecyclerView, agreement text and lock view. The LinearLayout root also serves as the agreement
 * container. inflate builds the layout and passes its root to bind, and bind can also be called on
 * an existing hierarchy. bind either returns a binding in which every field is non-null or throws
 * with the name of the first child id it failed to find.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.LockView;

public final class HhnyCmChargeReadyLayoutAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final LinearLayout llAgreementContainer;

  @NonNull
  public final RecyclerView rvAgreementKnow;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final LockView viewLock;

  /**
   * bind passes the same object as rootView and llAgreementContainer, so getRoot and that field
   * refer to one view.
   */
  private HhnyCmChargeReadyLayoutAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnStart, @NonNull CheckBox cbAgreement,
      @NonNull LinearLayout llAgreementContainer, @NonNull RecyclerView rvAgreementKnow,
      @NonNull TextView tvAgreement, @NonNull LockView viewLock) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cbAgreement = cbAgreement;
    this.llAgreementContainer = llAgreementContainer;
    this.rvAgreementKnow = rvAgreementKnow;
    this.tvAgreement = tvAgreement;
    this.viewLock = viewLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmChargeReadyLayoutAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmChargeReadyLayoutAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own LinearLayout rather than the
    // parent; a requested attach is done by addView afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.hhny_cm_charge_ready_layout_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmChargeReadyLayoutAgreementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The checks run btn_start, cb_agreement, rv_agreement_know, tv_agreement, then view_lock,
      // and the first absent id is the one reported.
      id = R.id.btn_start;
      TextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and no null check. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llAgreementContainer = (LinearLayout) rootView;

      id = R.id.rv_agreement_know;
      RecyclerView rvAgreementKnow = rootView.findViewById(id);
      if (rvAgreementKnow == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.view_lock;
      LockView viewLock = rootView.findViewById(id);
      if (viewLock == null) {
        break missingId;
      }

      return new HhnyCmChargeReadyLayoutAgreementBinding((LinearLayout) rootView, btnStart,
          cbAgreement, llAgreementContainer, rvAgreementKnow, tvAgreement, viewLock);
    }
    // The id left by the break is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
