/*
 * Gives typed references to the views of the hhny_cm_view_order_list layout, whose root is a
 * SmartRefreshLayout holding a RecyclerView, two LinearLayouts and a TextView. inflate builds the
 * layout, and bind looks up the four children by id. bind fails on the first one missing, or else
 * hands them with the root to the private constructor.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HhnyCmViewOrderListBinding implements ViewBinding {
  /**
   * Same object as refreshLayout; bind sets both from the root view.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final LinearLayout llNoNet;

  /**
   * Filled from the root itself rather than by id, so it refers to the whole inflated layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvOrderList;

  @NonNull
  public final TextView tvEmpty;

  private HhnyCmViewOrderListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LinearLayout llNoData, @NonNull LinearLayout llNoNet,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvOrderList,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.llNoData = llNoData;
    this.llNoNet = llNoNet;
    this.refreshLayout = refreshLayout;
    this.rvOrderList = rvOrderList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned and then bound; the parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.hhny_cm_view_order_list, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewOrderListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ll_no_data;
      LinearLayout llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.ll_no_net;
      LinearLayout llNoNet = rootView.findViewById(id);
      if (llNoNet == null) {
        break missingId;
      }

      // No id is stored because this step cannot break out. The cast throws a ClassCastException
      // if the layout root is not a SmartRefreshLayout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rv_order_list;
      RecyclerView rvOrderList = rootView.findViewById(id);
      if (rvOrderList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new HhnyCmViewOrderListBinding((SmartRefreshLayout) rootView, llNoData, llNoNet,
          refreshLayout, rvOrderList, tvEmpty);
    }
    // For example, if ll_no_data and ll_no_net were found but rv_order_list were not, the message
    // would end in "<package>:id/rv_order_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
