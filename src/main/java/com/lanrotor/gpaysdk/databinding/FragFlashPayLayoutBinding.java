/*
 * Declares the typed view fields and the view-model property for the flash payment screen, and
 * leaves setViewModel to a concrete subclass. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with the frag_flash_pay_layout resource. When the
 * caller supplies no component, DataBindingUtil's default component is used. The binding obtained
 * this way is then given a MainViewModelWithLiveData through setViewModel.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.view.widgets.GPayWebView;
import com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData;

public abstract class FragFlashPayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnPay;

  @NonNull
  public final ConstraintLayout csBottom;

  @NonNull
  public final GPayWebView gpayChanelAlipay;

  @NonNull
  public final RecyclerView gpayChannelList;

  @NonNull
  public final Toolbar gpaysdkToolbar;

  @NonNull
  public final ConstraintLayout inAmount;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountUnit;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvPayMethod;

  /**
   * Holds the model last stored by setViewModel. getViewModel returns it, which is null until a
   * model is set.
   */
  @Bindable
  protected MainViewModelWithLiveData mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding to size its table of observable registrations. The
   * views arrive already looked up and are only stored.
   */
  protected FragFlashPayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnPay, ConstraintLayout csBottom, GPayWebView gpayChanelAlipay,
      RecyclerView gpayChannelList, Toolbar gpaysdkToolbar, ConstraintLayout inAmount,
      AppCompatTextView toolbarTitle, TextView tvAmount, TextView tvAmountUnit,
      TextView tvOrderAmount, TextView tvPayMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.csBottom = csBottom;
    this.gpayChanelAlipay = gpayChanelAlipay;
    this.gpayChannelList = gpayChannelList;
    this.gpaysdkToolbar = gpaysdkToolbar;
    this.inAmount = inAmount;
    this.toolbarTitle = toolbarTitle;
    this.tvAmount = tvAmount;
    this.tvAmountUnit = tvAmountUnit;
    this.tvOrderAmount = tvOrderAmount;
    this.tvPayMethod = tvPayMethod;
  }

  /**
   * getViewModel reads mViewModel, so an implementation has to write the model there for
   * getViewModel to return it. Null is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable MainViewModelWithLiveData viewModel);

  @Nullable
  public MainViewModelWithLiveData getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragFlashPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragFlashPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent, so parent must be
    // non-null in that case.
    return ViewDataBinding.<FragFlashPayLayoutBinding>inflateInternal(inflater, R.layout.frag_flash_pay_layout, parent, attachToParent, component);
  }

  @NonNull
  public static FragFlashPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ parameters on the XML root are not applied until the view is
    // added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragFlashPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragFlashPayLayoutBinding>inflateInternal(inflater, R.layout.frag_flash_pay_layout, null, false, component);
  }

  @NonNull
  public static FragFlashPayLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragFlashPayLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which layout the view came from, so the view should be the
    // root of a frag_flash_pay_layout inflation.
    return (FragFlashPayLayoutBinding)bind(component, view, R.layout.frag_flash_pay_layout);
  }
}
