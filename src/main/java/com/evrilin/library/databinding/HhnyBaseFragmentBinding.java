/*
 * Binds the hhny_base_fragment layout in the same way as the activity binding. It inflates that
 * layout, or takes an existing root, and bind then fetches the content frame, the tip frame and
 * the title bar by ID. The root doubles as the stored root field and must be a ConstraintLayout
 * for the casts to succeed. The first view it cannot find stops the binding with a
 * NullPointerException that carries the view's resource name.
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

public final class HhnyBaseFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout hhnyBaseFragmentContent;

  /**
   * Is the root view itself, assigned in bind without a lookup.
   */
  @NonNull
  public final ConstraintLayout hhnyBaseFragmentRoot;

  @NonNull
  public final FrameLayout hhnyBaseFragmentTip;

  @NonNull
  public final HHTitleBar hhnyBaseFragmentTitleBar;

  private HhnyBaseFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout hhnyBaseFragmentContent, @NonNull ConstraintLayout hhnyBaseFragmentRoot,
      @NonNull FrameLayout hhnyBaseFragmentTip, @NonNull HHTitleBar hhnyBaseFragmentTitleBar) {
    this.rootView = rootView;
    this.hhnyBaseFragmentContent = hhnyBaseFragmentContent;
    this.hhnyBaseFragmentRoot = hhnyBaseFragmentRoot;
    this.hhnyBaseFragmentTip = hhnyBaseFragmentTip;
    this.hhnyBaseFragmentTitleBar = hhnyBaseFragmentTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the view is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to create layout params here; because attachToParent is false,
    // inflate returns the layout's own root, which bind then searches.
    View root = inflater.inflate(R.layout.hhny_base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyBaseFragmentBinding bind(@NonNull View rootView) {
    // Each lookup first writes its ID here, so a break leaves the ID of the view that was missing;
    // for example, a missing title bar leaves R.id.hhny_base_fragment_title_bar.
    int id;
    missingId: {
      id = R.id.hhny_base_fragment_content;
      FrameLayout hhnyBaseFragmentContent = rootView.findViewById(id);
      if (hhnyBaseFragmentContent == null) {
        break missingId;
      }

      ConstraintLayout hhnyBaseFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.hhny_base_fragment_tip;
      FrameLayout hhnyBaseFragmentTip = rootView.findViewById(id);
      if (hhnyBaseFragmentTip == null) {
        break missingId;
      }

      id = R.id.hhny_base_fragment_title_bar;
      HHTitleBar hhnyBaseFragmentTitleBar = rootView.findViewById(id);
      if (hhnyBaseFragmentTitleBar == null) {
        break missingId;
      }

      return new HhnyBaseFragmentBinding((ConstraintLayout) rootView, hhnyBaseFragmentContent,
          hhnyBaseFragmentRoot, hhnyBaseFragmentTip, hhnyBaseFragmentTitleBar);
    }
    // Runs only when the labelled block is exited by a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
