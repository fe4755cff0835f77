/*
 * Gives code typed handles on the views of the hhny_cm_item_search_result layout. Either inflate
 * overload builds the layout and passes its root to bind. bind looks up each required child by id
 * and stops at the first one that is absent; otherwise it hands them all to the private
 * constructor. The root is kept twice, as rootView behind getRoot and as the public
 * rlItemSearchResult field, so both point at the same RelativeLayout.
 */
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
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemSearchResultType;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llChargeStationType;

  @NonNull
  public final LinearLayout llSearchResultDistance;

  @NonNull
  public final RelativeLayout rlItemSearchResult;

  @NonNull
  public final TextView tvItemChargeStationType;

  @NonNull
  public final TextView tvItemSearchResultDescribe;

  @NonNull
  public final TextView tvItemSearchResultDistance;

  @NonNull
  public final TextView tvItemSearchResultLine;

  @NonNull
  public final TextView tvItemSearchResultTitle;

  @NonNull
  public final TextView tvNoMoreResult;

  private HhnyCmItemSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemSearchResultType, @NonNull View line,
      @NonNull LinearLayout llChargeStationType, @NonNull LinearLayout llSearchResultDistance,
      @NonNull RelativeLayout rlItemSearchResult, @NonNull TextView tvItemChargeStationType,
      @NonNull TextView tvItemSearchResultDescribe, @NonNull TextView tvItemSearchResultDistance,
      @NonNull TextView tvItemSearchResultLine, @NonNull TextView tvItemSearchResultTitle,
      @NonNull TextView tvNoMoreResult) {
    this.rootView = rootView;
    this.ivItemSearchResultType = ivItemSearchResultType;
    this.line = line;
    this.llChargeStationType = llChargeStationType;
    this.llSearchResultDistance = llSearchResultDistance;
    this.rlItemSearchResult = rlItemSearchResult;
    this.tvItemChargeStationType = tvItemChargeStationType;
    this.tvItemSearchResultDescribe = tvItemSearchResultDescribe;
    this.tvItemSearchResultDistance = tvItemSearchResultDistance;
    this.tvItemSearchResultLine = tvItemSearchResultLine;
    this.tvItemSearchResultTitle = tvItemSearchResultTitle;
    this.tvNoMoreResult = tvNoMoreResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachToRoot stays false so inflate
    // returns the item itself rather than the parent, and attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.hhny_cm_item_search_result, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException at addView, so callers
    // that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return HhnyCmItemSearchResultBinding.bind(root);
  }

  @NonNull
  public static HhnyCmItemSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found; a full pass returns from inside and never reaches the throw below.
    missingId: {
      id = R.id.iv_item_search_result_type;
      // findViewById searches the whole subtree including the root; a view found with the wrong
      // type throws ClassCastException here instead of taking the missing-id path.
      ImageView ivItemSearchResultType = (ImageView) rootView.findViewById(id);
      if (ivItemSearchResultType == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_charge_station_type;
      LinearLayout llChargeStationType = (LinearLayout) rootView.findViewById(id);
      if (llChargeStationType == null) {
        break missingId;
      }

      id = R.id.ll_search_result_distance;
      LinearLayout llSearchResultDistance = (LinearLayout) rootView.findViewById(id);
      if (llSearchResultDistance == null) {
        break missingId;
      }

      // No lookup: the root itself is the item container, so this cast fails with
      // ClassCastException if the layout's top view is not a RelativeLayout.
      RelativeLayout rlItemSearchResult = (RelativeLayout) rootView;

      id = R.id.tv_item_charge_station_type;
      TextView tvItemChargeStationType = (TextView) rootView.findViewById(id);
      if (tvItemChargeStationType == null) {
        break missingId;
      }

      id = R.id.tv_item_search_result_describe;
      TextView tvItemSearchResultDescribe = (TextView) rootView.findViewById(id);
      if (tvItemSearchResultDescribe == null) {
        break missingId;
      }

      id = R.id.tv_item_search_result_distance;
      TextView tvItemSearchResultDistance = (TextView) rootView.findViewById(id);
      if (tvItemSearchResultDistance == null) {
        break missingId;
      }

      id = R.id.tv_item_search_result_line;
      TextView tvItemSearchResultLine = (TextView) rootView.findViewById(id);
      if (tvItemSearchResultLine == null) {
        break missingId;
      }

      id = R.id.tv_item_search_result_title;
      TextView tvItemSearchResultTitle = (TextView) rootView.findViewById(id);
      if (tvItemSearchResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_no_more_result;
      TextView tvNoMoreResult = (TextView) rootView.findViewById(id);
      if (tvNoMoreResult == null) {
        break missingId;
      }

      return new HhnyCmItemSearchResultBinding((RelativeLayout) rootView, ivItemSearchResultType,
          line, llChargeStationType, llSearchResultDistance, rlItemSearchResult,
          tvItemChargeStationType, tvItemSearchResultDescribe, tvItemSearchResultDistance,
          tvItemSearchResultLine, tvItemSearchResultTitle, tvNoMoreResult);
    }
    // getResourceName turns the numeric id into package:type/entry form; if, say, the title view
    // is absent, the message ends in id/tv_item_search_result_title, the first gap in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
