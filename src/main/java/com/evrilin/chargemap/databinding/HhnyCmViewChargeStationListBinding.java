package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.common.view.EmptyResultView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HhnyCmViewChargeStationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * chargeListNoData and chargeListNoNet are separate EmptyResultView instances with distinct ids,
   * so each is reached through its own field.
   */
  @NonNull
  public final EmptyResultView chargeListNoData;

  @NonNull
  public final EmptyResultView chargeListNoNet;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Typed as AppCompatImageView, while ivArrow is a plain ImageView. The assignment in bind casts
   * to the declared type, so iv_charge_screen must be that class or a subclass in the layout.
   */
  @NonNull
  public final AppCompatImageView ivChargeScreen;

  @NonNull
  public final RelativeLayout rlCurrentSort;

  /**
   * rvFilter and stationListRecycler share the RecyclerView type and are told apart only by id.
   * Swapping their positions in the constructor call would still compile.
   */
  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RecyclerView stationListRecycler;

  @NonNull
  public final SmartRefreshLayout stationListRefresh;

  @NonNull
  public final LinearLayout stationListTopScreenLly;

  @NonNull
  public final TextView stationListTopTv;

  @NonNull
  public final NestedScrollView stationScrollView;

  @NonNull
  public final TextView tvChargeScreen;

  @NonNull
  public final TextView tvCurrentSort;

  private HhnyCmViewChargeStationListBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyResultView chargeListNoData, @NonNull EmptyResultView chargeListNoNet,
      @NonNull ImageView ivArrow, @NonNull AppCompatImageView ivChargeScreen,
      @NonNull RelativeLayout rlCurrentSort, @NonNull RecyclerView rvFilter,
      @NonNull RecyclerView stationListRecycler, @NonNull SmartRefreshLayout stationListRefresh,
      @NonNull LinearLayout stationListTopScreenLly, @NonNull TextView stationListTopTv,
      @NonNull NestedScrollView stationScrollView, @NonNull TextView tvChargeScreen,
      @NonNull TextView tvCurrentSort) {
    this.rootView = rootView;
    this.chargeListNoData = chargeListNoData;
    this.chargeListNoNet = chargeListNoNet;
    this.ivArrow = ivArrow;
    this.ivChargeScreen = ivChargeScreen;
    this.rlCurrentSort = rlCurrentSort;
    this.rvFilter = rvFilter;
    this.stationListRecycler = stationListRecycler;
    this.stationListRefresh = stationListRefresh;
    this.stationListTopScreenLly = stationListTopScreenLly;
    this.stationListTopTv = stationListTopTv;
    this.stationScrollView = stationScrollView;
    this.tvChargeScreen = tvChargeScreen;
    this.tvCurrentSort = tvCurrentSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewChargeStationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewChargeStationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the layout root rather than parent. When
    // attachToParent is true, parent must be non-null and receives the root as its last child.
    View root = inflater.inflate(R.layout.hhny_cm_view_charge_station_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewChargeStationListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first miss. If station_list_refresh were absent, the seven lookups
    // before it would succeed, the exception would name station_list_refresh, and the five after
    // it would never run.
    missingId: {
      id = R.id.charge_list_no_data;
      EmptyResultView chargeListNoData = rootView.findViewById(id);
      if (chargeListNoData == null) {
        break missingId;
      }

      id = R.id.charge_list_no_net;
      EmptyResultView chargeListNoNet = rootView.findViewById(id);
      if (chargeListNoNet == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_charge_screen;
      AppCompatImageView ivChargeScreen = rootView.findViewById(id);
      if (ivChargeScreen == null) {
        break missingId;
      }

      id = R.id.rl_current_sort;
      RelativeLayout rlCurrentSort = rootView.findViewById(id);
      if (rlCurrentSort == null) {
        break missingId;
      }

      id = R.id.rv_filter;
      RecyclerView rvFilter = rootView.findViewById(id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.station_list_recycler;
      RecyclerView stationListRecycler = rootView.findViewById(id);
      if (stationListRecycler == null) {
        break missingId;
      }

      id = R.id.station_list_refresh;
      SmartRefreshLayout stationListRefresh = rootView.findViewById(id);
      if (stationListRefresh == null) {
        break missingId;
      }

      id = R.id.station_list_top_screen_lly;
      LinearLayout stationListTopScreenLly = rootView.findViewById(id);
      if (stationListTopScreenLly == null) {
        break missingId;
      }

      id = R.id.station_list_top_tv;
      TextView stationListTopTv = rootView.findViewById(id);
      if (stationListTopTv == null) {
        break missingId;
      }

      id = R.id.station_scroll_view;
      NestedScrollView stationScrollView = rootView.findViewById(id);
      if (stationScrollView == null) {
        break missingId;
      }

      id = R.id.tv_charge_screen;
      TextView tvChargeScreen = rootView.findViewById(id);
      if (tvChargeScreen == null) {
        break missingId;
      }

      id = R.id.tv_current_sort;
      TextView tvCurrentSort = rootView.findViewById(id);
      if (tvCurrentSort == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found views. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new HhnyCmViewChargeStationListBinding((LinearLayout) rootView, chargeListNoData,
          chargeListNoNet, ivArrow, ivChargeScreen, rlCurrentSort, rvFilter, stationListRecycler,
          stationListRefresh, stationListTopScreenLly, stationListTopTv, stationScrollView,
          tvChargeScreen, tvCurrentSort);
    }
    // Resolves the int id to its package:id/entry name, so the failure names an entry such as
    // id/tv_current_sort rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
