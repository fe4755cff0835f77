/*
 * Binds a map layout with a RelativeLayout root that exposes a TextureMapView, a center-marker
 * ImageView and a TextView. Either inflate overload passes the loaded root to bind. bind resolves
 * the three children by id in a fixed order and throws on the first one it cannot find.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.TextureMapView;
import com.evrilin.chargemap.R;

public final class HhnyCmViewMapGaodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCenterMarker;

  @NonNull
  public final TextView tvCheckNumber;

  /**
   * The binding only stores this map view. Nothing in this class forwards lifecycle calls to it.
   */
  @NonNull
  public final TextureMapView viewMap;

  private HhnyCmViewMapGaodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCenterMarker, @NonNull TextView tvCheckNumber,
      @NonNull TextureMapView viewMap) {
    this.rootView = rootView;
    this.ivCenterMarker = ivCenterMarker;
    this.tvCheckNumber = tvCheckNumber;
    this.viewMap = viewMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewMapGaodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewMapGaodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.hhny_cm_view_map_gaode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewMapGaodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // For example, if iv_center_marker and tv_check_number are found but view_map is not, id
    // equals R.id.view_map at the break, and the exception names that view.
    missingId: {
      id = R.id.iv_center_marker;
      ImageView ivCenterMarker = rootView.findViewById(id);
      if (ivCenterMarker == null) {
        break missingId;
      }

      id = R.id.tv_check_number;
      TextView tvCheckNumber = rootView.findViewById(id);
      if (tvCheckNumber == null) {
        break missingId;
      }

      id = R.id.view_map;
      TextureMapView viewMap = rootView.findViewById(id);
      if (viewMap == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before any wrong root type.
      return new HhnyCmViewMapGaodeBinding((RelativeLayout) rootView, ivCenterMarker, tvCheckNumber,
          viewMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
