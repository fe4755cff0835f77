/*
 * Binds one route detail address row: a ConstraintLayout root with a nested container, a logo,
 * four text fields and three plain decorative views. inflate creates the row and passes its root
 * to bind. bind looks up the nine children by id in a fixed order and builds the holder only when
 * all are found. A missing view stops the lookups at once, and the exception names that view's id.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmRouteDetailAddressItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAddressName;

  @NonNull
  public final TextView tvArrive;

  @NonNull
  public final TextView tvRunDistance;

  @NonNull
  public final TextView tvSoc;

  @NonNull
  public final View viewCircle;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Private, so each holder comes from bind with every reference already checked non-null.
   */
  private HhnyCmRouteDetailAddressItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivLogo,
      @NonNull TextView tvAddressName, @NonNull TextView tvArrive, @NonNull TextView tvRunDistance,
      @NonNull TextView tvSoc, @NonNull View viewCircle, @NonNull View viewLine1,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivLogo = ivLogo;
    this.tvAddressName = tvAddressName;
    this.tvArrive = tvArrive;
    this.tvRunDistance = tvRunDistance;
    this.tvSoc = tvSoc;
    this.viewCircle = viewCircle;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmRouteDetailAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmRouteDetailAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, which suits rows created for a list;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hhny_cm_route_detail_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmRouteDetailAddressItemBinding bind(@NonNull View rootView) {
    // Reassigned before each of the nine lookups, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      // Unlike the root-level containers in the other popups, clContainer is found by id, so a
      // layout without cl_container fails bind.
      id = R.id.cl_container;
      ConstraintLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_address_name;
      TextView tvAddressName = rootView.findViewById(id);
      if (tvAddressName == null) {
        break missingId;
      }

      id = R.id.tv_arrive;
      TextView tvArrive = rootView.findViewById(id);
      if (tvArrive == null) {
        break missingId;
      }

      id = R.id.tv_run_distance;
      TextView tvRunDistance = rootView.findViewById(id);
      if (tvRunDistance == null) {
        break missingId;
      }

      id = R.id.tv_soc;
      TextView tvSoc = rootView.findViewById(id);
      if (tvSoc == null) {
        break missingId;
      }

      id = R.id.view_circle;
      // Typed as plain View, so any view class carrying this id is accepted; the same holds for
      // both line views below.
      View viewCircle = rootView.findViewById(id);
      if (viewCircle == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all nine lookups succeed, so a wrong
      // root type throws ClassCastException rather than the missing-id exception.
      return new HhnyCmRouteDetailAddressItemBinding((ConstraintLayout) rootView, clContainer,
          ivLogo, tvAddressName, tvArrive, tvRunDistance, tvSoc, viewCircle, viewLine1, viewLine2);
    }
    // Example: if only view_line2 is absent, the first eight lookups pass, id holds
    // R.id.view_line2, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
