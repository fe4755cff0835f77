/*
 * Binds the route plan entry layout. Its LinearLayout root holds start and end location rows, a
 * search row, an electric quantity setting row and several text views. inflate turns the layout
 * resource into views and passes the root to bind, which finds each of the eleven child views by
 * id in a fixed sequence and then builds the binding through the private constructor. If any
 * lookup returns null, binding stops at that view and throws a NullPointerException carrying its
 * resource name, so every public field of a returned binding is non-null. The fields are final and
 * hold the views found at bind time.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmActivtyRoutePlanBeforeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoutePlanEnd;

  @NonNull
  public final LinearLayout llRoutePlanStart;

  @NonNull
  public final RelativeLayout rlRoutePlanSearch;

  @NonNull
  public final RelativeLayout rlSettingElectricQuantity;

  @NonNull
  public final TextView startElectricQuantityTips;

  @NonNull
  public final TextView tvElectricQuantityValue;

  @NonNull
  public final TextView tvEndLocation;

  @NonNull
  public final TextView tvRoutePlanChange;

  @NonNull
  public final TextView tvStartElectricQuantity;

  @NonNull
  public final TextView tvStartLocation;

  @NonNull
  public final TextView tvStartPlan;

  /**
   * Only bind calls this constructor, after every lookup has succeeded; the argument order there
   * must match this parameter list, since many parameters share the TextView type.
   */
  private HhnyCmActivtyRoutePlanBeforeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoutePlanEnd, @NonNull LinearLayout llRoutePlanStart,
      @NonNull RelativeLayout rlRoutePlanSearch,
      @NonNull RelativeLayout rlSettingElectricQuantity,
      @NonNull TextView startElectricQuantityTips, @NonNull TextView tvElectricQuantityValue,
      @NonNull TextView tvEndLocation, @NonNull TextView tvRoutePlanChange,
      @NonNull TextView tvStartElectricQuantity, @NonNull TextView tvStartLocation,
      @NonNull TextView tvStartPlan) {
    this.rootView = rootView;
    this.llRoutePlanEnd = llRoutePlanEnd;
    this.llRoutePlanStart = llRoutePlanStart;
    this.rlRoutePlanSearch = rlRoutePlanSearch;
    this.rlSettingElectricQuantity = rlSettingElectricQuantity;
    this.startElectricQuantityTips = startElectricQuantityTips;
    this.tvElectricQuantityValue = tvElectricQuantityValue;
    this.tvEndLocation = tvEndLocation;
    this.tvRoutePlanChange = tvRoutePlanChange;
    this.tvStartElectricQuantity = tvStartElectricQuantity;
    this.tvStartLocation = tvStartLocation;
    this.tvStartPlan = tvStartPlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivtyRoutePlanBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's own layout_width and layout_height attributes are not
    // turned into layout params, and the returned view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivtyRoutePlanBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The view is added by hand below so that
    // bind receives the layout root rather than the parent, which the inflater would return when
    // attaching.
    View root = inflater.inflate(R.layout.hhny_cm_activty_route_plan_before, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivtyRoutePlanBeforeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The search order follows the field list. When two views are absent, only the first one in
      // this order is reported.
      id = R.id.ll_route_plan_end;
      LinearLayout llRoutePlanEnd = rootView.findViewById(id);
      if (llRoutePlanEnd == null) {
        break missingId;
      }

      id = R.id.ll_route_plan_start;
      LinearLayout llRoutePlanStart = rootView.findViewById(id);
      if (llRoutePlanStart == null) {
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

      id = R.id.tv_electric_quantity_value;
      TextView tvElectricQuantityValue = rootView.findViewById(id);
      if (tvElectricQuantityValue == null) {
        break missingId;
      }

      id = R.id.tv_end_location;
      TextView tvEndLocation = rootView.findViewById(id);
      if (tvEndLocation == null) {
        break missingId;
      }

      id = R.id.tv_route_plan_change;
      TextView tvRoutePlanChange = rootView.findViewById(id);
      if (tvRoutePlanChange == null) {
        break missingId;
      }

      id = R.id.tv_start_electric_quantity;
      TextView tvStartElectricQuantity = rootView.findViewById(id);
      if (tvStartElectricQuantity == null) {
        break missingId;
      }

      id = R.id.tv_start_location;
      TextView tvStartLocation = rootView.findViewById(id);
      if (tvStartLocation == null) {
        break missingId;
      }

      id = R.id.tv_start_plan;
      TextView tvStartPlan = rootView.findViewById(id);
      if (tvStartPlan == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new HhnyCmActivtyRoutePlanBeforeBinding((LinearLayout) rootView, llRoutePlanEnd,
          llRoutePlanStart, rlRoutePlanSearch, rlSettingElectricQuantity,
          startElectricQuantityTips, tvElectricQuantityValue, tvEndLocation, tvRoutePlanChange,
          tvStartElectricQuantity, tvStartLocation, tvStartPlan);
    }
    // Runs only after a break, when id holds the resource that was not found. getResourceName
    // itself throws Resources.NotFoundException if that id is unknown to the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
