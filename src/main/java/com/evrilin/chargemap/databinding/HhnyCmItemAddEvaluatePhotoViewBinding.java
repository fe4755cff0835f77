/*
 * Binds the hhny_cm_item_add_evaluate_photo_view layout: a RelativeLayout root with four
 * ImageViews, an inner RelativeLayout rlUpload and two TextViews for upload status. Both inflate
 * methods pass the new tree to bind. bind finds seven children by id, reuses the root itself as
 * rlContainer, then builds the binding. The fields are final and set only in the private
 * constructor, so each binding keeps one fixed set of view references.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmItemAddEvaluatePhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView evaluateImageContent;

  @NonNull
  public final ImageView evaluateImageDelete;

  @NonNull
  public final ImageView evaluateImageEmpty;

  @NonNull
  public final ImageView evaluateVideoPlay;

  /**
   * Refers to the same object as rootView. bind casts the root instead of looking this view up, so
   * changes made through rlContainer and through getRoot affect one view.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlUpload;

  @NonNull
  public final TextView tvUploadFailed;

  @NonNull
  public final TextView tvUploadProgress;

  private HhnyCmItemAddEvaluatePhotoViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView evaluateImageContent, @NonNull ImageView evaluateImageDelete,
      @NonNull ImageView evaluateImageEmpty, @NonNull ImageView evaluateVideoPlay,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlUpload,
      @NonNull TextView tvUploadFailed, @NonNull TextView tvUploadProgress) {
    this.rootView = rootView;
    this.evaluateImageContent = evaluateImageContent;
    this.evaluateImageDelete = evaluateImageDelete;
    this.evaluateImageEmpty = evaluateImageEmpty;
    this.evaluateVideoPlay = evaluateVideoPlay;
    this.rlContainer = rlContainer;
    this.rlUpload = rlUpload;
    this.tvUploadFailed = tvUploadFailed;
    this.tvUploadProgress = tvUploadProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmItemAddEvaluatePhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmItemAddEvaluatePhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_item_add_evaluate_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmItemAddEvaluatePhotoViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.evaluate_image_content;
      ImageView evaluateImageContent = rootView.findViewById(id);
      if (evaluateImageContent == null) {
        break missingId;
      }

      id = R.id.evaluate_image_delete;
      ImageView evaluateImageDelete = rootView.findViewById(id);
      if (evaluateImageDelete == null) {
        break missingId;
      }

      id = R.id.evaluate_image_empty;
      ImageView evaluateImageEmpty = rootView.findViewById(id);
      if (evaluateImageEmpty == null) {
        break missingId;
      }

      id = R.id.evaluate_video_play;
      ImageView evaluateVideoPlay = rootView.findViewById(id);
      if (evaluateVideoPlay == null) {
        break missingId;
      }

      // Taken from the root with a cast rather than findViewById, so id is not updated here and
      // still holds the value left by evaluate_video_play. No missing-view error can ever name
      // this container.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      // Unlike rlContainer, rlUpload is a child found by id and must be present in the tree.
      id = R.id.rl_upload;
      RelativeLayout rlUpload = rootView.findViewById(id);
      if (rlUpload == null) {
        break missingId;
      }

      id = R.id.tv_upload_failed;
      TextView tvUploadFailed = rootView.findViewById(id);
      if (tvUploadFailed == null) {
        break missingId;
      }

      id = R.id.tv_upload_progress;
      TextView tvUploadProgress = rootView.findViewById(id);
      if (tvUploadProgress == null) {
        break missingId;
      }

      // Passes the root twice: once cast for the rootView parameter and once as rlContainer from
      // the earlier cast. Both casts fail together if the root is not a RelativeLayout.
      return new HhnyCmItemAddEvaluatePhotoViewBinding((RelativeLayout) rootView,
          evaluateImageContent, evaluateImageDelete, evaluateImageEmpty, evaluateVideoPlay,
          rlContainer, rlUpload, tvUploadFailed, tvUploadProgress);
    }
    // Example: a tree lacking tv_upload_failed breaks with id equal to R.id.tv_upload_failed. The
    // message names that entry, and tv_upload_progress is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
