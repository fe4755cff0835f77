/*
 * Wraps the terminal info screen layout: inflate builds the view tree from the layout resource and
 * hands its root to bind. bind looks up the refresh layout, the recycler list and the empty-result
 * view by id and stores them in final fields. Lookups run in a fixed order, and the first absent
 * id aborts binding with a NullPointerException naming that id, so a constructed binding holds all
 * three views. getRoot returns the ConstraintLayout root.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.common.view.EmptyResultView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HhnyCmActivityTerminalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTerminalInfo;

  @NonNull
  public final EmptyResultView terminalListNoNet;

  private HhnyCmActivityTerminalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvTerminalInfo,
      @NonNull EmptyResultView terminalListNoNet) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvTerminalInfo = rvTerminalInfo;
    this.terminalListNoNet = terminalListNoNet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityTerminalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityTerminalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.hhny_cm_activity_terminal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityTerminalInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_terminal_info;
      RecyclerView rvTerminalInfo = rootView.findViewById(id);
      if (rvTerminalInfo == null) {
        break missingId;
      }

      id = R.id.terminal_list_no_net;
      EmptyResultView terminalListNoNet = rootView.findViewById(id);
      if (terminalListNoNet == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root throws
      // ClassCastException here instead of reaching the missing-view message.
      return new HhnyCmActivityTerminalInfoBinding((ConstraintLayout) rootView, refreshLayout,
          rvTerminalInfo, terminalListNoNet);
    }
    // getResourceName gives the full package:type/name form, so the message reads like "Missing
    // required view with ID: <package>:id/rv_terminal_info".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
