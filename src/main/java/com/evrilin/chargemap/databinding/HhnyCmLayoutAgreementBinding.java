/*
 * Binds the hhny_cm_layout_agreement layout: a LinearLayout root, kept as llAgreementContainer,
 * with a start text view, a check box, a RecyclerView and a LockView. bind checks the four
 * children in order and throws on the first missing one. inflate routes through bind, so the same
 * checks apply to freshly inflated views.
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

public final class HhnyCmLayoutAgreementBinding implements ViewBinding {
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
  public final LockView viewLock;

  private HhnyCmLayoutAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStart,
      @NonNull CheckBox cbAgreement, @NonNull LinearLayout llAgreementContainer,
      @NonNull RecyclerView rvAgreementKnow, @NonNull LockView viewLock) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cbAgreement = cbAgreement;
    this.llAgreementContainer = llAgreementContainer;
    this.rvAgreementKnow = rvAgreementKnow;
    this.viewLock = viewLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmLayoutAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmLayoutAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit addView below is what attaches, and it
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.hhny_cm_layout_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HhnyCmLayoutAgreementBinding.bind(root);
  }

  @NonNull
  public static HhnyCmLayoutAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_start;
      // btnStart is typed TextView, so any TextView subclass in the layout passes this cast.
      TextView btnStart = (TextView) rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = (CheckBox) rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      // Taken from the root without a lookup; the cast throws ClassCastException when the root is
      // not a LinearLayout, ahead of the RecyclerView and LockView checks.
      LinearLayout llAgreementContainer = (LinearLayout) rootView;

      id = R.id.rv_agreement_know;
      RecyclerView rvAgreementKnow = (RecyclerView) rootView.findViewById(id);
      if (rvAgreementKnow == null) {
        break missingId;
      }

      id = R.id.view_lock;
      // The view with id view_lock must be this app's LockView, or the cast throws
      // ClassCastException.
      LockView viewLock = (LockView) rootView.findViewById(id);
      if (viewLock == null) {
        break missingId;
      }

      return new HhnyCmLayoutAgreementBinding((LinearLayout) rootView, btnStart, cbAgreement,
          llAgreementContainer, rvAgreementKnow, viewLock);
    }
    // id was last set to the lookup that failed, so a missing cb_agreement yields a message ending
    // in id/cb_agreement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
