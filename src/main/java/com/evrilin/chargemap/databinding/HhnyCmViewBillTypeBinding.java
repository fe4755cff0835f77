package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmViewBillTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBillConsumer;

  @NonNull
  public final LinearLayout llBillHistory;

  private HhnyCmViewBillTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBillConsumer, @NonNull LinearLayout llBillHistory) {
    this.rootView = rootView;
    this.llBillConsumer = llBillConsumer;
    this.llBillHistory = llBillHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewBillTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewBillTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root rather than parent is what bind receives.
    // When attachToParent is true, the root is added to parent, which must not be null.
    View root = inflater.inflate(R.layout.hhny_cm_view_bill_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewBillTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_bill_consumer;
      LinearLayout llBillConsumer = rootView.findViewById(id);
      if (llBillConsumer == null) {
        break missingId;
      }

      id = R.id.ll_bill_history;
      LinearLayout llBillHistory = rootView.findViewById(id);
      if (llBillHistory == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new HhnyCmViewBillTypeBinding((LinearLayout) rootView, llBillConsumer, llBillHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
