/*
 * Declares the view fields and the two bindable variables, payStyle and remit, for the
 * activity_gpay_telegraph_suc layout, along with static factories that produce the concrete
 * binding. The inflate overloads inflate that layout with or without a parent, and bind wraps a
 * view that is already inflated. The shorter overloads pass DataBindingUtil's default component on
 * to the deprecated ones. Subclasses supply the setters, which decide how a new value reaches the
 * views, while the getters return the last value stored.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.common.PayStyle;
import com.lanrotor.gpaysdk.service.models.RemittanceRes;

public abstract class ActivityGpayTelegraphSucBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout csContent;

  @NonNull
  public final ConstraintLayout csTitle;

  /**
   * Holds the binding of an included layout rather than a plain view; the parent binding sets that
   * binding's variables.
   */
  @NonNull
  public final InRemittanceLayoutBinding idView;

  @NonNull
  public final InRemittanceLayoutInvisableBinding idViewInviable;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final ImageView imgCircle;

  @NonNull
  public final ImageView imgCircleBlack;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusDesc;

  /**
   * Written by the subclass setters and read back by getPayStyle; may be null.
   */
  @Bindable
  protected PayStyle mPayStyle;

  /**
   * Written by setRemit in the subclass and returned by getRemit; may be null.
   */
  @Bindable
  protected RemittanceRes mRemit;

  protected ActivityGpayTelegraphSucBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button button, ConstraintLayout constraintLayout1,
      ConstraintLayout csContent, ConstraintLayout csTitle, InRemittanceLayoutBinding idView,
      InRemittanceLayoutInvisableBinding idViewInviable, ImageButton imgBack, ImageView imgCircle,
      ImageView imgCircleBlack, TextView tvStatus, TextView tvStatusDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.constraintLayout1 = constraintLayout1;
    this.csContent = csContent;
    this.csTitle = csTitle;
    this.idView = idView;
    this.idViewInviable = idViewInviable;
    this.imgBack = imgBack;
    this.imgCircle = imgCircle;
    this.imgCircleBlack = imgCircleBlack;
    this.tvStatus = tvStatus;
    this.tvStatusDesc = tvStatusDesc;
  }

  public abstract void setPayStyle(@Nullable PayStyle payStyle);

  @Nullable
  public PayStyle getPayStyle() {
    return mPayStyle;
  }

  public abstract void setRemit(@Nullable RemittanceRes remit);

  @Nullable
  public RemittanceRes getRemit() {
    return mRemit;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned view itself.
   */
  @NonNull
  public static ActivityGpayTelegraphSucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGpayTelegraphSucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGpayTelegraphSucBinding>inflateInternal(inflater, R.layout.activity_gpay_telegraph_suc, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached anywhere.
   */
  @NonNull
  public static ActivityGpayTelegraphSucBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGpayTelegraphSucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGpayTelegraphSucBinding>inflateInternal(inflater, R.layout.activity_gpay_telegraph_suc, null, false, component);
  }

  /**
   * Matches the given view against the activity_gpay_telegraph_suc layout id to obtain its
   * binding.
   */
  @NonNull
  public static ActivityGpayTelegraphSucBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGpayTelegraphSucBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGpayTelegraphSucBinding)bind(component, view, R.layout.activity_gpay_telegraph_suc);
  }
}
