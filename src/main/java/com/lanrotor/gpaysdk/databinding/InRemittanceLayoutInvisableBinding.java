/*
 * Holds typed references to the views of the in_remittance_layout_invisable layout and a bindable
 * RemittanceRes, and offers static factories that inflate or bind that layout. Every factory ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id, so the
 * data-binding runtime supplies the concrete class. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). Callers set the model through setRemit, which the
 * subclass implements to schedule a rebind, and getRemit only reads the stored field.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanrotor.gpaysdk.service.models.RemittanceRes;

/**
 * View fields are final and filled once by the constructor, so each reference stays the same for
 * the binding's whole lifetime.
 */
public abstract class InRemittanceLayoutInvisableBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout csOrder;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBankIcon;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final ImageButton tvAccountCopy;

  @NonNull
  public final ImageButton tvBankCopy;

  @NonNull
  public final TextView tvBankNumber;

  @NonNull
  public final TextView tvBankWf;

  @NonNull
  public final ImageButton tvBankWfCopy;

  @NonNull
  public final TextView tvBankWfLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameContent;

  @NonNull
  public final ImageButton tvNameCopy;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvNoDetail;

  @NonNull
  public final ImageButton tvOrderCopy;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final ImageButton tvSpeAccountCopy;

  @Bindable
  protected RemittanceRes mRemit;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable local fields the binding
   * tracks. Each view argument is stored unchanged in the field of the same name.
   */
  protected InRemittanceLayoutInvisableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, ConstraintLayout csOrder,
      ImageView imageView, ImageView ivBankIcon, TextView textView, TextView textView2,
      TextView textView3, TextView textView4, TextView tvAccount, ImageButton tvAccountCopy,
      ImageButton tvBankCopy, TextView tvBankNumber, TextView tvBankWf, ImageButton tvBankWfCopy,
      TextView tvBankWfLabel, TextView tvName, TextView tvNameContent, ImageButton tvNameCopy,
      TextView tvNo, TextView tvNoDetail, ImageButton tvOrderCopy, TextView tvOrderNo,
      ImageButton tvSpeAccountCopy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.csOrder = csOrder;
    this.imageView = imageView;
    this.ivBankIcon = ivBankIcon;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvAccount = tvAccount;
    this.tvAccountCopy = tvAccountCopy;
    this.tvBankCopy = tvBankCopy;
    this.tvBankNumber = tvBankNumber;
    this.tvBankWf = tvBankWf;
    this.tvBankWfCopy = tvBankWfCopy;
    this.tvBankWfLabel = tvBankWfLabel;
    this.tvName = tvName;
    this.tvNameContent = tvNameContent;
    this.tvNameCopy = tvNameCopy;
    this.tvNo = tvNo;
    this.tvNoDetail = tvNoDetail;
    this.tvOrderCopy = tvOrderCopy;
    this.tvOrderNo = tvOrderNo;
    this.tvSpeAccountCopy = tvSpeAccountCopy;
  }

  /**
   * Null is accepted. The concrete binding then writes an empty string to each bound text view on
   * the next pass instead of keeping stale text.
   */
  public abstract void setRemit(@Nullable RemittanceRes remit);

  @Nullable
  public RemittanceRes getRemit() {
    return mRemit;
  }

  /**
   * Inflates with the default component. When attachToRoot is true, the inflated layout is added
   * to root.
   */
  @NonNull
  public static InRemittanceLayoutInvisableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InRemittanceLayoutInvisableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InRemittanceLayoutInvisableBinding>inflateInternal(inflater, R.layout.in_remittance_layout_invisable, root, attachToRoot, component);
  }

  @NonNull
  public static InRemittanceLayoutInvisableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that inflates with no parent and never attaches, so no parent layout
   * params are applied to the root.
   */
  @NonNull
  @Deprecated
  public static InRemittanceLayoutInvisableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InRemittanceLayoutInvisableBinding>inflateInternal(inflater, R.layout.in_remittance_layout_invisable, null, false, component);
  }

  /**
   * Wraps an already inflated view. The view must be the root of in_remittance_layout_invisable,
   * because that layout id is what the runtime uses to choose the binding.
   */
  @NonNull
  public static InRemittanceLayoutInvisableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InRemittanceLayoutInvisableBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.<InRemittanceLayoutInvisableBinding>bind(component, view, R.layout.in_remittance_layout_invisable);
  }
}
