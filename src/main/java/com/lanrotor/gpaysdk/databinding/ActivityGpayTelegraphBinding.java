/*
 * Binds the activity_gpay_telegraph layout. It exposes input fields for a bank account, a phone
 * number and a user account, a button, amount and currency-symbol text, a toolbar and labels, each
 * as a final field. Unlike the other bindings here, it carries two bindable variables, a PayStyle
 * and a CashierOrderQueryOutMsg order record. These live in protected fields that the getters read
 * and that the subclass's abstract setters must assign. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(), and each passes R.layout.activity_gpay_telegraph to the
 * ViewDataBinding helpers.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.common.PayStyle;
import com.lanrotor.gpaysdk.service.models.CashierOrderQueryOutMsg;

public abstract class ActivityGpayTelegraphBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout csBottom;

  @NonNull
  public final EditText etBlankAccount;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etUserAccount;

  @NonNull
  public final Toolbar gpaysdkToolbar;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final AppCompatTextView payAmount;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final ImageButton tvBack;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatTextView tvSym;

  @Bindable
  protected PayStyle mPayStyle;

  /**
   * The order record shown on this screen; it is null until setPayInfo stores a value.
   */
  @Bindable
  protected CashierOrderQueryOutMsg mPayInfo;

  /**
   * Parameters follow the alphabetical order of the field names. The three line Views, the
   * EditTexts and the TextViews share types, so passing two of them in swapped order still
   * compiles but binds the wrong views.
   */
  protected ActivityGpayTelegraphBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ConstraintLayout constraintLayout, ConstraintLayout csBottom,
      EditText etBlankAccount, EditText etPhone, EditText etUserAccount, Toolbar gpaysdkToolbar,
      View line, View line1, View line2, AppCompatTextView payAmount, TextView textView,
      TextView textView2, TextView textView3, TextView textView4, AppCompatTextView toolbarTitle,
      ImageButton tvBack, TextView tvDesc, AppCompatTextView tvSym) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.csBottom = csBottom;
    this.etBlankAccount = etBlankAccount;
    this.etPhone = etPhone;
    this.etUserAccount = etUserAccount;
    this.gpaysdkToolbar = gpaysdkToolbar;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.payAmount = payAmount;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.toolbarTitle = toolbarTitle;
    this.tvBack = tvBack;
    this.tvDesc = tvDesc;
    this.tvSym = tvSym;
  }

  /**
   * Returns the stored value as is, which may be null.
   */
  @Nullable
  public PayStyle getPayStyle() {
    return mPayStyle;
  }

  /**
   * Abstract, so the concrete binding decides how storing the style updates the bound views.
   */
  public abstract void setPayStyle(@Nullable PayStyle payStyle);

  @Nullable
  public CashierOrderQueryOutMsg getPayInfo() {
    return mPayInfo;
  }

  /**
   * Abstract, like setPayStyle; the concrete binding must store payInfo in mPayInfo for getPayInfo
   * to return it.
   */
  public abstract void setPayInfo(@Nullable CashierOrderQueryOutMsg payInfo);

  @NonNull
  public static ActivityGpayTelegraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityGpayTelegraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout params.
    return ViewDataBinding.<ActivityGpayTelegraphBinding>inflateInternal(inflater, R.layout.activity_gpay_telegraph, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGpayTelegraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityGpayTelegraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back detached.
    return ViewDataBinding.<ActivityGpayTelegraphBinding>inflateInternal(inflater, R.layout.activity_gpay_telegraph, null, false, component);
  }

  public static ActivityGpayTelegraphBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityGpayTelegraphBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_gpay_telegraph layout.
    return (ActivityGpayTelegraphBinding)bind(component, view, R.layout.activity_gpay_telegraph);
  }
}
