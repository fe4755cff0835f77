/*
 * Holds typed references to the views of the hhny_cm_activity_feedback layout, so callers can use
 * them without repeated findViewById calls. Calls run inflate, then bind, then the private
 * constructor. inflate builds the view tree from the layout resource and can add it to a parent.
 * bind then resolves every required child by ID before the object exists. Because bind throws on
 * the first absent view, a binding that is returned has all fifteen public view fields set to
 * non-null views.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.view.ChoicePhotoView;
import com.evrilin.chargemap.view.ScrollEditText;

/**
 * Instances are immutable: every field is final and assigned once in the constructor, so a binding
 * stays tied to the one view tree it was built from.
 */
public final class HhnyCmActivityFeedbackBinding implements ViewBinding {
  /**
   * The top-level inflated view, exposed only through getRoot; bind casts it to RelativeLayout, so
   * a layout whose root is another type fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clAttitude;

  @NonNull
  public final ScrollEditText etAddEvaluate;

  @NonNull
  public final FrameLayout flCommit;

  @NonNull
  public final ImageView ivNoSatisfaction;

  @NonNull
  public final ImageView ivSatisfaction;

  @NonNull
  public final LinearLayout llNoSatisfaction;

  @NonNull
  public final LinearLayout llSatisfaction;

  @NonNull
  public final RelativeLayout rlAddEvaluatePhotos;

  @NonNull
  public final RecyclerView rvSecondTag;

  @NonNull
  public final TextView tvAddEvaluateInputNum;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvNoSatisfaction;

  @NonNull
  public final TextView tvSatisfaction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ChoicePhotoView viewAddEvaluateChoicePhoto;

  /**
   * Private so that bind is the only way in, which ensures every argument has already passed its
   * null check.
   */
  private HhnyCmActivityFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clAttitude, @NonNull ScrollEditText etAddEvaluate,
      @NonNull FrameLayout flCommit, @NonNull ImageView ivNoSatisfaction,
      @NonNull ImageView ivSatisfaction, @NonNull LinearLayout llNoSatisfaction,
      @NonNull LinearLayout llSatisfaction, @NonNull RelativeLayout rlAddEvaluatePhotos,
      @NonNull RecyclerView rvSecondTag, @NonNull TextView tvAddEvaluateInputNum,
      @NonNull TextView tvCommit, @NonNull TextView tvNoSatisfaction,
      @NonNull TextView tvSatisfaction, @NonNull TextView tvTitle,
      @NonNull ChoicePhotoView viewAddEvaluateChoicePhoto) {
    this.rootView = rootView;
    this.clAttitude = clAttitude;
    this.etAddEvaluate = etAddEvaluate;
    this.flCommit = flCommit;
    this.ivNoSatisfaction = ivNoSatisfaction;
    this.ivSatisfaction = ivSatisfaction;
    this.llNoSatisfaction = llNoSatisfaction;
    this.llSatisfaction = llSatisfaction;
    this.rlAddEvaluatePhotos = rlAddEvaluatePhotos;
    this.rvSecondTag = rvSecondTag;
    this.tvAddEvaluateInputNum = tvAddEvaluateInputNum;
    this.tvCommit = tvCommit;
    this.tvNoSatisfaction = tvNoSatisfaction;
    this.tvSatisfaction = tvSatisfaction;
    this.tvTitle = tvTitle;
    this.viewAddEvaluateChoicePhoto = viewAddEvaluateChoicePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no parent to build layout params from, so the root's
   * layout_ attributes from XML take effect only once the caller adds the root to a container.
   */
  @NonNull
  public static HhnyCmActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and done by hand, because inflating with attach true returns the
    // parent rather than the new root. The parent is still passed so that the root gets layout
    // params of the parent's type.
    View root = inflater.inflate(R.layout.hhny_cm_activity_feedback, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed; the block ends in a return, so code after it runs only on failure. For example, if
    // tv_commit is absent, the earlier checks pass, id equals R.id.tv_commit at the break, and the
    // exception names that resource.
    missingId:
    {
      id = R.id.cl_attitude;
      ConstraintLayout clAttitude = rootView.findViewById(id);
      if (clAttitude == null) {
        break missingId;
      }

      id = R.id.et_add_evaluate;
      ScrollEditText etAddEvaluate = rootView.findViewById(id);
      if (etAddEvaluate == null) {
        break missingId;
      }

      id = R.id.fl_commit;
      FrameLayout flCommit = rootView.findViewById(id);
      if (flCommit == null) {
        break missingId;
      }

      id = R.id.iv_no_satisfaction;
      ImageView ivNoSatisfaction = rootView.findViewById(id);
      if (ivNoSatisfaction == null) {
        break missingId;
      }

      id = R.id.iv_satisfaction;
      ImageView ivSatisfaction = rootView.findViewById(id);
      if (ivSatisfaction == null) {
        break missingId;
      }

      id = R.id.ll_no_satisfaction;
      LinearLayout llNoSatisfaction = rootView.findViewById(id);
      if (llNoSatisfaction == null) {
        break missingId;
      }

      id = R.id.ll_satisfaction;
      LinearLayout llSatisfaction = rootView.findViewById(id);
      if (llSatisfaction == null) {
        break missingId;
      }

      id = R.id.rl_add_evaluate_photos;
      RelativeLayout rlAddEvaluatePhotos = rootView.findViewById(id);
      if (rlAddEvaluatePhotos == null) {
        break missingId;
      }

      id = R.id.rv_second_tag;
      RecyclerView rvSecondTag = rootView.findViewById(id);
      if (rvSecondTag == null) {
        break missingId;
      }

      id = R.id.tv_add_evaluate_input_num;
      TextView tvAddEvaluateInputNum = rootView.findViewById(id);
      if (tvAddEvaluateInputNum == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_no_satisfaction;
      TextView tvNoSatisfaction = rootView.findViewById(id);
      if (tvNoSatisfaction == null) {
        break missingId;
      }

      id = R.id.tv_satisfaction;
      TextView tvSatisfaction = rootView.findViewById(id);
      if (tvSatisfaction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_add_evaluate_choice_photo;
      ChoicePhotoView viewAddEvaluateChoicePhoto = rootView.findViewById(id);
      if (viewAddEvaluateChoicePhoto == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, because several neighbouring
      // parameters share a type and a swap would still compile.
      return new HhnyCmActivityFeedbackBinding((RelativeLayout) rootView, clAttitude, etAddEvaluate,
          flCommit, ivNoSatisfaction, ivSatisfaction, llNoSatisfaction, llSatisfaction,
          rlAddEvaluatePhotos, rvSecondTag, tvAddEvaluateInputNum, tvCommit, tvNoSatisfaction,
          tvSatisfaction, tvTitle, viewAddEvaluateChoicePhoto);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, so
    // the message says which view the layout lacks instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
