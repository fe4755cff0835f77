/*
 * Abstract binding for the item_channel_new_gpay_sdk2 layout that exposes one AppCompatCheckBox
 * and a bindable GPayChannel item. The static inflate and bind overloads pass the layout id to
 * ViewDataBinding. Those without a component argument use DataBindingUtil.getDefaultComponent(). A
 * concrete subclass implements setItem to store the item and schedule a rebind.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.service.models.GPayChannel;

public abstract class ItemChannelNewGpaySdk2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox gpayChannelItem;

  @Bindable
  protected GPayChannel mItem;

  protected ItemChannelNewGpaySdk2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatCheckBox gpayChannelItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gpayChannelItem = gpayChannelItem;
  }

  /**
   * Null is accepted. The item's values reach the checkbox on the next binding pass, not during
   * the call.
   */
  public abstract void setItem(@Nullable GPayChannel item);

  @Nullable
  public GPayChannel getItem() {
    return mItem;
  }

  @NonNull
  public static ItemChannelNewGpaySdk2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated path that lets callers supply their own component. The non-deprecated overloads
   * delegate here with the default component.
   */
  @NonNull
  @Deprecated
  public static ItemChannelNewGpaySdk2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChannelNewGpaySdk2Binding>inflateInternal(inflater, R.layout.item_channel_new_gpay_sdk2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChannelNewGpaySdk2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelNewGpaySdk2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChannelNewGpaySdk2Binding>inflateInternal(inflater, R.layout.item_channel_new_gpay_sdk2, null, false, component);
  }

  /**
   * The view must be the root of item_channel_new_gpay_sdk2, because that layout id decides which
   * binding the runtime creates.
   */
  @NonNull
  public static ItemChannelNewGpaySdk2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelNewGpaySdk2Binding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<ItemChannelNewGpaySdk2Binding>bind(component, view, R.layout.item_channel_new_gpay_sdk2);
  }
}
