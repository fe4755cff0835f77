/*
 * Declares the typed view fields and the view-model property for the common payment screen, and
 * leaves applying the model to a subclass such as FragCommonPayLayoutBindingImpl. Every static
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with the
 * frag_common_pay_layout resource. When the caller gives no component, DataBindingUtil's default
 * component is used. A caller gets a binding this way, then passes a MainViewModelWithLiveData to
 * setViewModel so the views start following it.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.view.widgets.GPayBankView;
import com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData;

public abstract class FragCommonPayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final GPayBankView bankView;

  @NonNull
  public final AppCompatButton btnPay;

  @NonNull
  public final ConstraintLayout commonPayLayout;

  @NonNull
  public final ConstraintLayout csBottom;

  @NonNull
  public final RecyclerView gpayAlipayInstallRv;

  @NonNull
  public final AppCompatTextView gpayAmount;

  @NonNull
  public final RecyclerView gpayChannelList;

  @NonNull
  public final AppCompatTextView gpayTips;

  @NonNull
  public final Toolbar gpaysdkToolbar;

  /**
   * This is the binding of the included car-owner layout, not a plain view. The subclass builds it
   * from that include's root view and passes null if the root is absent.
   */
  @NonNull
  public final ViewCarOwnerInfoBinding idCarOwner;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout payConstraintlayout;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final TextView tvPayTip;

  @Bindable
  protected MainViewModelWithLiveData mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass registers listeners on. The
   * views arrive already looked up and cast, so this constructor only stores them.
   */
  protected FragCommonPayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GPayBankView bankView, AppCompatButton btnPay, ConstraintLayout commonPayLayout,
      ConstraintLayout csBottom, RecyclerView gpayAlipayInstallRv, AppCompatTextView gpayAmount,
      RecyclerView gpayChannelList, AppCompatTextView gpayTips, Toolbar gpaysdkToolbar,
      ViewCarOwnerInfoBinding idCarOwner, ImageButton imgBack, View line1,
      LinearLayout payConstraintlayout, AppCompatTextView toolbarTitle, TextView tvPayTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankView = bankView;
    this.btnPay = btnPay;
    this.commonPayLayout = commonPayLayout;
    this.csBottom = csBottom;
    this.gpayAlipayInstallRv = gpayAlipayInstallRv;
    this.gpayAmount = gpayAmount;
    this.gpayChannelList = gpayChannelList;
    this.gpayTips = gpayTips;
    this.gpaysdkToolbar = gpaysdkToolbar;
    this.idCarOwner = idCarOwner;
    this.imgBack = imgBack;
    this.line1 = line1;
    this.payConstraintlayout = payConstraintlayout;
    this.toolbarTitle = toolbarTitle;
    this.tvPayTip = tvPayTip;
  }

  /**
   * getViewModel reads mViewModel, so an implementation must write the model there and schedule a
   * rebind. A null model is accepted.
   */
  public abstract void setViewModel(@Nullable MainViewModelWithLiveData viewModel);

  @Nullable
  public MainViewModelWithLiveData getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragCommonPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragCommonPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent, so parent must be
    // non-null in that case.
    return ViewDataBinding.<FragCommonPayLayoutBinding>inflateInternal(inflater, R.layout.frag_common_pay_layout, parent, attachToParent, component);
  }

  @NonNull
  public static FragCommonPayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ parameters on the XML root are not applied until the view is
    // added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragCommonPayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragCommonPayLayoutBinding>inflateInternal(inflater, R.layout.frag_common_pay_layout, null, false, component);
  }

  @NonNull
  public static FragCommonPayLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragCommonPayLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which layout the view came from. The view should be the
    // root of a frag_common_pay_layout inflation for the cast to hold.
    return (FragCommonPayLayoutBinding)bind(component, view, R.layout.frag_common_pay_layout);
  }
}
