/*
 * Binds the act_gpay_sdk layout and exposes its FrameLayout flFrg as a final field. Each inflate
 * or bind overload without a component argument forwards to one that passes
 * DataBindingUtil.getDefaultComponent(). Those overloads hand R.layout.act_gpay_sdk to the
 * ViewDataBinding inflateInternal or bind helpers and return the binding for that layout.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.R;

public abstract class ActGpaySdkBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFrg;

  /**
   * Protected, so only a subclass can build an instance; flFrg is fixed here and cannot change
   * afterwards.
   */
  protected ActGpaySdkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flFrg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFrg = flFrg;
  }

  @NonNull
  public static ActGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, LayoutInflater uses root only to compute layout params and does
    // not add the view to it.
    return ViewDataBinding.<ActGpaySdkBinding>inflateInternal(inflater, R.layout.act_gpay_sdk, root, attachToRoot, component);
  }

  @NonNull
  public static ActGpaySdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is not attached and gets no parent layout
    // params.
    return ViewDataBinding.<ActGpaySdkBinding>inflateInternal(inflater, R.layout.act_gpay_sdk, null, false, component);
  }

  public static ActGpaySdkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActGpaySdkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from act_gpay_sdk.
    return (ActGpaySdkBinding)bind(component, view, R.layout.act_gpay_sdk);
  }
}
