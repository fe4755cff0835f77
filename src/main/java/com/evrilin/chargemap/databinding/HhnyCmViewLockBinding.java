/*
 * Binds a layout with a RelativeLayout root and a single TextView, which bind resolves by id after
 * inflate loads the layout.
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

public final class HhnyCmViewLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvStationDetailLock;

  private HhnyCmViewLockBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvStationDetailLock) {
    this.rootView = rootView;
    this.tvStationDetailLock = tvStationDetailLock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added to it explicitly.
    View root = inflater.inflate(R.layout.hhny_cm_view_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewLockBinding bind(@NonNull View rootView) {
    // With only one lookup, the failing id is already known at the null check, so the throw sits
    // inline and no labeled block is needed.
    int id = R.id.tv_station_detail_lock;
    TextView tvStationDetailLock = rootView.findViewById(id);
    if (tvStationDetailLock == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast comes after the lookup. A missing text view is therefore reported even when the
    // root is also of the wrong type.
    return new HhnyCmViewLockBinding((RelativeLayout) rootView, tvStationDetailLock);
  }
}
