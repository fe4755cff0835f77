/*
 * Binds a layout whose only view is its TextView root, so bind looks up no children and returns a
 * binding whose single public field and getRoot refer to the same object.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargeserver.R;

public final class HhChargeserverViewMapBaiduBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView viewBaiduMap;

  private HhChargeserverViewMapBaiduBinding(@NonNull TextView rootView,
      @NonNull TextView viewBaiduMap) {
    this.rootView = rootView;
    this.viewBaiduMap = viewBaiduMap;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverViewMapBaiduBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverViewMapBaiduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.hh_chargeserver_view_map_baidu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverViewMapBaiduBinding bind(@NonNull View rootView) {
    // An explicit null check replaces the id lookups, since there is no child whose absence could
    // be reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the bound view; a root that is not a TextView throws ClassCastException.
    TextView viewBaiduMap = (TextView) rootView;

    return new HhChargeserverViewMapBaiduBinding((TextView) rootView, viewBaiduMap);
  }
}
