/*
 * Binds the hhny_cm_item_agreement layout, a RelativeLayout root with one required TextView,
 * tvAgreementKnow. inflate creates the tree and defers to bind, which finds that view, casts the
 * root and returns the binding.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmItemAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAgreementKnow;

  private HhnyCmItemAgreementBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAgreementKnow) {
    this.rootView = rootView;
    this.tvAgreementKnow = tvAgreementKnow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_item_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails in one of two ways. A missing tv_agreement_know gives a NullPointerException naming that
   * id, and a root of another type gives a ClassCastException at the return.
   */
  @NonNull
  public static HhnyCmItemAgreementBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_agreement_know;
      TextView tvAgreementKnow = rootView.findViewById(id);
      if (tvAgreementKnow == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds. So a tree that both lacks the view and has a
      // different root type reports the missing view.
      return new HhnyCmItemAgreementBinding((RelativeLayout) rootView, tvAgreementKnow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
