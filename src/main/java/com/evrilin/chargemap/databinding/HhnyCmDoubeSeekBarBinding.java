/*
 * Binds layout hhny_cm_doube_seek_bar: two SeekBars, a LinearLayout and a plain View under a
 * ConstraintLayout root. The two inflate overloads converge on bind. bind resolves four ids in the
 * order left_seek_bar, ll_container, right_seek_bar, view, and throws a NullPointerException
 * naming the first one that is absent. The binding only hands out references: it attaches no
 * listeners and sets no ranges, so any link between the two bars is left to the caller.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmDoubeSeekBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar leftSeekBar;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final SeekBar rightSeekBar;

  /**
   * Typed as a plain View, so a view of any class with id view satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private HhnyCmDoubeSeekBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar leftSeekBar, @NonNull LinearLayout llContainer,
      @NonNull SeekBar rightSeekBar, @NonNull View view) {
    this.rootView = rootView;
    this.leftSeekBar = leftSeekBar;
    this.llContainer = llContainer;
    this.rightSeekBar = rightSeekBar;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmDoubeSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmDoubeSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the ConstraintLayout root and not parent.
    View root = inflater.inflate(R.layout.hhny_cm_doube_seek_bar, parent, false);
    if (attachToParent) {
      // addView runs on parent unchecked, so parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmDoubeSeekBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.left_seek_bar;
      SeekBar leftSeekBar = rootView.findViewById(id);
      if (leftSeekBar == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.right_seek_bar;
      SeekBar rightSeekBar = rootView.findViewById(id);
      if (rightSeekBar == null) {
        break missingId;
      }

      // A failed lookup here, the last check, means the three views before it were all found.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new HhnyCmDoubeSeekBarBinding((ConstraintLayout) rootView, leftSeekBar, llContainer,
          rightSeekBar, view);
    }
    // For example, if ll_container is missing, the message ends with <package>:id/ll_container,
    // and right_seek_bar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
