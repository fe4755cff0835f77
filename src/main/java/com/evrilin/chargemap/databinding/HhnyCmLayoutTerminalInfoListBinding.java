package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.evrilin.chargemap.R;

/**
 * Typed references to the views of the hhny_cm_layout_terminal_info_list layout, as the view binding compiler writes them:
 * bind throws when a view with one of these ids is missing.
 */
public final class HhnyCmLayoutTerminalInfoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTerminalMore;

  @NonNull
  public final View moreTopLine;

  @NonNull
  public final RelativeLayout rlTerminal;

  @NonNull
  public final RecyclerView rvTerminal;

  private HhnyCmLayoutTerminalInfoListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTerminalMore, @NonNull View moreTopLine, @NonNull RelativeLayout rlTerminal, @NonNull RecyclerView rvTerminal) {
    this.rootView = rootView;
    this.llTerminalMore = llTerminalMore;
    this.moreTopLine = moreTopLine;
    this.rlTerminal = rlTerminal;
    this.rvTerminal = rvTerminal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmLayoutTerminalInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmLayoutTerminalInfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_layout_terminal_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmLayoutTerminalInfoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_terminal_more;
      LinearLayout llTerminalMore = rootView.findViewById(id);
      if (llTerminalMore == null) {
        break missingId;
      }

      id = R.id.more_top_line;
      View moreTopLine = rootView.findViewById(id);
      if (moreTopLine == null) {
        break missingId;
      }

      id = R.id.rl_terminal;
      RelativeLayout rlTerminal = rootView.findViewById(id);
      if (rlTerminal == null) {
        break missingId;
      }

      id = R.id.rv_terminal;
      RecyclerView rvTerminal = rootView.findViewById(id);
      if (rvTerminal == null) {
        break missingId;
      }

      return new HhnyCmLayoutTerminalInfoListBinding((LinearLayout) rootView, llTerminalMore, moreTopLine, rlTerminal, rvTerminal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
