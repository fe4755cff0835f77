/*
 * Declares the view references and the viewModel variable of the multi-pay layout, along with
 * static factories that inflate or bind R.layout.frag_multi_pay_layout. The library builds the
 * concrete binding, whose constructor fills these final fields. Callers then hand over a
 * MainViewModelWithLiveData through setViewModel, and the views update on the next rebind. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads that take one.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.view.widgets.GPayBankView;
import com.lanrotor.gpaysdk.view.widgets.GPayCustomAmountView;
import com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData;

public abstract class FragMultiPayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final GPayBankView bankView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ConstraintLayout csBottom;

  @NonNull
  public final ConstraintLayout csConstraint;

  @NonNull
  public final GPayCustomAmountView customAmount;

  @NonNull
  public final RecyclerView gpayAlipayInstallRv;

  @NonNull
  public final AppCompatTextView gpayAmount;

  @NonNull
  public final ConstraintLayout gpayAmountLl;

  @NonNull
  public final AppCompatTextView gpayAmountSymbol;

  @NonNull
  public final RecyclerView gpayChannelList;

  @NonNull
  public final AppCompatTextView gpayTips;

  @NonNull
  public final Toolbar gpaysdkToolbar;

  /**
   * A child binding for an included layout rather than a view; its own views are reached through
   * it.
   */
  @NonNull
  public final ViewCarOwnerInfoBinding idCarOwner;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final View line1;

  @NonNull
  public final ConstraintLayout payConstraintlayout;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvPayChannelDesc;

  @NonNull
  public final TextView tvPayTip;

  /**
   * The current view model. It is null until setViewModel is called, and it is read during binding
   * and returned by getViewModel.
   */
  @Bindable
  protected MainViewModelWithLiveData mViewModel;

  /**
   * _localFieldCount sets how many observable slots the concrete binding can register; each view
   * argument is stored unchanged in its field.
   */
  protected FragMultiPayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GPayBankView bankView, Button btnPay, Guideline centerGuideline, ConstraintLayout csBottom,
      ConstraintLayout csConstraint, GPayCustomAmountView customAmount,
      RecyclerView gpayAlipayInstallRv, AppCompatTextView gpayAmount, ConstraintLayout gpayAmountLl,
      AppCompatTextView gpayAmountSymbol, RecyclerView gpayChannelList, AppCompatTextView gpayTips,
      Toolbar gpaysdkToolbar, ViewCarOwnerInfoBinding idCarOwner, ImageButton imgBack, View line1,
      ConstraintLayout payConstraintlayout, AppCompatTextView toolbarTitle,
      AppCompatTextView tvPayChannelDesc, TextView tvPayTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankView = bankView;
    this.btnPay = btnPay;
    this.centerGuideline = centerGuideline;
    this.csBottom = csBottom;
    this.csConstraint = csConstraint;
    this.customAmount = customAmount;
    this.gpayAlipayInstallRv = gpayAlipayInstallRv;
    this.gpayAmount = gpayAmount;
    this.gpayAmountLl = gpayAmountLl;
    this.gpayAmountSymbol = gpayAmountSymbol;
    this.gpayChannelList = gpayChannelList;
    this.gpayTips = gpayTips;
    this.gpaysdkToolbar = gpaysdkToolbar;
    this.idCarOwner = idCarOwner;
    this.imgBack = imgBack;
    this.line1 = line1;
    this.payConstraintlayout = payConstraintlayout;
    this.toolbarTitle = toolbarTitle;
    this.tvPayChannelDesc = tvPayChannelDesc;
    this.tvPayTip = tvPayTip;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so the views change
   * on the next rebind rather than during this call.
   */
  public abstract void setViewModel(@Nullable MainViewModelWithLiveData viewModel);

  @Nullable
  public MainViewModelWithLiveData getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies layout params for the layout's root view even when attachToRoot is false; when
   * attachToRoot is true, the inflated tree is also added to root.
   */
  @NonNull
  public static FragMultiPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragMultiPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragMultiPayLayoutBinding>inflateInternal(inflater, R.layout.frag_multi_pay_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a parent.
   */
  @NonNull
  public static FragMultiPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragMultiPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragMultiPayLayoutBinding>inflateInternal(inflater, R.layout.frag_multi_pay_layout, null, false, component);
  }

  /**
   * view must be the root of an already inflated frag_multi_pay_layout, since the binding is
   * resolved for that layout.
   */
  public static FragMultiPayLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragMultiPayLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragMultiPayLayoutBinding)bind(component, view, R.layout.frag_multi_pay_layout);
  }
}
