/*
 * Binds the hhny_cm_item_car_list layout, a ConstraintLayout root holding a CheckBox and three
 * TextViews. inflate creates the tree and calls bind, which looks up the four children in a fixed
 * order, casts the root and returns the binding. A missing child stops the lookups with an
 * exception naming it.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmItemCarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findViewById is generic, so the assignment in bind casts whatever view carries
   * cb_item_car_list to CheckBox. A view of another type under that id throws ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final CheckBox cbItemCarList;

  @NonNull
  public final TextView tvItemCarListCurTag;

  @NonNull
  public final TextView tvItemCarListModel;

  @NonNull
  public final TextView tvItemCarListVin;

  private HhnyCmItemCarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbItemCarList, @NonNull TextView tvItemCarListCurTag,
      @NonNull TextView tvItemCarListModel, @NonNull TextView tvItemCarListVin) {
    this.rootView = rootView;
    this.cbItemCarList = cbItemCarList;
    this.tvItemCarListCurTag = tvItemCarListCurTag;
    this.tvItemCarListModel = tvItemCarListModel;
    this.tvItemCarListVin = tvItemCarListVin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_item_car_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmItemCarListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error below.
    int id;
    // Runs four lookups in order: cb_item_car_list, tv_item_car_list_cur_tag,
    // tv_item_car_list_model, tv_item_car_list_vin. The first one not found ends the block, and
    // the rest are skipped.
    missingId: {
      id = R.id.cb_item_car_list;
      CheckBox cbItemCarList = rootView.findViewById(id);
      if (cbItemCarList == null) {
        break missingId;
      }

      id = R.id.tv_item_car_list_cur_tag;
      TextView tvItemCarListCurTag = rootView.findViewById(id);
      if (tvItemCarListCurTag == null) {
        break missingId;
      }

      id = R.id.tv_item_car_list_model;
      TextView tvItemCarListModel = rootView.findViewById(id);
      if (tvItemCarListModel == null) {
        break missingId;
      }

      id = R.id.tv_item_car_list_vin;
      TextView tvItemCarListVin = rootView.findViewById(id);
      if (tvItemCarListVin == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views, which is what lets the constructor take
      // them as non-null.
      return new HhnyCmItemCarListBinding((ConstraintLayout) rootView, cbItemCarList,
          tvItemCarListCurTag, tvItemCarListModel, tvItemCarListVin);
    }
    // Example: if tv_item_car_list_model is absent, id holds R.id.tv_item_car_list_model here. The
    // tv_item_car_list_vin lookup never ran, so the message names only the model view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
