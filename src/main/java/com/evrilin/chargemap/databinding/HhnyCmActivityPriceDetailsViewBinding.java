/*
 * Binds the hhny_cm_activity_price_details_view layout, a RelativeLayout root, to four final view
 * fields, including a NestedScrollView and an EmptyResultView. inflate builds the tree and passes
 * its root to bind. bind looks up each id under that root in declaration order and builds the
 * instance through the private constructor. If any id is missing, it throws a NullPointerException
 * naming the first one it could not find.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.common.view.EmptyResultView;

public final class HhnyCmActivityPriceDetailsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView priceRecycler;

  /**
   * This scroll view is a child found by id rather than the root, so the root stays a
   * RelativeLayout and getRoot returns that type.
   */
  @NonNull
  public final NestedScrollView scrollViewPrice;

  @NonNull
  public final TextView tvPriceGwdd;

  @NonNull
  public final EmptyResultView viewEmptyResult;

  private HhnyCmActivityPriceDetailsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView priceRecycler, @NonNull NestedScrollView scrollViewPrice,
      @NonNull TextView tvPriceGwdd, @NonNull EmptyResultView viewEmptyResult) {
    this.rootView = rootView;
    this.priceRecycler = priceRecycler;
    this.scrollViewPrice = scrollViewPrice;
    this.tvPriceGwdd = tvPriceGwdd;
    this.viewEmptyResult = viewEmptyResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityPriceDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityPriceDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below, so bind gets the new
    // root and not the parent.
    View root = inflater.inflate(R.layout.hhny_cm_activity_price_details_view, parent, false);
    // With attachToParent true the parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityPriceDetailsViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If only view_empty_result is missing, the first three lookups succeed, id is left at
    // R.id.view_empty_result, and the message names that view.
    missingId: {
      id = R.id.price_recycler;
      RecyclerView priceRecycler = rootView.findViewById(id);
      if (priceRecycler == null) {
        break missingId;
      }

      id = R.id.scroll_view_price;
      NestedScrollView scrollViewPrice = rootView.findViewById(id);
      if (scrollViewPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_gwdd;
      TextView tvPriceGwdd = rootView.findViewById(id);
      if (tvPriceGwdd == null) {
        break missingId;
      }

      id = R.id.view_empty_result;
      EmptyResultView viewEmptyResult = rootView.findViewById(id);
      if (viewEmptyResult == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout.
      return new HhnyCmActivityPriceDetailsViewBinding((RelativeLayout) rootView, priceRecycler,
          scrollViewPrice, tvPriceGwdd, viewEmptyResult);
    }
    // getResourceName turns the failed id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
