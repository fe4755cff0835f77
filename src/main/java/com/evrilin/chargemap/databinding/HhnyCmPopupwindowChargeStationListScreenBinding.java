/*
 * Holds typed references to the views of the charge station list filter popup so callers skip
 * repeated lookups. Both inflate overloads build the layout and pass its root to bind. bind looks
 * up each required child by id in a fixed order and builds the holder only when every one is
 * found; otherwise it throws an exception naming the first id it could not find. The root
 * LinearLayout is returned by getRoot and is also stored as llContainer, so both refer to the same
 * object.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.common.view.EmptyResultView;

public final class HhnyCmPopupwindowChargeStationListScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llFilterResult;

  @NonNull
  public final ImageView screenClose;

  @NonNull
  public final RecyclerView screenRecycler;

  @NonNull
  public final TextView screenResetBtn;

  @NonNull
  public final TextView screenSureBtn;

  @NonNull
  public final EmptyResultView viewNoData;

  @NonNull
  public final EmptyResultView viewNoNet;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private HhnyCmPopupwindowChargeStationListScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llFilterResult,
      @NonNull ImageView screenClose, @NonNull RecyclerView screenRecycler,
      @NonNull TextView screenResetBtn, @NonNull TextView screenSureBtn,
      @NonNull EmptyResultView viewNoData, @NonNull EmptyResultView viewNoNet) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.llFilterResult = llFilterResult;
    this.screenClose = screenClose;
    this.screenRecycler = screenRecycler;
    this.screenResetBtn = screenResetBtn;
    this.screenSureBtn = screenSureBtn;
    this.viewNoData = viewNoData;
    this.viewNoNet = viewNoNet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmPopupwindowChargeStationListScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmPopupwindowChargeStationListScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still
    // supplies its layout params; attaching is done on the next lines when it is asked for.
    View root = inflater.inflate(R.layout.hhny_cm_popupwindow_charge_station_list_screen, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmPopupwindowChargeStationListScreenBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id of the view that
    // was not found.
    int id;
    missingId: {
      // The root is the container itself, so no lookup can fail here; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_filter_result;
      LinearLayout llFilterResult = rootView.findViewById(id);
      if (llFilterResult == null) {
        break missingId;
      }

      id = R.id.screen_close;
      ImageView screenClose = rootView.findViewById(id);
      if (screenClose == null) {
        break missingId;
      }

      id = R.id.screen_recycler;
      RecyclerView screenRecycler = rootView.findViewById(id);
      if (screenRecycler == null) {
        break missingId;
      }

      id = R.id.screen_reset_btn;
      TextView screenResetBtn = rootView.findViewById(id);
      if (screenResetBtn == null) {
        break missingId;
      }

      id = R.id.screen_sure_btn;
      TextView screenSureBtn = rootView.findViewById(id);
      if (screenSureBtn == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      EmptyResultView viewNoData = rootView.findViewById(id);
      if (viewNoData == null) {
        break missingId;
      }

      id = R.id.view_no_net;
      EmptyResultView viewNoNet = rootView.findViewById(id);
      if (viewNoNet == null) {
        break missingId;
      }

      return new HhnyCmPopupwindowChargeStationListScreenBinding((LinearLayout) rootView,
          llContainer, llFilterResult, screenClose, screenRecycler, screenResetBtn, screenSureBtn,
          viewNoData, viewNoNet);
    }
    // Example: if screen_close is absent, id still holds R.id.screen_close, so the message ends
    // with that resource's full name, ending in "id/screen_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
