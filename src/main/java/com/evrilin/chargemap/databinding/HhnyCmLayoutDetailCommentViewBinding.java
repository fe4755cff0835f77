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

/**
 * Typed references to the views of the hhny_cm_layout_detail_comment_view layout, as the view binding compiler writes them:
 * bind throws when a view with one of these ids is missing.
 */
public final class HhnyCmLayoutDetailCommentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View commentMoreLine;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llCommentMore;

  @NonNull
  public final CommentRefreshView viewComment;

  private HhnyCmLayoutDetailCommentViewBinding(@NonNull LinearLayout rootView, @NonNull View commentMoreLine, @NonNull LinearLayout llComment, @NonNull LinearLayout llCommentMore, @NonNull CommentRefreshView viewComment) {
    this.rootView = rootView;
    this.commentMoreLine = commentMoreLine;
    this.llComment = llComment;
    this.llCommentMore = llCommentMore;
    this.viewComment = viewComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmLayoutDetailCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmLayoutDetailCommentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_layout_detail_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmLayoutDetailCommentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_more_line;
      View commentMoreLine = rootView.findViewById(id);
      if (commentMoreLine == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_comment_more;
      LinearLayout llCommentMore = rootView.findViewById(id);
      if (llCommentMore == null) {
        break missingId;
      }

      id = R.id.view_comment;
      CommentRefreshView viewComment = rootView.findViewById(id);
      if (viewComment == null) {
        break missingId;
      }

      return new HhnyCmLayoutDetailCommentViewBinding((LinearLayout) rootView, commentMoreLine, llComment, llCommentMore, viewComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
