/*
 * Binds the hhny_cm_activity_preference_set layout, whose root is a FrameLayout, to fourteen final
 * view fields. inflate builds the tree and passes its root to bind. bind resolves each id under
 * that root in declaration order. It stops with a NullPointerException at the first id it cannot
 * find, and otherwise builds the binding through the private constructor.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.DoubleSeekBar;
import com.evrilin.chargemap.view.seekbar.CustomSeekBar;

public final class HhnyCmActivityPreferenceSetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a TextView despite its name, so callers see only TextView and View methods and attach
   * click handling the same way as on any other view.
   */
  @NonNull
  public final TextView btnConfirm;

  /**
   * The DoubleSeekBar and both CustomSeekBar fields are app-defined views; this class only holds
   * the references, and reading or setting their values is left to the caller.
   */
  @NonNull
  public final DoubleSeekBar doubleSeekBar;

  @NonNull
  public final CustomSeekBar preferenceSeekLastDistance;

  @NonNull
  public final CustomSeekBar preferenceSeekMaxDistance;

  @NonNull
  public final RecyclerView rvPreferenceType;

  @NonNull
  public final RecyclerView rvRoutePreference;

  /**
   * Each current-distance field has a matching title field, and all four are required, so a layout
   * that lacks either one of a pair fails in bind.
   */
  @NonNull
  public final TextView tvCurrentLastDistance;

  @NonNull
  public final TextView tvCurrentLastDistanceTitle;

  @NonNull
  public final TextView tvCurrentMaxDistance;

  @NonNull
  public final TextView tvCurrentMaxDistanceTitle;

  @NonNull
  public final TextView tvPreferenceElectric;

  @NonNull
  public final TextView tvPreferenceElectricTitle;

  @NonNull
  public final TextView tvPreferenceTypeTitle;

  @NonNull
  public final TextView tvRoutePreferenceTitle;

  /**
   * Private; bind is the only caller and passes views it has already checked to be non-null.
   */
  private HhnyCmActivityPreferenceSetBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnConfirm, @NonNull DoubleSeekBar doubleSeekBar,
      @NonNull CustomSeekBar preferenceSeekLastDistance,
      @NonNull CustomSeekBar preferenceSeekMaxDistance, @NonNull RecyclerView rvPreferenceType,
      @NonNull RecyclerView rvRoutePreference, @NonNull TextView tvCurrentLastDistance,
      @NonNull TextView tvCurrentLastDistanceTitle, @NonNull TextView tvCurrentMaxDistance,
      @NonNull TextView tvCurrentMaxDistanceTitle, @NonNull TextView tvPreferenceElectric,
      @NonNull TextView tvPreferenceElectricTitle, @NonNull TextView tvPreferenceTypeTitle,
      @NonNull TextView tvRoutePreferenceTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.doubleSeekBar = doubleSeekBar;
    this.preferenceSeekLastDistance = preferenceSeekLastDistance;
    this.preferenceSeekMaxDistance = preferenceSeekMaxDistance;
    this.rvPreferenceType = rvPreferenceType;
    this.rvRoutePreference = rvRoutePreference;
    this.tvCurrentLastDistance = tvCurrentLastDistance;
    this.tvCurrentLastDistanceTitle = tvCurrentLastDistanceTitle;
    this.tvCurrentMaxDistance = tvCurrentMaxDistance;
    this.tvCurrentMaxDistanceTitle = tvCurrentMaxDistanceTitle;
    this.tvPreferenceElectric = tvPreferenceElectric;
    this.tvPreferenceElectricTitle = tvPreferenceElectricTitle;
    this.tvPreferenceTypeTitle = tvPreferenceTypeTitle;
    this.tvRoutePreferenceTitle = tvRoutePreferenceTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates without a parent, so no LayoutParams are generated for the root.
   */
  @NonNull
  public static HhnyCmActivityPreferenceSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityPreferenceSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies LayoutParams here; attaching is done separately so that
    // bind receives the new FrameLayout root rather than the parent.
    View root = inflater.inflate(R.layout.hhny_cm_activity_preference_set, parent, false);
    // With attachToParent true the parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityPreferenceSetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break leaves id set to the failed lookup: if double_seek_bar is missing, btn_confirm has
    // already passed, id equals R.id.double_seek_bar, and control jumps to the throw below the
    // block.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.double_seek_bar;
      DoubleSeekBar doubleSeekBar = rootView.findViewById(id);
      if (doubleSeekBar == null) {
        break missingId;
      }

      id = R.id.preference_seek_last_distance;
      CustomSeekBar preferenceSeekLastDistance = rootView.findViewById(id);
      if (preferenceSeekLastDistance == null) {
        break missingId;
      }

      id = R.id.preference_seek_max_distance;
      CustomSeekBar preferenceSeekMaxDistance = rootView.findViewById(id);
      if (preferenceSeekMaxDistance == null) {
        break missingId;
      }

      id = R.id.rv_preference_type;
      RecyclerView rvPreferenceType = rootView.findViewById(id);
      if (rvPreferenceType == null) {
        break missingId;
      }

      id = R.id.rv_route_preference;
      RecyclerView rvRoutePreference = rootView.findViewById(id);
      if (rvRoutePreference == null) {
        break missingId;
      }

      id = R.id.tv_current_last_distance;
      TextView tvCurrentLastDistance = rootView.findViewById(id);
      if (tvCurrentLastDistance == null) {
        break missingId;
      }

      id = R.id.tv_current_last_distance_title;
      TextView tvCurrentLastDistanceTitle = rootView.findViewById(id);
      if (tvCurrentLastDistanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_max_distance;
      TextView tvCurrentMaxDistance = rootView.findViewById(id);
      if (tvCurrentMaxDistance == null) {
        break missingId;
      }

      id = R.id.tv_current_max_distance_title;
      TextView tvCurrentMaxDistanceTitle = rootView.findViewById(id);
      if (tvCurrentMaxDistanceTitle == null) {
        break missingId;
      }

      id = R.id.tv_preference_electric;
      TextView tvPreferenceElectric = rootView.findViewById(id);
      if (tvPreferenceElectric == null) {
        break missingId;
      }

      id = R.id.tv_preference_electric_title;
      TextView tvPreferenceElectricTitle = rootView.findViewById(id);
      if (tvPreferenceElectricTitle == null) {
        break missingId;
      }

      id = R.id.tv_preference_type_title;
      TextView tvPreferenceTypeTitle = rootView.findViewById(id);
      if (tvPreferenceTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_route_preference_title;
      TextView tvRoutePreferenceTitle = rootView.findViewById(id);
      if (tvRoutePreferenceTitle == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument is non-null.
      return new HhnyCmActivityPreferenceSetBinding((FrameLayout) rootView, btnConfirm,
          doubleSeekBar, preferenceSeekLastDistance, preferenceSeekMaxDistance, rvPreferenceType,
          rvRoutePreference, tvCurrentLastDistance, tvCurrentLastDistanceTitle,
          tvCurrentMaxDistance, tvCurrentMaxDistanceTitle, tvPreferenceElectric,
          tvPreferenceElectricTitle, tvPreferenceTypeTitle, tvRoutePreferenceTitle);
    }
    // Converts the numeric id into its package:id/name form so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
