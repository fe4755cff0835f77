/*
 * Gives typed access to the views of the hhny_base_activity layout. Both inflate methods build the
 * view tree and hand its root to bind. bind looks up the content frame, the tip frame and the
 * title bar by ID and stores them, together with the root, in final fields. It casts the root
 * itself to ConstraintLayout, so the layout's top view must be one. If a lookup finds nothing, no
 * binding is made and a NullPointerException naming the missing resource is thrown.
 */
package com.evrilin.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.library.R;
import com.evrilin.library.mvvm.widget.HHTitleBar;

public final class HhnyBaseActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout hhnyBaseActivityContent;

  /**
   * Holds the same object as rootView, because bind takes the root itself instead of looking it
   * up.
   */
  @NonNull
  public final ConstraintLayout hhnyBaseActivityRoot;

  @NonNull
  public final FrameLayout hhnyBaseActivityTip;

  @NonNull
  public final HHTitleBar hhnyBaseActivityTitleBar;

  private HhnyBaseActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout hhnyBaseActivityContent, @NonNull ConstraintLayout hhnyBaseActivityRoot,
      @NonNull FrameLayout hhnyBaseActivityTip, @NonNull HHTitleBar hhnyBaseActivityTitleBar) {
    this.rootView = rootView;
    this.hhnyBaseActivityContent = hhnyBaseActivityContent;
    this.hhnyBaseActivityRoot = hhnyBaseActivityRoot;
    this.hhnyBaseActivityTip = hhnyBaseActivityTip;
    this.hhnyBaseActivityTitleBar = hhnyBaseActivityTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyBaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyBaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params, so the returned view is the
    // inflated root rather than the parent; attaching happens in the next step.
    View root = inflater.inflate(R.layout.hhny_base_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyBaseActivityBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID of the lookup that failed: a layout without the tip
    // frame ends here with id equal to R.id.hhny_base_activity_tip.
    int id;
    missingId: {
      id = R.id.hhny_base_activity_content;
      FrameLayout hhnyBaseActivityContent = rootView.findViewById(id);
      if (hhnyBaseActivityContent == null) {
        break missingId;
      }

      ConstraintLayout hhnyBaseActivityRoot = (ConstraintLayout) rootView;

      id = R.id.hhny_base_activity_tip;
      FrameLayout hhnyBaseActivityTip = rootView.findViewById(id);
      if (hhnyBaseActivityTip == null) {
        break missingId;
      }

      id = R.id.hhny_base_activity_title_bar;
      HHTitleBar hhnyBaseActivityTitleBar = rootView.findViewById(id);
      if (hhnyBaseActivityTitleBar == null) {
        break missingId;
      }

      return new HhnyBaseActivityBinding((ConstraintLayout) rootView, hhnyBaseActivityContent,
          hhnyBaseActivityRoot, hhnyBaseActivityTip, hhnyBaseActivityTitleBar);
    }
    // Reached only through a break; the numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
