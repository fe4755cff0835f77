/*
 * Wraps the hhny_cm_item_station_detail_price_details layout, a LinearLayout of six text views, in
 * an object with one final field per view. bind looks them up in a fixed order and either builds
 * the binding or throws, naming the first absent id. Both inflate overloads end in bind, so a
 * binding never exists with a missing view.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmItemStationDetailPriceDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView priceItemEle;

  @NonNull
  public final TextView priceItemMoney;

  @NonNull
  public final TextView priceItemService;

  @NonNull
  public final TextView priceItemTime;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvOriginalServicePrice;

  private HhnyCmItemStationDetailPriceDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView priceItemEle, @NonNull TextView priceItemMoney,
      @NonNull TextView priceItemService, @NonNull TextView priceItemTime,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvOriginalServicePrice) {
    this.rootView = rootView;
    this.priceItemEle = priceItemEle;
    this.priceItemMoney = priceItemMoney;
    this.priceItemService = priceItemService;
    this.priceItemTime = priceItemTime;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvOriginalServicePrice = tvOriginalServicePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemStationDetailPriceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container-generated layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemStationDetailPriceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params for that
    // container but returns the row itself.
    View root = inflater.inflate(R.layout.hhny_cm_item_station_detail_price_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HhnyCmItemStationDetailPriceDetailsBinding.bind(root);
  }

  @NonNull
  public static HhnyCmItemStationDetailPriceDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The break statements jump to the end of this block, skipping the return; id is declared
    // outside it so its value survives the jump.
    missingId: {
      id = R.id.price_item_ele;
      // None of the six views is the root itself; each is found by id within the tree below the
      // LinearLayout.
      TextView priceItemEle = (TextView) rootView.findViewById(id);
      if (priceItemEle == null) {
        break missingId;
      }

      id = R.id.price_item_money;
      TextView priceItemMoney = (TextView) rootView.findViewById(id);
      if (priceItemMoney == null) {
        break missingId;
      }

      id = R.id.price_item_service;
      TextView priceItemService = (TextView) rootView.findViewById(id);
      if (priceItemService == null) {
        break missingId;
      }

      id = R.id.price_item_time;
      TextView priceItemTime = (TextView) rootView.findViewById(id);
      if (priceItemTime == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = (TextView) rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_service_price;
      TextView tvOriginalServicePrice = (TextView) rootView.findViewById(id);
      if (tvOriginalServicePrice == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass, so a root that is not a LinearLayout
      // fails with ClassCastException at this point rather than earlier.
      return new HhnyCmItemStationDetailPriceDetailsBinding((LinearLayout) rootView, priceItemEle,
          priceItemMoney, priceItemService, priceItemTime, tvOriginalPrice,
          tvOriginalServicePrice);
    }
    // With tv_original_price absent but the four price_item views present, the message names
    // id/tv_original_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
