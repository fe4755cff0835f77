/*
 * Inflates and binds the alert-dialog content layout, whose root view is itself a TextView, so the
 * same view is stored both as the root and as alertContent. Both inflate overloads inflate the
 * layout unattached and add it to the parent only when attachToParent is true. They then hand the
 * view to bind, which does the cast.
 */
package com.evrilin.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.library.widget.R;

public final class HhnyBaseAlertDialogContentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView alertContent;

  private HhnyBaseAlertDialogContentBinding(@NonNull TextView rootView,
      @NonNull TextView alertContent) {
    this.rootView = rootView;
    this.alertContent = alertContent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyBaseAlertDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyBaseAlertDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by the explicit addView below.
    View root = inflater.inflate(R.layout.hhny_base_alert_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyBaseAlertDialogContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is the text view itself, so no child lookup is needed; a root of any other
    // type fails here with a ClassCastException.
    TextView alertContent = (TextView) rootView;

    return new HhnyBaseAlertDialogContentBinding((TextView) rootView, alertContent);
  }
}
