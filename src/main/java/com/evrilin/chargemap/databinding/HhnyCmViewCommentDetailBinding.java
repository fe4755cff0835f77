/*
 * Holds typed references to the twenty-two child views of one comment entry whose root is a
 * LinearLayout. These cover the user row, avatar, star rating, comment and reply text, the image
 * and label lists, and the like, delete and reply controls. inflate loads the layout and passes
 * the root to bind. bind resolves each child by id in declaration order and either returns a fully
 * populated binding or throws, naming the first id it could not find. The constructor is private
 * and only bind calls it, so no field of a returned binding is null.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.ratingbar.StarRatingBar;
import com.evrilin.library.widget.textview.AdaptiveTextView;

public final class HhnyCmViewCommentDetailBinding implements ViewBinding {
  /**
   * This is the object getRoot returns. bind casts its argument to LinearLayout, and it is the
   * only view here that is not located by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is declared as a plain View, so a view of any class that carries the bottom_line id
   * satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivCircleHead;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llGood;

  @NonNull
  public final LinearLayout llReply;

  @NonNull
  public final RelativeLayout rlUser;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final RecyclerView rvUserLabel;

  @NonNull
  public final StarRatingBar srbStar;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvNoMoreComment;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final AdaptiveTextView tvReplyContent;

  @NonNull
  public final TextView tvShowDetailComment;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  private HhnyCmViewCommentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView ivCircleHead, @NonNull ImageView ivDelete,
      @NonNull ImageView ivGood, @NonNull LinearLayout llDelete, @NonNull LinearLayout llGood,
      @NonNull LinearLayout llReply, @NonNull RelativeLayout rlUser, @NonNull RecyclerView rvImage,
      @NonNull RecyclerView rvUserLabel, @NonNull StarRatingBar srbStar,
      @NonNull AppCompatTextView tvComment, @NonNull TextView tvDelete, @NonNull TextView tvDesc,
      @NonNull TextView tvGood, @NonNull TextView tvNoMoreComment, @NonNull TextView tvOwner,
      @NonNull TextView tvReply, @NonNull AdaptiveTextView tvReplyContent,
      @NonNull TextView tvShowDetailComment, @NonNull TextView tvTime,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivCircleHead = ivCircleHead;
    this.ivDelete = ivDelete;
    this.ivGood = ivGood;
    this.llDelete = llDelete;
    this.llGood = llGood;
    this.llReply = llReply;
    this.rlUser = rlUser;
    this.rvImage = rvImage;
    this.rvUserLabel = rvUserLabel;
    this.srbStar = srbStar;
    this.tvComment = tvComment;
    this.tvDelete = tvDelete;
    this.tvDesc = tvDesc;
    this.tvGood = tvGood;
    this.tvNoMoreComment = tvNoMoreComment;
    this.tvOwner = tvOwner;
    this.tvReply = tvReply;
    this.tvReplyContent = tvReplyContent;
    this.tvShowDetailComment = tvShowDetailComment;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to resolve against, and the result
   * is left detached.
   */
  @NonNull
  public static HhnyCmViewCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params and does not attach. The explicit
    // addView below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.hhny_cm_view_comment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs twenty-two id lookups under rootView and its descendants. It returns a binding only
   * if every lookup finds a view.
   */
  @NonNull
  public static HhnyCmViewCommentDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Each null result breaks to the throw after this block, and id keeps the value it was just
    // given. For example, if every view up to ll_good is found but ll_reply is missing, id is
    // R.id.ll_reply at the break, and rl_user and every later id are never looked up.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iv_circle_head;
      ImageView ivCircleHead = rootView.findViewById(id);
      if (ivCircleHead == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_good;
      ImageView ivGood = rootView.findViewById(id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_good;
      LinearLayout llGood = rootView.findViewById(id);
      if (llGood == null) {
        break missingId;
      }

      id = R.id.ll_reply;
      LinearLayout llReply = rootView.findViewById(id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.rl_user;
      RelativeLayout rlUser = rootView.findViewById(id);
      if (rlUser == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = rootView.findViewById(id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.rv_user_label;
      RecyclerView rvUserLabel = rootView.findViewById(id);
      if (rvUserLabel == null) {
        break missingId;
      }

      id = R.id.srb_star;
      StarRatingBar srbStar = rootView.findViewById(id);
      if (srbStar == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      // findViewById casts its result to the variable's type. A view with this id but an unrelated
      // class therefore throws ClassCastException here instead of yielding null.
      AppCompatTextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_good;
      TextView tvGood = rootView.findViewById(id);
      if (tvGood == null) {
        break missingId;
      }

      id = R.id.tv_no_more_comment;
      TextView tvNoMoreComment = rootView.findViewById(id);
      if (tvNoMoreComment == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = rootView.findViewById(id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_reply_content;
      AdaptiveTextView tvReplyContent = rootView.findViewById(id);
      if (tvReplyContent == null) {
        break missingId;
      }

      id = R.id.tv_show_detail_comment;
      TextView tvShowDetailComment = rootView.findViewById(id);
      if (tvShowDetailComment == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. If the root has the wrong type and
      // a child is also missing, the missing id is reported first.
      return new HhnyCmViewCommentDetailBinding((LinearLayout) rootView, bottomLine, ivCircleHead,
          ivDelete, ivGood, llDelete, llGood, llReply, rlUser, rvImage, rvUserLabel, srbStar,
          tvComment, tvDelete, tvDesc, tvGood, tvNoMoreComment, tvOwner, tvReply, tvReplyContent,
          tvShowDetailComment, tvTime, tvUserName);
    }
    // The message carries the resource name, such as one ending in id/ll_reply, instead of the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
