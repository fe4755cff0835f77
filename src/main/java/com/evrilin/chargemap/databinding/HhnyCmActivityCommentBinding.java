/*
 * Binds the hhny_cm_activity_comment layout, whose LinearLayout root holds one CommentRefreshView.
 * inflate builds the layout and calls bind, which requires that view to be present.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.CommentRefreshView;

public final class HhnyCmActivityCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child field. bind fails if it is absent, so it is never null.
   */
  @NonNull
  public final CommentRefreshView viewComment;

  private HhnyCmActivityCommentBinding(@NonNull LinearLayout rootView,
      @NonNull CommentRefreshView viewComment) {
    this.rootView = rootView;
    this.viewComment = viewComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static HhnyCmActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_activity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout and view_comment must be a CommentRefreshView, otherwise a
   * ClassCastException is thrown.
   */
  @NonNull
  public static HhnyCmActivityCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_comment;
      CommentRefreshView viewComment = (CommentRefreshView) rootView.findViewById(id);
      if (viewComment == null) {
        break missingId;
      }

      return new HhnyCmActivityCommentBinding((LinearLayout) rootView, viewComment);
    }
    // With a single lookup, id can only be R.id.view_comment when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
