/*
 * Gives typed access to the views of layout hhny_cm_dialog_route_plan_guide, whose root is a
 * RelativeLayout. Both inflate overloads build the view tree and delegate to bind. bind resolves
 * eight child views by id before it calls the private constructor. If any child is absent, binding
 * stops with a NullPointerException naming that id, so a returned binding never holds a null view.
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

import com.evrilin.chargemap.R;

public final class HhnyCmDialogRoutePlanGuideBinding implements ViewBinding {
  /**
   * This is the root that getRoot returns. Unlike the children, bind never checks it; bind only
   * casts it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClickSetting;

  @NonNull
  public final ImageView ivRouteGuide;

  /**
   * This is a nested RelativeLayout found by id rl_setting_electric_quantity. It is a separate
   * view from the root.
   */
  @NonNull
  public final RelativeLayout rlSettingElectricQuantity;

  /**
   * The field has no tv prefix because field names follow the ids, and this one comes from
   * start_electric_quantity_tips.
   */
  @NonNull
  public final TextView startElectricQuantityTips;

  @NonNull
  public final TextView tvElectricQuantityValue;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvStartElectricQuantity;

  /**
   * Only bind calls this, once all eight lookups have returned non-null views.
   */
  private HhnyCmDialogRoutePlanGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClickSetting, @NonNull ImageView ivRouteGuide,
      @NonNull RelativeLayout rlSettingElectricQuantity,
      @NonNull TextView startElectricQuantityTips, @NonNull TextView tvElectricQuantityValue,
      @NonNull TextView tvSetting, @NonNull TextView tvSkip,
      @NonNull TextView tvStartElectricQuantity) {
    this.rootView = rootView;
    this.ivClickSetting = ivClickSetting;
    this.ivRouteGuide = ivRouteGuide;
    this.rlSettingElectricQuantity = rlSettingElectricQuantity;
    this.startElectricQuantityTips = startElectricQuantityTips;
    this.tvElectricQuantityValue = tvElectricQuantityValue;
    this.tvSetting = tvSetting;
    this.tvSkip = tvSkip;
    this.tvStartElectricQuantity = tvStartElectricQuantity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmDialogRoutePlanGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the result detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmDialogRoutePlanGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false, so the inflater returns the layout's root rather than parent,
    // and bind receives that root.
    View root = inflater.inflate(R.layout.hhny_cm_dialog_route_plan_guide, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmDialogRoutePlanGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The labelled block lets each failed check skip the return. id keeps the last id tried, so
    // the error names the first missing child.
    missingId: {
      id = R.id.iv_click_setting;
      ImageView ivClickSetting = rootView.findViewById(id);
      if (ivClickSetting == null) {
        break missingId;
      }

      id = R.id.iv_route_guide;
      ImageView ivRouteGuide = rootView.findViewById(id);
      if (ivRouteGuide == null) {
        break missingId;
      }

      id = R.id.rl_setting_electric_quantity;
      // The cast at this assignment throws ClassCastException if the view found is not a
      // RelativeLayout. The same holds for every typed lookup here.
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

      id = R.id.tv_setting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_start_electric_quantity;
      TextView tvStartElectricQuantity = rootView.findViewById(id);
      if (tvStartElectricQuantity == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new HhnyCmDialogRoutePlanGuideBinding((RelativeLayout) rootView, ivClickSetting,
          ivRouteGuide, rlSettingElectricQuantity, startElectricQuantityTips,
          tvElectricQuantityValue, tvSetting, tvSkip, tvStartElectricQuantity);
    }
    // For example, if tv_skip is missing, the message ends with <package>:id/tv_skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
