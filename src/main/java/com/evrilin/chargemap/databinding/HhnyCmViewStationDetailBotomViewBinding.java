/*
 * Binds the hhny_cm_view_station_detail_botom_view layout, whose top element is a LinearLayout, to
 * six typed view fields plus the root. Both inflate overloads create the tree and call bind. bind
 * either fills every field or throws for the first id it cannot find.
 * HhnyCmViewStationDetailBinding looks up the same ids directly, each under its own root.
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
import com.evrilin.chargemap.view.LockView;

public final class HhnyCmViewStationDetailBotomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomContainer;

  /**
   * This is the same object as rootView. bind takes it from the root instead of looking up an id,
   * so no id is ever checked or reported for it.
   */
  @NonNull
  public final LinearLayout stationDetailBottomTitle;

  @NonNull
  public final TextView stationDetailBtnCharge;

  @NonNull
  public final TextView stationDetailBtnNavigation;

  @NonNull
  public final TextView stationDetailTvComment;

  @NonNull
  public final LockView viewLock;

  private HhnyCmViewStationDetailBotomViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout stationDetailBottomTitle,
      @NonNull TextView stationDetailBtnCharge, @NonNull TextView stationDetailBtnNavigation,
      @NonNull TextView stationDetailTvComment, @NonNull LockView viewLock) {
    this.rootView = rootView;
    this.llBottomContainer = llBottomContainer;
    this.stationDetailBottomTitle = stationDetailBottomTitle;
    this.stationDetailBtnCharge = stationDetailBtnCharge;
    this.stationDetailBtnNavigation = stationDetailBtnNavigation;
    this.stationDetailTvComment = stationDetailTvComment;
    this.viewLock = viewLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewStationDetailBotomViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters to the inflater, and attach there is always false. The
   * addView branch does the attaching, so attachToParent may be true only with a non-null parent.
   */
  @NonNull
  public static HhnyCmViewStationDetailBotomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_view_station_detail_botom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewStationDetailBotomViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = rootView.findViewById(id);
      if (llBottomContainer == null) {
        break missingId;
      }

      // This cast runs before the button, comment and lock lookups. A root that is not a
      // LinearLayout therefore throws ClassCastException, even when some of those ids are also
      // absent.
      LinearLayout stationDetailBottomTitle = (LinearLayout) rootView;

      id = R.id.station_detail_btn_charge;
      TextView stationDetailBtnCharge = rootView.findViewById(id);
      if (stationDetailBtnCharge == null) {
        break missingId;
      }

      id = R.id.station_detail_btn_navigation;
      TextView stationDetailBtnNavigation = rootView.findViewById(id);
      if (stationDetailBtnNavigation == null) {
        break missingId;
      }

      id = R.id.station_detail_tv_comment;
      TextView stationDetailTvComment = rootView.findViewById(id);
      if (stationDetailTvComment == null) {
        break missingId;
      }

      id = R.id.view_lock;
      LockView viewLock = rootView.findViewById(id);
      if (viewLock == null) {
        break missingId;
      }

      return new HhnyCmViewStationDetailBotomViewBinding((LinearLayout) rootView,
          llBottomContainer, stationDetailBottomTitle, stationDetailBtnCharge,
          stationDetailBtnNavigation, stationDetailTvComment, viewLock);
    }
    // Only five ids can reach this point: ll_bottom_container, the two buttons, the comment text
    // and view_lock, checked in that order. The first one absent is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
