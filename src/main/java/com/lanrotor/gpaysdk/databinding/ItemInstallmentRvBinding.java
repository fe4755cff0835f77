/*
 * Holds direct references to the views of item_installment_rv, with no variables and no binding
 * pass. inflate loads the layout, and bind looks up the two text views by id under a root that
 * must itself be a ConstraintLayout. If a lookup fails, bind throws with the missing id's resource
 * name instead of returning a partial holder.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotor.gpaysdk.R;

public final class ItemInstallmentRvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csInstallmentItem;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ItemInstallmentRvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csInstallmentItem, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.csInstallmentItem = csInstallmentItem;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstallmentRvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstallmentRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, then adds the view by hand. parent must therefore be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_installment_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstallmentRvBinding bind(@NonNull View rootView) {
    // The root is the csInstallmentItem view itself, so getRoot() and csInstallmentItem refer to
    // the same object.
    ConstraintLayout csInstallmentItem = (ConstraintLayout) rootView;

    int id;
    // Each failed lookup breaks out with id still holding the id that failed. tv_desc is checked
    // before tv_title, so the exception names the first view that is missing.
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemInstallmentRvBinding((ConstraintLayout) rootView, csInstallmentItem, tvDesc,
          tvTitle);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
