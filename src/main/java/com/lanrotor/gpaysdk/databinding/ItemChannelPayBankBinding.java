/*
 * Declares the typed view holder for the bank channel row layout. It holds ten final view
 * references handed in by a subclass constructor, the bindable PayStyle, and static factories. The
 * inflate variants load R.layout.item_channel_pay_bank through ViewDataBinding.inflateInternal,
 * and bind wraps a view that already exists. The overloads without a component fall back to
 * DataBindingUtil's default component. setPayStyle is abstract, so recording the change and
 * rebinding belong to the subclass.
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
import com.lanrotor.gpaysdk.view.widgets.GPayCheckBox;

public abstract class ItemChannelPayBankBinding extends ViewDataBinding {
  @NonNull
  public final GPayCheckBox cbPay;

  @NonNull
  public final ConstraintLayout csRedTicket;

  @NonNull
  public final AppCompatImageView gpayItemChanelIc;

  @NonNull
  public final ConstraintLayout gpayLL;

  @NonNull
  public final AppCompatImageView imgMore;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvBank;

  @NonNull
  public final TextView tvChangeBank;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvRedTicketName;

  /**
   * Holds the last value passed to setPayStyle. getPayStyle returns it, and it is null until a
   * style is set.
   */
  @Bindable
  protected PayStyle mPayStyle;

  protected ItemChannelPayBankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GPayCheckBox cbPay, ConstraintLayout csRedTicket, AppCompatImageView gpayItemChanelIc,
      ConstraintLayout gpayLL, AppCompatImageView imgMore, View line1, TextView tvBank,
      TextView tvChangeBank, TextView tvMore, TextView tvRedTicketName) {
    // _localFieldCount is the number of observable fields the binding tracks. The subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbPay = cbPay;
    this.csRedTicket = csRedTicket;
    this.gpayItemChanelIc = gpayItemChanelIc;
    this.gpayLL = gpayLL;
    this.imgMore = imgMore;
    this.line1 = line1;
    this.tvBank = tvBank;
    this.tvChangeBank = tvChangeBank;
    this.tvMore = tvMore;
    this.tvRedTicketName = tvRedTicketName;
  }

  public abstract void setPayStyle(@Nullable PayStyle payStyle);

  @Nullable
  public PayStyle getPayStyle() {
    return mPayStyle;
  }

  @NonNull
  public static ItemChannelPayBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers with no custom component can use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelPayBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<ItemChannelPayBankBinding>inflateInternal(inflater, R.layout.item_channel_pay_bank, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChannelPayBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelPayBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<ItemChannelPayBankBinding>inflateInternal(inflater, R.layout.item_channel_pay_bank, null, false, component);
  }

  @NonNull
  public static ItemChannelPayBankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChannelPayBankBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_channel_pay_bank.
    return (ItemChannelPayBankBinding)bind(component, view, R.layout.item_channel_pay_bank);
  }
}
