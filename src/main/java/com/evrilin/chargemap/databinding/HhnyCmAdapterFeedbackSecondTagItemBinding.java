/*
 * Binds a feedback tag item layout whose root is itself the single TextView. bind casts the root
 * and uses that same view for both getRoot and tvTagName, so no child lookup happens and no
 * missing-view error can arise.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmAdapterFeedbackSecondTagItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTagName;

  private HhnyCmAdapterFeedbackSecondTagItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmAdapterFeedbackSecondTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmAdapterFeedbackSecondTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_adapter_feedback_second_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmAdapterFeedbackSecondTagItemBinding bind(@NonNull View rootView) {
    // The explicit check runs despite the NonNull annotation, so a null root fails with the
    // message "rootView" instead of yielding a binding whose fields are null; casting null would
    // not fail on its own.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvTagName = (TextView) rootView;

    return new HhnyCmAdapterFeedbackSecondTagItemBinding((TextView) rootView, tvTagName);
  }
}
