/*
 * Holds typed references to the views of the hhny_cm_activity_my_comment layout, whose root is a
 * NestedScrollView. inflate builds the tree from the layout resource and can attach it to a
 * parent, then passes the root to bind. bind takes the root as clRoot and resolves each of the
 * other twelve views by ID in a fixed order. It throws on the first one missing, so a returned
 * binding has every public field non-null.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.ratingbar.StarRatingBar;
import com.evrilin.library.widget.textview.AdaptiveTextView;

public final class HhnyCmActivityMyCommentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The same object as rootView, because the root element of the layout is the view behind this
   * field's name.
   */
  @NonNull
  public final NestedScrollView clRoot;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llReply;

  @NonNull
  public final RecyclerView rvImage;

  /**
   * A StarRatingBar from this app's ratingbar package; bind requires it as it does the other
   * views, although it is not a framework widget.
   */
  @NonNull
  public final StarRatingBar srbStar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMyStar;

  @NonNull
  public final TextView tvReply;

  /**
   * Uses the library's AdaptiveTextView rather than TextView, so the layout's tv_reply_content
   * element must be that class or a subclass for the typed lookup to succeed.
   */
  @NonNull
  public final AdaptiveTextView tvReplyContent;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private HhnyCmActivityMyCommentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView clRoot, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llReply, @NonNull RecyclerView rvImage,
      @NonNull StarRatingBar srbStar, @NonNull TextView tvContent, @NonNull TextView tvDesc,
      @NonNull TextView tvMyStar, @NonNull TextView tvReply,
      @NonNull AdaptiveTextView tvReplyContent, @NonNull TextView tvStationName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivDelete = ivDelete;
    this.llDelete = llDelete;
    this.llReply = llReply;
    this.rvImage = rvImage;
    this.srbStar = srbStar;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvMyStar = tvMyStar;
    this.tvReply = tvReply;
    this.tvReplyContent = tvReplyContent;
    this.tvStationName = tvStationName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When
   * false, parent only supplies the layout params for the root.
   */
  @NonNull
  public static HhnyCmActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind receives the new root itself, not the parent that
    // inflating with attach true would return.
    View root = inflater.inflate(R.layout.hhny_cm_activity_my_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityMyCommentBinding bind(@NonNull View rootView) {
    // The root view doubles as clRoot; the other required views are looked up in order and
    // the first missing one is reported by its ID.
    int id;
    missingId:
    {
      // The cast comes before any ID lookup, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view message.
      NestedScrollView clRoot = (NestedScrollView) rootView;

      // The lookup order decides which ID is reported when several are missing. For example, with
      // both ll_reply and tv_time absent, the break happens at ll_reply, so only that one is
      // named.
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_reply;
      LinearLayout llReply = rootView.findViewById(id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = rootView.findViewById(id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.srb_star;
      StarRatingBar srbStar = rootView.findViewById(id);
      if (srbStar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_my_star;
      TextView tvMyStar = rootView.findViewById(id);
      if (tvMyStar == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_reply_content;
      // findViewById is generic, so a view with this ID but a different class fails the assignment
      // with ClassCastException, not through the null check.
      AdaptiveTextView tvReplyContent = rootView.findViewById(id);
      if (tvReplyContent == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clRoot. The remaining arguments must follow
      // the constructor's parameter order, since several adjacent ones are TextViews and a swap
      // would still compile.
      return new HhnyCmActivityMyCommentBinding((NestedScrollView) rootView, clRoot, ivDelete,
          llDelete, llReply, rvImage, srbStar, tvContent, tvDesc, tvMyStar, tvReply,
          tvReplyContent, tvStationName, tvTime);
    }
    // Reached only through a break, with id holding the first ID that was not found;
    // getResourceName gives the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
