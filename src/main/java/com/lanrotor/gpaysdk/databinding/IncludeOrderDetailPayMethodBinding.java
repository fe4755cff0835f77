/*
 * Holds references to the views of include_order_detail_pay_method without any data binding: the
 * root ConstraintLayout, exposed both as rootView and constraintLayout3, and the tvOrderAmount
 * text view. inflate always inflates detached and attaches afterwards if asked. bind then looks up
 * the child by id and throws at once if it is absent.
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

public final class IncludeOrderDetailPayMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextView tvOrderAmount;

  private IncludeOrderDetailPayMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextView tvOrderAmount) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.tvOrderAmount = tvOrderAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOrderDetailPayMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOrderDetailPayMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than parent, and attaching
    // is done by hand below. As a result, attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.include_order_detail_pay_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to ConstraintLayout, so a root of any other type throws ClassCastException.
   */
  @NonNull
  public static IncludeOrderDetailPayMethodBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path, with id still naming
    // the view that was not found.
    missingId: {
      ConstraintLayout constraintLayout3 = (ConstraintLayout) rootView;

      id = R.id.tvOrderAmount;
      TextView tvOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      return new IncludeOrderDetailPayMethodBinding((ConstraintLayout) rootView, constraintLayout3,
          tvOrderAmount);
    }
    // Converts the id to its resource name for the exception message, so the error names the
    // missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
