/*
 * Binds the stop-discount notice popup: a root RelativeLayout and the notice text view inside it.
 * inflate creates the layout and passes its root to bind. bind finds tvNotice by id and throws an
 * exception naming that id when it is absent.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmPopupwindowStopDiscountNoticeBgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvNotice;

  private HhnyCmPopupwindowStopDiscountNoticeBgBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmPopupwindowStopDiscountNoticeBgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmPopupwindowStopDiscountNoticeBgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so attaching stays the caller's choice; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.hhny_cm_popupwindow_stop_discount_notice_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmPopupwindowStopDiscountNoticeBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_notice;
      // This is the only required child, so a missing tv_notice is the only lookup failure bind
      // can report.
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      return new HhnyCmPopupwindowStopDiscountNoticeBgBinding((RelativeLayout) rootView, tvNotice);
    }
    // Example: if tv_notice is absent, id holds R.id.tv_notice and its full resource name is added
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
