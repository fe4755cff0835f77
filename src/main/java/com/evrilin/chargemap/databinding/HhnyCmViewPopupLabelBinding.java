/*
 * Gives typed references to the hhny_cm_view_popup_label layout: a ConstraintLayout root and the
 * single RecyclerView inside it. inflate builds the layout, and bind finds the RecyclerView by id
 * before calling the private constructor.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmViewPopupLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCommentGoodLabel;

  private HhnyCmViewPopupLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCommentGoodLabel) {
    this.rootView = rootView;
    this.rvCommentGoodLabel = rvCommentGoodLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewPopupLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewPopupLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned and bound rather than the parent; a null parent with attachToParent
    // true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.hhny_cm_view_popup_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewPopupLabelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // With a single lookup the block has two outcomes: the RecyclerView is found and the binding
    // returned, or id still holds R.id.rv_comment_good_label for the error message.
    missingId: {
      id = R.id.rv_comment_good_label;
      RecyclerView rvCommentGoodLabel = rootView.findViewById(id);
      if (rvCommentGoodLabel == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new HhnyCmViewPopupLabelBinding((ConstraintLayout) rootView, rvCommentGoodLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
