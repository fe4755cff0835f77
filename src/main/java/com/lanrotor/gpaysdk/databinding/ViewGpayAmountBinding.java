/*
 * Wraps the payment-amount layout and exposes its root and eight child views as final fields. The
 * two inflate overloads inflate the layout without attaching it, add it to a parent only when
 * asked, then pass it to bind. bind resolves each child by id in a fixed order and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotor.gpaysdk.R;

/**
 * View binding for view_gpay_amount.xml
 */
public final class ViewGpayAmountBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppCompatTextView appCompatTextView;

  /**
   * The same object as rootView, since bind casts the root itself into this field rather than
   * searching for a child.
   */
  @NonNull public final ConstraintLayout csPayAmount;

  @NonNull public final EditText etPayAmount;

  @NonNull public final ImageView imgClear;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull public final View line;

  @NonNull public final AppCompatTextView payAmountTips;

  @NonNull public final TextView tvAllPayAmount;

  @NonNull public final AppCompatTextView tvAmountSym;

  @NonNull public final AppCompatTextView tvModify;

  private ViewGpayAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView, @NonNull ConstraintLayout csPayAmount,
      @NonNull EditText etPayAmount, @NonNull ImageView imgClear, @NonNull View line,
      @NonNull AppCompatTextView payAmountTips, @NonNull TextView tvAllPayAmount,
      @NonNull AppCompatTextView tvAmountSym, @NonNull AppCompatTextView tvModify) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.csPayAmount = csPayAmount;
    this.etPayAmount = etPayAmount;
    this.imgClear = imgClear;
    this.line = line;
    this.payAmountTips = payAmountTips;
    this.tvAllPayAmount = tvAllPayAmount;
    this.tvAmountSym = tvAmountSym;
    this.tvModify = tvModify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGpayAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGpayAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the root, not the parent, comes back from inflate. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_gpay_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGpayAmountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A labeled block. Each missing child breaks out with id set to that child's id, and only the
    // first missing one is reported. The lookup order is appCompatTextView, etPayAmount, imgClear,
    // line, payAmountTips, tvAllPayAmount, tvAmountSym, then tvModify.
    missingId: {
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root view. A root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout csPayAmount = (ConstraintLayout) rootView;

      id = R.id.etPayAmount;
      EditText etPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (etPayAmount == null) {
        break missingId;
      }

      id = R.id.imgClear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.payAmountTips;
      AppCompatTextView payAmountTips = ViewBindings.findChildViewById(rootView, id);
      if (payAmountTips == null) {
        break missingId;
      }

      id = R.id.tvAllPayAmount;
      TextView tvAllPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPayAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountSym;
      AppCompatTextView tvAmountSym = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountSym == null) {
        break missingId;
      }

      id = R.id.tvModify;
      AppCompatTextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      return new ViewGpayAmountBinding((ConstraintLayout) rootView, appCompatTextView, csPayAmount,
          etPayAmount, imgClear, line, payAmountTips, tvAllPayAmount, tvAmountSym, tvModify);
    }
    // Turns the numeric id into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
