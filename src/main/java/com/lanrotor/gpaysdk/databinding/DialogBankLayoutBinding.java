/*
 * Abstract binding for dialog_bank_layout that exposes the close icon, the list and a text view as
 * public fields, plus a PayStyle variable that a concrete subclass applies to those views. Every
 * inflate and bind overload funnels into ViewDataBinding with this layout id. When the caller
 * gives no component, the default binding component is used, so a binding always exists for
 * whichever overload is called.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.common.PayStyle;

public abstract class DialogBankLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView6;

  /**
   * Written by the subclass's setPayStyle and read back unchanged by getPayStyle; it stays null
   * until a style is set.
   */
  @Bindable
  protected PayStyle mPayStyle;

  protected DialogBankLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, RecyclerView recyclerView, TextView textView6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.textView6 = textView6;
  }

  /**
   * Implementations store the style, mark it dirty and request a rebind, so the colors follow the
   * new value on the next pass.
   */
  public abstract void setPayStyle(@Nullable PayStyle payStyle);

  @Nullable
  public PayStyle getPayStyle() {
    return mPayStyle;
  }

  @NonNull
  public static DialogBankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root, so root must be non-null in that
    // case.
    return ViewDataBinding.<DialogBankLayoutBinding>inflateInternal(inflater, R.layout.dialog_bank_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view
    // somewhere itself.
    return ViewDataBinding.<DialogBankLayoutBinding>inflateInternal(inflater, R.layout.dialog_bank_layout, null, false, component);
  }

  @NonNull
  public static DialogBankLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBankLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the binding for this layout id; the cast assumes view was inflated
    // from dialog_bank_layout.
    return (DialogBankLayoutBinding)bind(component, view, R.layout.dialog_bank_layout);
  }
}
