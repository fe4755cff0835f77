/*
 * Holds the two children of layout hhny_cm_fragment_order_list, a MagicIndicator and an
 * OrderListView under a RelativeLayout root. Callers either inflate the layout or bind a tree that
 * already exists, and both paths go through bind. bind checks magic_indicator before
 * view_order_list and throws a NullPointerException naming whichever one is missing first.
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
import com.evrilin.chargemap.view.OrderListView;
import com.evrilin.common.view.indicator.MagicIndicator;

public final class HhnyCmFragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final OrderListView viewOrderList;

  /**
   * Only bind calls this, with both children already found.
   */
  private HhnyCmFragmentOrderListBinding(@NonNull RelativeLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull OrderListView viewOrderList) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.viewOrderList = viewOrderList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmFragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmFragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.hhny_cm_fragment_order_list, parent, false);
    if (attachToParent) {
      // This branch requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmFragmentOrderListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.view_order_list;
      // Reached only when magic_indicator was found. The assignment throws ClassCastException if
      // the view with this id is not an OrderListView.
      OrderListView viewOrderList = rootView.findViewById(id);
      if (viewOrderList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new HhnyCmFragmentOrderListBinding((RelativeLayout) rootView, magicIndicator,
          viewOrderList);
    }
    // id holds the failed id. getResourceName turns it into a package:id/entry name, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
