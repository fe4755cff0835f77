/*
 * Declares the typed holder for the item_installment_rv_gpay_sdk layout inside the data binding
 * framework. It holds three view references set by a subclass constructor, plus static inflate and
 * bind factories. It declares no variables. Inflation and view lookup are passed to
 * ViewDataBinding.inflateInternal and bind. The overloads without a component use
 * DataBindingUtil's default component.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.R;

public abstract class ItemInstallmentRvGpaySdkBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout csInstallmentItem;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  protected ItemInstallmentRvGpaySdkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout csInstallmentItem, TextView tvDesc, TextView tvTitle) {
    // The subclass passes 0 for _localFieldCount, since the layout binds no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.csInstallmentItem = csInstallmentItem;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemInstallmentRvGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component for callers that do not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInstallmentRvGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemInstallmentRvGpaySdkBinding>inflateInternal(inflater, R.layout.item_installment_rv_gpay_sdk, root, attachToRoot, component);
  }

  @NonNull
  public static ItemInstallmentRvGpaySdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInstallmentRvGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller adds getRoot() to a container
    // itself.
    return ViewDataBinding.<ItemInstallmentRvGpaySdkBinding>inflateInternal(inflater, R.layout.item_installment_rv_gpay_sdk, null, false, component);
  }

  @NonNull
  public static ItemInstallmentRvGpaySdkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInstallmentRvGpaySdkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from item_installment_rv_gpay_sdk.
    return (ItemInstallmentRvGpaySdkBinding)bind(component, view, R.layout.item_installment_rv_gpay_sdk);
  }
}
