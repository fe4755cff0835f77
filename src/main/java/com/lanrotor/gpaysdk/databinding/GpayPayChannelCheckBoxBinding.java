/*
 * Declares the binding for the pay-channel checkbox layout, holding a single GPayChannel item
 * variable and static factories that inflate or bind R.layout.gpay_pay_channel_check_box. It
 * exposes no view fields. setItem is implemented by the concrete binding the library builds, and
 * the overloads without a component pass DataBindingUtil's default component to the deprecated
 * ones.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.service.models.GPayChannel;

public abstract class GpayPayChannelCheckBoxBinding extends ViewDataBinding {
  /**
   * Null until setItem is called; getItem returns whatever was last stored here.
   */
  @Bindable
  protected GPayChannel mItem;

  /**
   * _localFieldCount is passed through and sets how many observable slots the concrete binding can
   * register.
   */
  protected GpayPayChannelCheckBoxBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable GPayChannel item);

  @Nullable
  public GPayChannel getItem() {
    return mItem;
  }

  /**
   * root supplies layout params for the inflated root even when attachToRoot is false; true also
   * adds the inflated tree to root.
   */
  @NonNull
  public static GpayPayChannelCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GpayPayChannelCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GpayPayChannelCheckBoxBinding>inflateInternal(inflater, R.layout.gpay_pay_channel_check_box, root, attachToRoot, component);
  }

  @NonNull
  public static GpayPayChannelCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GpayPayChannelCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GpayPayChannelCheckBoxBinding>inflateInternal(inflater, R.layout.gpay_pay_channel_check_box, null, false, component);
  }

  /**
   * view must be the root of an already inflated gpay_pay_channel_check_box layout.
   */
  public static GpayPayChannelCheckBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GpayPayChannelCheckBoxBinding bind(@NonNull View view, @Nullable Object component) {
    return (GpayPayChannelCheckBoxBinding)bind(component, view, R.layout.gpay_pay_channel_check_box);
  }
}
