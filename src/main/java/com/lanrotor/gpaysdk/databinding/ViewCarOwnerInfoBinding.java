/*
 * Wraps the car-owner info layout and exposes its root ConstraintLayout and four text views as
 * final fields. Both inflate overloads end in bind, which looks up each child by id and returns a
 * filled binding. If any of the four views is absent, bind throws a NullPointerException naming
 * that view's resource instead of returning a partial binding.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotor.gpaysdk.R;

/**
 * View binding for view_car_owner_info.xml
 */
public final class ViewCarOwnerInfoBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Points at the same object as rootView, because bind casts the root view itself into this
   * field.
   */
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final AppCompatTextView tvOrderContent;

  @NonNull public final AppCompatTextView tvOrderTitle;

  @NonNull public final AppCompatTextView tvOwnerConent;

  @NonNull public final AppCompatTextView tvOwnerTitle;

  private ViewCarOwnerInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView tvOrderContent,
      @NonNull AppCompatTextView tvOrderTitle, @NonNull AppCompatTextView tvOwnerConent,
      @NonNull AppCompatTextView tvOwnerTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvOrderContent = tvOrderContent;
    this.tvOrderTitle = tvOrderTitle;
    this.tvOwnerConent = tvOwnerConent;
    this.tvOwnerTitle = tvOwnerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarOwnerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarOwnerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned View is the layout root rather than the
    // parent. Attaching is done separately below. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.view_car_owner_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarOwnerInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, so the code after the block can report it. Lookups run in a fixed order, and only the
    // first missing view is reported.
    missingId: {
      // Assumes the layout root is a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvOrderContent;
      AppCompatTextView tvOrderContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderContent == null) {
        break missingId;
      }

      id = R.id.tvOrderTitle;
      AppCompatTextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tvOwnerConent;
      AppCompatTextView tvOwnerConent = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerConent == null) {
        break missingId;
      }

      id = R.id.tvOwnerTitle;
      AppCompatTextView tvOwnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerTitle == null) {
        break missingId;
      }

      return new ViewCarOwnerInfoBinding((ConstraintLayout) rootView, rootLayout, tvOrderContent,
          tvOrderTitle, tvOwnerConent, tvOwnerTitle);
    }
    // getResourceName gives the full package:type/name form of the id, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
