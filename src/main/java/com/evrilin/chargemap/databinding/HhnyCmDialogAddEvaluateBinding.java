/*
 * Binds the add-evaluate dialog layout to typed fields for its checkbox, FrameLayout container,
 * bottom LinearLayout and two text views, all beneath a ConstraintLayout root. inflate builds the
 * layout, optionally adds it to a parent, and passes its root to bind. bind looks up the five
 * children in a fixed order. It returns a fully populated binding, or throws with the name of the
 * first id that was not found, so callers never see a null field.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmDialogAddEvaluateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbDialogAddEvaluate;

  @NonNull
  public final FrameLayout flDialogContainer;

  @NonNull
  public final LinearLayout llDialogAddEvaluateBottom;

  @NonNull
  public final TextView tvDialogAddEvaluateNeedKnow;

  @NonNull
  public final TextView tvDialogSubmit;

  /**
   * The parameter order must match the argument order in bind's constructor call, because several
   * parameters share a type and a swap would compile unnoticed: tvDialogAddEvaluateNeedKnow and
   * tvDialogSubmit are both TextView.
   */
  private HhnyCmDialogAddEvaluateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbDialogAddEvaluate, @NonNull FrameLayout flDialogContainer,
      @NonNull LinearLayout llDialogAddEvaluateBottom,
      @NonNull TextView tvDialogAddEvaluateNeedKnow, @NonNull TextView tvDialogSubmit) {
    this.rootView = rootView;
    this.cbDialogAddEvaluate = cbDialogAddEvaluate;
    this.flDialogContainer = flDialogContainer;
    this.llDialogAddEvaluateBottom = llDialogAddEvaluateBottom;
    this.tvDialogAddEvaluateNeedKnow = tvDialogAddEvaluateNeedKnow;
    this.tvDialogSubmit = tvDialogSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmDialogAddEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the returned root free for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmDialogAddEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout's own root needs attachToRoot false; attaching through addView
    // afterwards means a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.hhny_cm_dialog_add_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmDialogAddEvaluateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Checks run cb_dialog_add_evaluate, fl_dialog_container, ll_dialog_add_evaluate_bottom,
      // tv_dialog_add_evaluate_need_know, tv_dialog_submit. If the checkbox and the submit text
      // are both absent, the message names cb_dialog_add_evaluate.
      id = R.id.cb_dialog_add_evaluate;
      CheckBox cbDialogAddEvaluate = rootView.findViewById(id);
      if (cbDialogAddEvaluate == null) {
        break missingId;
      }

      id = R.id.fl_dialog_container;
      FrameLayout flDialogContainer = rootView.findViewById(id);
      if (flDialogContainer == null) {
        break missingId;
      }

      id = R.id.ll_dialog_add_evaluate_bottom;
      LinearLayout llDialogAddEvaluateBottom = rootView.findViewById(id);
      if (llDialogAddEvaluateBottom == null) {
        break missingId;
      }

      id = R.id.tv_dialog_add_evaluate_need_know;
      TextView tvDialogAddEvaluateNeedKnow = rootView.findViewById(id);
      if (tvDialogAddEvaluateNeedKnow == null) {
        break missingId;
      }

      id = R.id.tv_dialog_submit;
      TextView tvDialogSubmit = rootView.findViewById(id);
      if (tvDialogSubmit == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a
      // ConstraintLayout, before any binding is made.
      return new HhnyCmDialogAddEvaluateBinding((ConstraintLayout) rootView, cbDialogAddEvaluate,
          flDialogContainer, llDialogAddEvaluateBottom, tvDialogAddEvaluateNeedKnow,
          tvDialogSubmit);
    }
    // The missing id is resolved to its package:type/entry name so the thrown message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
