/*
 * Abstract binding for item_channel_new_gpay_sdk that exposes seven views and two bindable values,
 * a PayStyle and a GPayChannel. The views are a GPayCheckBox, an AppCompatImageView, two
 * ConstraintLayouts and three text views. The static inflate and bind overloads pass the same
 * layout id to ViewDataBinding, so the runtime supplies the concrete class, and those without a
 * component argument use DataBindingUtil.getDefaultComponent(). Both setters are abstract, while
 * the getters just return the stored fields.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.common.PayStyle;
import com.lanrotor.gpaysdk.service.models.GPayChannel;
import com.lanrotor.gpaysdk.view.widgets.GPayCheckBox;

public abstract class ItemChannelNewGpaySdkBinding extends ViewDataBinding {
  @NonNull
  public final GPayCheckBox cbPay;

  @NonNull
  public final ConstraintLayout csRedTicket;

  @NonNull
  public final AppCompatImageView gpayItemChanelIc;

  @NonNull
  public final ConstraintLayout gpayLL;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRedTicketName;

  /**
   * Both model fields are protected so subclass setters can write them. The getters return
   * whatever was last stored, which is null until a value is set.
   */
  @Bindable
  protected PayStyle mPayStyle;

  @Bindable
  protected GPayChannel mItem;

  /**
   * Each view reference is assigned exactly once here, because the fields are final.
   */
  protected ItemChannelNewGpaySdkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GPayCheckBox cbPay, ConstraintLayout csRedTicket,
      AppCompatImageView gpayItemChanelIc, ConstraintLayout gpayLL, TextView tvMore, TextView tvName,
      TextView tvRedTicketName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPay = cbPay;
    this.csRedTicket = csRedTicket;
    this.gpayItemChanelIc = gpayItemChanelIc;
    this.gpayLL = gpayLL;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvRedTicketName = tvRedTicketName;
  }

  public abstract void setPayStyle(@Nullable PayStyle payStyle);

  @Nullable
  public PayStyle getPayStyle() {
    return mPayStyle;
  }

  public abstract void setItem(@Nullable GPayChannel item);

  @Nullable
  public GPayChannel getItem() {
    return mItem;
  }

  /**
   * Inflates under root with the default component. attachToRoot decides whether the result is
   * added to root.
   */
  @NonNull
  public static ItemChannelNewGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelNewGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChannelNewGpaySdkBinding>inflateInternal(inflater, R.layout.item_channel_new_gpay_sdk, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChannelNewGpaySdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that inflates with no parent and never attaches the result.
   */
  @NonNull
  @Deprecated
  public static ItemChannelNewGpaySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChannelNewGpaySdkBinding>inflateInternal(inflater, R.layout.item_channel_new_gpay_sdk, null, false, component);
  }

  @NonNull
  public static ItemChannelNewGpaySdkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view, which must be the root of item_channel_new_gpay_sdk because that
   * layout id is what is passed to the runtime.
   */
  @NonNull
  @Deprecated
  public static ItemChannelNewGpaySdkBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<ItemChannelNewGpaySdkBinding>bind(component, view, R.layout.item_channel_new_gpay_sdk);
  }
}
