/*
 * Abstract binding for dialog_gpay_sdk that exposes cancel and sure buttons, a content text and a
 * notice text as public fields, plus a PayStyle variable that a concrete subclass applies to them.
 * Every inflate and bind overload reaches ViewDataBinding with this layout id; when the caller
 * passes none, the default binding component is used. getPayStyle returns whatever setPayStyle
 * last stored.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.common.PayStyle;

public abstract class DialogGpaySdkBinding extends ViewDataBinding {
  @NonNull
  public final Button gpayDialogCancel;

  @NonNull
  public final AppCompatTextView gpayDialogContent;

  @NonNull
  public final Button gpayDialogSure;

  @NonNull
  public final AppCompatTextView tvNotice;

  /**
   * Null until setPayStyle is called; the subclass reads it on every rebind.
   */
  @Bindable
  protected PayStyle mPayStyle;

  protected DialogGpaySdkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button gpayDialogCancel, AppCompatTextView gpayDialogContent, Button gpayDialogSure,
      AppCompatTextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gpayDialogCancel = gpayDialogCancel;
    this.gpayDialogContent = gpayDialogContent;
    this.gpayDialogSure = gpayDialogSure;
    this.tvNotice = tvNotice;
  }

  /**
   * Implementations store the style, flag it dirty and request a rebind, so the views restyle on
   * the next pass.
   */
  public abstract void setPayStyle(@Nullable PayStyle payStyle);

  @Nullable
  public PayStyle getPayStyle() {
    return mPayStyle;
  }

  @NonNull
  public static DialogGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view is added to root, which must therefore be non-null.
    return ViewDataBinding.<DialogGpaySdkBinding>inflateInternal(inflater, R.layout.dialog_gpay_sdk, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGpaySdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller adds the returned root view itself.
    return ViewDataBinding.<DialogGpaySdkBinding>inflateInternal(inflater, R.layout.dialog_gpay_sdk, null, false, component);
  }

  @NonNull
  public static DialogGpaySdkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogGpaySdkBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for dialog_gpay_sdk; the cast assumes view was inflated
    // from that layout.
    return (DialogGpaySdkBinding)bind(component, view, R.layout.dialog_gpay_sdk);
  }
}
