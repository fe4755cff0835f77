/*
 * Gives typed access to the six custom views of the hhny_cm_activity_bill layout, under a
 * RelativeLayout root. inflate builds the layout and calls bind. bind resolves each view by ID in
 * a fixed order and then creates the immutable binding. It stops at the first missing view.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.BillConsumerInfoMoreView;
import com.evrilin.chargemap.view.BillConsumerInfoView;
import com.evrilin.chargemap.view.BillConsumerListView;
import com.evrilin.chargemap.view.BillHistoryDetailView;
import com.evrilin.chargemap.view.BillHistoryListView;
import com.evrilin.chargemap.view.BillTypeView;

/**
 * The fields are assigned only by the private constructor, which bind alone calls, so an instance
 * always has every view present.
 */
public final class HhnyCmActivityBillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BillHistoryDetailView billHistoryDetailView;

  @NonNull
  public final BillHistoryListView billHistoryListView;

  @NonNull
  public final BillConsumerInfoMoreView billInfoMoreView;

  @NonNull
  public final BillConsumerInfoView billInfoView;

  @NonNull
  public final BillConsumerListView billListView;

  @NonNull
  public final BillTypeView billTypeView;

  private HhnyCmActivityBillBinding(@NonNull RelativeLayout rootView,
      @NonNull BillHistoryDetailView billHistoryDetailView,
      @NonNull BillHistoryListView billHistoryListView,
      @NonNull BillConsumerInfoMoreView billInfoMoreView,
      @NonNull BillConsumerInfoView billInfoView, @NonNull BillConsumerListView billListView,
      @NonNull BillTypeView billTypeView) {
    this.rootView = rootView;
    this.billHistoryDetailView = billHistoryDetailView;
    this.billHistoryListView = billHistoryListView;
    this.billInfoMoreView = billInfoMoreView;
    this.billInfoView = billInfoView;
    this.billListView = billListView;
    this.billTypeView = billTypeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached; attaching it is the caller's job.
   */
  @NonNull
  public static HhnyCmActivityBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static HhnyCmActivityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value, with params from parent if
    // one is given. Attaching happens just below, only when asked.
    View root = inflater.inflate(R.layout.hhny_cm_activity_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. Each child must be present and of the declared custom
   * class, or the cast fails with ClassCastException.
   */
  @NonNull
  public static HhnyCmActivityBillBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so it always holds the ID of the view being checked when
    // a break happens.
    int id;
    missingId: {
      // The views are checked in this order, so if several are missing, the message names the
      // first one in this sequence.
      id = R.id.bill_history_detail_view;
      BillHistoryDetailView billHistoryDetailView = (BillHistoryDetailView) rootView.findViewById(id);
      if (billHistoryDetailView == null) {
        break missingId;
      }

      id = R.id.bill_history_list_view;
      BillHistoryListView billHistoryListView = (BillHistoryListView) rootView.findViewById(id);
      if (billHistoryListView == null) {
        break missingId;
      }

      id = R.id.bill_info_more_view;
      BillConsumerInfoMoreView billInfoMoreView = (BillConsumerInfoMoreView) rootView.findViewById(id);
      if (billInfoMoreView == null) {
        break missingId;
      }

      id = R.id.bill_info_view;
      BillConsumerInfoView billInfoView = (BillConsumerInfoView) rootView.findViewById(id);
      if (billInfoView == null) {
        break missingId;
      }

      id = R.id.bill_list_view;
      BillConsumerListView billListView = (BillConsumerListView) rootView.findViewById(id);
      if (billListView == null) {
        break missingId;
      }

      id = R.id.bill_type_view;
      BillTypeView billTypeView = (BillTypeView) rootView.findViewById(id);
      if (billTypeView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new HhnyCmActivityBillBinding((RelativeLayout) rootView, billHistoryDetailView,
          billHistoryListView, billInfoMoreView, billInfoView, billListView, billTypeView);
    }
    // getResourceName turns the numeric id into a readable name, such as
    // package:id/bill_type_view, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
