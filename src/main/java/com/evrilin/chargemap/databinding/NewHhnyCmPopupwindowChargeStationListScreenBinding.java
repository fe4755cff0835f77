/*
 * Binds the new_hhny_cm_popupwindow_charge_station_list_screen layout to typed fields. The layout
 * is a LinearLayout root holding a close image, a RecyclerView, two text buttons, a result
 * container and two EmptyResultView instances. The inflate overloads hand the tree to bind. bind
 * casts the root first and then requires six ids in order. It returns the filled binding only when
 * all six are present, and otherwise throws for the first one absent.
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

public final class NewHhnyCmPopupwindowChargeStationListScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView. It is taken from the root itself, so it has no id check.
   */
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

  /**
   * viewNoData and viewNoNet have the same type. They differ only by the id each is found under:
   * R.id.view_no_data and R.id.view_no_net.
   */
  @NonNull
  public final EmptyResultView viewNoData;

  @NonNull
  public final EmptyResultView viewNoNet;

  private NewHhnyCmPopupwindowChargeStationListScreenBinding(@NonNull LinearLayout rootView,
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

  /**
   * Passes no parent and no attach. The returned root is detached, and its XML layout_ attributes
   * are not resolved against a container.
   */
  @NonNull
  public static NewHhnyCmPopupwindowChargeStationListScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewHhnyCmPopupwindowChargeStationListScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call, so the addView branch is the only attach, and it runs
    // before bind. A missing id then throws with the root already in parent.
    View root = inflater.inflate(R.layout.new_hhny_cm_popupwindow_charge_station_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHhnyCmPopupwindowChargeStationListScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Here the root cast is the first step, so a non-LinearLayout root throws ClassCastException
      // before any id is checked. id is still unassigned at this point. Each break is preceded by
      // an assignment, which keeps id definitely assigned for its use after the block.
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

      // rootView is passed twice, once as the root and once as llContainer.
      return new NewHhnyCmPopupwindowChargeStationListScreenBinding((LinearLayout) rootView,
          llContainer, llFilterResult, screenClose, screenRecycler, screenResetBtn, screenSureBtn,
          viewNoData, viewNoNet);
    }
    // id is whichever of the six ids was found absent first; for example, R.id.screen_recycler
    // when only the RecyclerView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
