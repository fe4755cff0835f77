package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.common.view.EmptyResultView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HhnyCmViewBillHistoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBillHistory;

  @NonNull
  public final EmptyResultView viewEmptyResult;

  private HhnyCmViewBillHistoryListBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvBillHistory,
      @NonNull EmptyResultView viewEmptyResult) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvBillHistory = rvBillHistory;
    this.viewEmptyResult = viewEmptyResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewBillHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewBillHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root and not parent. The root is
    // added by hand afterwards, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hhny_cm_view_bill_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewBillHistoryListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run refreshLayout, then rv_bill_history, then view_empty_result. On a break, id
    // holds the first of these that findViewById could not find in rootView or its descendants.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_bill_history;
      RecyclerView rvBillHistory = rootView.findViewById(id);
      if (rvBillHistory == null) {
        break missingId;
      }

      id = R.id.view_empty_result;
      EmptyResultView viewEmptyResult = rootView.findViewById(id);
      if (viewEmptyResult == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even though all
      // three children were found.
      return new HhnyCmViewBillHistoryListBinding((LinearLayout) rootView, refreshLayout,
          rvBillHistory, viewEmptyResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
