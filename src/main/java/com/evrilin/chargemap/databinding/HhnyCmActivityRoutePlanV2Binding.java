/*
 * Gives typed, non-null references to the 24 child views of layout hhny_cm_activity_route_plan_v2,
 * plus its RelativeLayout root. The inflate overloads inflate that layout and pass the root to
 * bind, which can also be called on a root inflated elsewhere. bind looks each view up by id in a
 * fixed order and stops at the first id that resolves to nothing, throwing with that id's resource
 * name. Only when all 24 are found does it call the private constructor, whose final fields keep
 * those views for the life of the binding.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.evrilin.chargemap.R;
import com.evrilin.common.view.ClearEditText;

public final class HhnyCmActivityRoutePlanV2Binding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the other fields, it is not found by id; it is the view passed to
   * bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so callers get only TextView methods from this reference.
   */
  @NonNull
  public final TextView btnRoutePlanNavigation;

  @NonNull
  public final ClearEditText etSearchEndInput;

  @NonNull
  public final ClearEditText etSearchStartInput;

  @NonNull
  public final ImageView ivRoutePlanBack;

  @NonNull
  public final ImageView ivRoutePlanChange;

  @NonNull
  public final ImageView ivSetting;

  /**
   * lineSmall and viewMask are typed as plain View, so any View subclass with these ids is
   * accepted, but callers must cast to reach subclass methods.
   */
  @NonNull
  public final View lineSmall;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llPreference;

  @NonNull
  public final LinearLayout llRoutePlanEnd;

  @NonNull
  public final LinearLayout llRoutePlanOperating;

  @NonNull
  public final LinearLayout llRoutePlanStart;

  @NonNull
  public final LinearLayout llSelectPoint;

  /**
   * The binding only holds this map view; nothing in this class forwards lifecycle calls to it, so
   * any such calls are up to the caller.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RelativeLayout rlRoutePlanNavigation;

  @NonNull
  public final RelativeLayout rlRoutePlanSearch;

  @NonNull
  public final RelativeLayout rlSettingElectricQuantity;

  @NonNull
  public final TextView startElectricQuantityTips;

  @NonNull
  public final TextView tvCheckNumber;

  @NonNull
  public final TextView tvElectricQuantityValue;

  @NonNull
  public final TextView tvEqUnit;

  @NonNull
  public final TextView tvStartElectricQuantity;

  @NonNull
  public final View viewMask;

  /**
   * Private, so instances come only from bind. Besides the root, seven arguments are LinearLayout,
   * six are TextView and three are RelativeLayout, so a swapped pair of same-typed arguments would
   * still compile; the order must match the call in bind.
   */
  private HhnyCmActivityRoutePlanV2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnRoutePlanNavigation, @NonNull ClearEditText etSearchEndInput,
      @NonNull ClearEditText etSearchStartInput, @NonNull ImageView ivRoutePlanBack,
      @NonNull ImageView ivRoutePlanChange, @NonNull ImageView ivSetting,
      @NonNull View lineSmall, @NonNull LinearLayout llCollect, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout llPreference, @NonNull LinearLayout llRoutePlanEnd,
      @NonNull LinearLayout llRoutePlanOperating, @NonNull LinearLayout llRoutePlanStart,
      @NonNull LinearLayout llSelectPoint, @NonNull MapView mapView,
      @NonNull RelativeLayout rlRoutePlanNavigation, @NonNull RelativeLayout rlRoutePlanSearch,
      @NonNull RelativeLayout rlSettingElectricQuantity,
      @NonNull TextView startElectricQuantityTips, @NonNull TextView tvCheckNumber,
      @NonNull TextView tvElectricQuantityValue, @NonNull TextView tvEqUnit,
      @NonNull TextView tvStartElectricQuantity, @NonNull View viewMask) {
    this.rootView = rootView;
    this.btnRoutePlanNavigation = btnRoutePlanNavigation;
    this.etSearchEndInput = etSearchEndInput;
    this.etSearchStartInput = etSearchStartInput;
    this.ivRoutePlanBack = ivRoutePlanBack;
    this.ivRoutePlanChange = ivRoutePlanChange;
    this.ivSetting = ivSetting;
    this.lineSmall = lineSmall;
    this.llCollect = llCollect;
    this.llLocation = llLocation;
    this.llPreference = llPreference;
    this.llRoutePlanEnd = llRoutePlanEnd;
    this.llRoutePlanOperating = llRoutePlanOperating;
    this.llRoutePlanStart = llRoutePlanStart;
    this.llSelectPoint = llSelectPoint;
    this.mapView = mapView;
    this.rlRoutePlanNavigation = rlRoutePlanNavigation;
    this.rlRoutePlanSearch = rlRoutePlanSearch;
    this.rlSettingElectricQuantity = rlSettingElectricQuantity;
    this.startElectricQuantityTips = startElectricQuantityTips;
    this.tvCheckNumber = tvCheckNumber;
    this.tvElectricQuantityValue = tvElectricQuantityValue;
    this.tvEqUnit = tvEqUnit;
    this.tvStartElectricQuantity = tvStartElectricQuantity;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityRoutePlanV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityRoutePlanV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the false argument stops the inflater from
    // attaching; when asked, addView below attaches instead. With attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.hhny_cm_activity_route_plan_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so when attachToParent is true the root is already in
    // parent during the lookups.
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityRoutePlanV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each lookup either continues or breaks out to the throw after this block, with id left on
    // the missing view. Lookups run in alphabetical order of id name, so when several views are
    // absent, the one reported is the first in that order. For example, if both ll_collect and
    // view_mask are absent, only ll_collect is named and the lookups after it never run.
    missingId: {
      id = R.id.btn_route_plan_navigation;
      // findViewById searches the root and all of its descendants, so a view at any depth is
      // found; if two views share an id, the first one found is bound.
      TextView btnRoutePlanNavigation = rootView.findViewById(id);
      if (btnRoutePlanNavigation == null) {
        break missingId;
      }

      id = R.id.et_search_end_input;
      ClearEditText etSearchEndInput = rootView.findViewById(id);
      if (etSearchEndInput == null) {
        break missingId;
      }

      id = R.id.et_search_start_input;
      ClearEditText etSearchStartInput = rootView.findViewById(id);
      if (etSearchStartInput == null) {
        break missingId;
      }

      id = R.id.iv_route_plan_back;
      ImageView ivRoutePlanBack = rootView.findViewById(id);
      if (ivRoutePlanBack == null) {
        break missingId;
      }

      id = R.id.iv_route_plan_change;
      ImageView ivRoutePlanChange = rootView.findViewById(id);
      if (ivRoutePlanChange == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.line_small;
      View lineSmall = rootView.findViewById(id);
      if (lineSmall == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = rootView.findViewById(id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = rootView.findViewById(id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_preference;
      LinearLayout llPreference = rootView.findViewById(id);
      if (llPreference == null) {
        break missingId;
      }

      id = R.id.ll_route_plan_end;
      LinearLayout llRoutePlanEnd = rootView.findViewById(id);
      if (llRoutePlanEnd == null) {
        break missingId;
      }

      id = R.id.ll_route_plan_operating;
      LinearLayout llRoutePlanOperating = rootView.findViewById(id);
      if (llRoutePlanOperating == null) {
        break missingId;
      }

      id = R.id.ll_route_plan_start;
      LinearLayout llRoutePlanStart = rootView.findViewById(id);
      if (llRoutePlanStart == null) {
        break missingId;
      }

      id = R.id.ll_select_point;
      LinearLayout llSelectPoint = rootView.findViewById(id);
      if (llSelectPoint == null) {
        break missingId;
      }

      id = R.id.map_view;
      // A view with this id that is not a MapView makes the assignment's implicit cast throw
      // ClassCastException rather than reaching the missing-view message.
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rl_route_plan_navigation;
      RelativeLayout rlRoutePlanNavigation = rootView.findViewById(id);
      if (rlRoutePlanNavigation == null) {
        break missingId;
      }

      id = R.id.rl_route_plan_search;
      RelativeLayout rlRoutePlanSearch = rootView.findViewById(id);
      if (rlRoutePlanSearch == null) {
        break missingId;
      }

      id = R.id.rl_setting_electric_quantity;
      RelativeLayout rlSettingElectricQuantity = rootView.findViewById(id);
      if (rlSettingElectricQuantity == null) {
        break missingId;
      }

      id = R.id.start_electric_quantity_tips;
      TextView startElectricQuantityTips = rootView.findViewById(id);
      if (startElectricQuantityTips == null) {
        break missingId;
      }

      id = R.id.tv_check_number;
      TextView tvCheckNumber = rootView.findViewById(id);
      if (tvCheckNumber == null) {
        break missingId;
      }

      id = R.id.tv_electric_quantity_value;
      TextView tvElectricQuantityValue = rootView.findViewById(id);
      if (tvElectricQuantityValue == null) {
        break missingId;
      }

      id = R.id.tv_eq_unit;
      TextView tvEqUnit = rootView.findViewById(id);
      if (tvEqUnit == null) {
        break missingId;
      }

      id = R.id.tv_start_electric_quantity;
      TextView tvStartElectricQuantity = rootView.findViewById(id);
      if (tvStartElectricQuantity == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = rootView.findViewById(id);
      if (viewMask == null) {
        break missingId;
      }

      // Reached only after all 24 lookups returned non-null; the cast of rootView throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new HhnyCmActivityRoutePlanV2Binding((RelativeLayout) rootView,
          btnRoutePlanNavigation, etSearchEndInput, etSearchStartInput, ivRoutePlanBack,
          ivRoutePlanChange, ivSetting, lineSmall, llCollect, llLocation, llPreference,
          llRoutePlanEnd, llRoutePlanOperating, llRoutePlanStart, llSelectPoint, mapView,
          rlRoutePlanNavigation, rlRoutePlanSearch, rlSettingElectricQuantity,
          startElectricQuantityTips, tvCheckNumber, tvElectricQuantityValue, tvEqUnit,
          tvStartElectricQuantity, viewMask);
    }
    // getResourceName turns the int id left by the failed lookup into its resource name for the
    // message; it runs only on the break path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
