/*
 * Holds typed references to the views of the hhny_cm_activity_add_evaluate_view layout, whose root
 * is a RelativeLayout. The inflate overloads build that layout with a LayoutInflater and pass the
 * root to bind. bind looks up each required child by ID and hands them all to the private
 * constructor. bind can also be called directly on a tree that was inflated some other way. Every
 * reference is final and set once, so callers read the fields instead of repeating findViewById.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.ChoicePhotoView;
import com.evrilin.chargemap.view.ScrollEditText;
import com.evrilin.chargemap.view.ratingbar.StarRatingBar;

/**
 * An instance exists only after bind has found every required view, so none of the public fields
 * is ever null.
 */
public final class HhnyCmActivityAddEvaluateViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAddEvaluate;

  @NonNull
  public final ScrollEditText etAddEvaluate;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAddEvaluateBottom;

  @NonNull
  public final LinearLayout llComment;

  /**
   * Not looked up by ID: bind stores the root view itself here, so this is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlAddComment;

  @NonNull
  public final RelativeLayout rlAddEvaluatePhotos;

  @NonNull
  public final RelativeLayout rlDialogTitle;

  @NonNull
  public final RecyclerView rvAddEvaluateLabel;

  @NonNull
  public final StarRatingBar starRating;

  @NonNull
  public final TextView tvAddEvaluateInputNum;

  @NonNull
  public final TextView tvAddEvaluateNeedKnow;

  @NonNull
  public final TextView tvAddEvaluateStationName;

  @NonNull
  public final TextView tvStarDesc;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ChoicePhotoView viewAddEvaluateChoicePhoto;

  private HhnyCmActivityAddEvaluateViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbAddEvaluate, @NonNull ScrollEditText etAddEvaluate,
      @NonNull ImageView ivClose, @NonNull LinearLayout llAddEvaluateBottom,
      @NonNull LinearLayout llComment, @NonNull RelativeLayout rlAddComment,
      @NonNull RelativeLayout rlAddEvaluatePhotos, @NonNull RelativeLayout rlDialogTitle,
      @NonNull RecyclerView rvAddEvaluateLabel, @NonNull StarRatingBar starRating,
      @NonNull TextView tvAddEvaluateInputNum, @NonNull TextView tvAddEvaluateNeedKnow,
      @NonNull TextView tvAddEvaluateStationName, @NonNull TextView tvStarDesc,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull ChoicePhotoView viewAddEvaluateChoicePhoto) {
    this.rootView = rootView;
    this.cbAddEvaluate = cbAddEvaluate;
    this.etAddEvaluate = etAddEvaluate;
    this.ivClose = ivClose;
    this.llAddEvaluateBottom = llAddEvaluateBottom;
    this.llComment = llComment;
    this.rlAddComment = rlAddComment;
    this.rlAddEvaluatePhotos = rlAddEvaluatePhotos;
    this.rlDialogTitle = rlDialogTitle;
    this.rvAddEvaluateLabel = rvAddEvaluateLabel;
    this.starRating = starRating;
    this.tvAddEvaluateInputNum = tvAddEvaluateInputNum;
    this.tvAddEvaluateNeedKnow = tvAddEvaluateNeedKnow;
    this.tvAddEvaluateStationName = tvAddEvaluateStationName;
    this.tvStarDesc = tvStarDesc;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewAddEvaluateChoicePhoto = viewAddEvaluateChoicePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached tree. The caller must attach it, for example through
   * setContentView(getRoot()).
   */
  @NonNull
  public static HhnyCmActivityAddEvaluateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it directly. When attachToParent is false, a non-null parent only supplies layout params
   * for the root.
   */
  @NonNull
  public static HhnyCmActivityAddEvaluateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below makes inflate return the layout's own root. Passing
    // true would make it return the parent instead, which bind could not use as the root.
    View root = inflater.inflate(R.layout.hhny_cm_activity_add_evaluate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's RelativeLayout root. Any other class fails with
   * ClassCastException when it is cast to RelativeLayout.
   */
  @NonNull
  public static HhnyCmActivityAddEvaluateViewBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it still names the view that was not found.
    int id;
    // Labelled block: each failed lookup breaks out to the error path after the block, and only a
    // run with no misses reaches the return.
    missingId: {
      id = R.id.cb_add_evaluate;
      // findViewById searches rootView and its descendants. A view with this ID but another class
      // fails the cast with ClassCastException, not the null check.
      CheckBox cbAddEvaluate = (CheckBox) rootView.findViewById(id);
      if (cbAddEvaluate == null) {
        break missingId;
      }

      id = R.id.et_add_evaluate;
      ScrollEditText etAddEvaluate = (ScrollEditText) rootView.findViewById(id);
      if (etAddEvaluate == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_add_evaluate_bottom;
      LinearLayout llAddEvaluateBottom = (LinearLayout) rootView.findViewById(id);
      if (llAddEvaluateBottom == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = (LinearLayout) rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      // The root fills this role itself, so there is no lookup or null check, and id is left
      // unchanged.
      RelativeLayout rlAddComment = (RelativeLayout) rootView;

      id = R.id.rl_add_evaluate_photos;
      RelativeLayout rlAddEvaluatePhotos = (RelativeLayout) rootView.findViewById(id);
      if (rlAddEvaluatePhotos == null) {
        break missingId;
      }

      id = R.id.rl_dialog_title;
      RelativeLayout rlDialogTitle = (RelativeLayout) rootView.findViewById(id);
      if (rlDialogTitle == null) {
        break missingId;
      }

      id = R.id.rv_add_evaluate_label;
      RecyclerView rvAddEvaluateLabel = (RecyclerView) rootView.findViewById(id);
      if (rvAddEvaluateLabel == null) {
        break missingId;
      }

      id = R.id.star_rating;
      StarRatingBar starRating = (StarRatingBar) rootView.findViewById(id);
      if (starRating == null) {
        break missingId;
      }

      id = R.id.tv_add_evaluate_input_num;
      TextView tvAddEvaluateInputNum = (TextView) rootView.findViewById(id);
      if (tvAddEvaluateInputNum == null) {
        break missingId;
      }

      id = R.id.tv_add_evaluate_need_know;
      TextView tvAddEvaluateNeedKnow = (TextView) rootView.findViewById(id);
      if (tvAddEvaluateNeedKnow == null) {
        break missingId;
      }

      id = R.id.tv_add_evaluate_station_name;
      TextView tvAddEvaluateStationName = (TextView) rootView.findViewById(id);
      if (tvAddEvaluateStationName == null) {
        break missingId;
      }

      id = R.id.tv_star_desc;
      TextView tvStarDesc = (TextView) rootView.findViewById(id);
      if (tvStarDesc == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = (TextView) rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_add_evaluate_choice_photo;
      ChoicePhotoView viewAddEvaluateChoicePhoto = (ChoicePhotoView) rootView.findViewById(id);
      if (viewAddEvaluateChoicePhoto == null) {
        break missingId;
      }

      // Reached only when all 16 lookups succeeded. rootView is passed twice, once as the root and
      // once as rlAddComment.
      return new HhnyCmActivityAddEvaluateViewBinding((RelativeLayout) rootView, cbAddEvaluate,
          etAddEvaluate, ivClose, llAddEvaluateBottom, llComment, rlAddComment, rlAddEvaluatePhotos,
          rlDialogTitle, rvAddEvaluateLabel, starRating, tvAddEvaluateInputNum,
          tvAddEvaluateNeedKnow, tvAddEvaluateStationName, tvStarDesc, tvSubTitle, tvTitle,
          viewAddEvaluateChoicePhoto);
    }
    // Example: if ll_comment is the first view not found, id holds R.id.ll_comment, and
    // getResourceName yields its full name in package:id/ll_comment form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so code that wants to handle an
    // incomplete layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
