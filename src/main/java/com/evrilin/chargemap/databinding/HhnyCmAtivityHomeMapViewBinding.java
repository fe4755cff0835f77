/*
 * Wraps the inflated home-map layout: it keeps the RelativeLayout root plus six typed child views
 * that are found by id. Callers either pass a LayoutInflater to inflate, which builds the layout
 * and hands its root to bind, or call bind on a view hierarchy they already hold. bind searches
 * for the children in a fixed order. It returns a binding only when all six are found, and
 * otherwise throws with the name of the first id it could not find. Every field is final and set
 * once in the private constructor, so a binding never changes after it is created.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.ActivityView;
import com.evrilin.chargemap.view.HomeMapGuideView;
import com.evrilin.chargemap.view.HomeMapNavView;
import com.evrilin.chargemap.view.HomeMapViewV2;

public final class HhnyCmAtivityHomeMapViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActivityView activityView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final View topMask;

  @NonNull
  public final HomeMapViewV2 viewHomeMap;

  @NonNull
  public final HomeMapGuideView viewHomeMapGuide;

  @NonNull
  public final HomeMapNavView viewHomeMapNav;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private HhnyCmAtivityHomeMapViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityView activityView, @NonNull CoordinatorLayout coordinator,
      @NonNull View topMask, @NonNull HomeMapViewV2 viewHomeMap,
      @NonNull HomeMapGuideView viewHomeMapGuide, @NonNull HomeMapNavView viewHomeMapNav) {
    this.rootView = rootView;
    this.activityView = activityView;
    this.coordinator = coordinator;
    this.topMask = topMask;
    this.viewHomeMap = viewHomeMap;
    this.viewHomeMapGuide = viewHomeMapGuide;
    this.viewHomeMapNav = viewHomeMapNav;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmAtivityHomeMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is inflated without a parent's layout
    // params and comes back unattached, so the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmAtivityHomeMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own top view rather than the
    // parent, and that is the view bind needs; the parent still supplies its layout params.
    // Attaching is done by hand afterwards, so when attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.hhny_cm_ativity_home_map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmAtivityHomeMapViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing only the first is
      // reported: if both coordinator and top_mask are absent, the message names coordinator.
      id = R.id.activity_view;
      ActivityView activityView = rootView.findViewById(id);
      if (activityView == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = rootView.findViewById(id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.top_mask;
      View topMask = rootView.findViewById(id);
      if (topMask == null) {
        break missingId;
      }

      id = R.id.view_home_map;
      HomeMapViewV2 viewHomeMap = rootView.findViewById(id);
      if (viewHomeMap == null) {
        break missingId;
      }

      id = R.id.view_home_map_guide;
      HomeMapGuideView viewHomeMapGuide = rootView.findViewById(id);
      if (viewHomeMapGuide == null) {
        break missingId;
      }

      id = R.id.view_home_map_nav;
      HomeMapNavView viewHomeMapNav = rootView.findViewById(id);
      if (viewHomeMapNav == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new HhnyCmAtivityHomeMapViewBinding((RelativeLayout) rootView, activityView,
          coordinator, topMask, viewHomeMap, viewHomeMapGuide, viewHomeMapNav);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception text
    // says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
