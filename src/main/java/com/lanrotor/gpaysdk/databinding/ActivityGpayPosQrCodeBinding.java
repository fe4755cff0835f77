/*
 * Binds the activity_gpay_pos_qr_code layout. It exposes a toolbar with a back button and title, a
 * QR code ImageView, and text views for car number, car owner, pay id, order number and a
 * description, each as a final field. It declares no bindable variables. Overloads without a
 * component argument forward to ones that pass DataBindingUtil.getDefaultComponent(), and those
 * hand R.layout.activity_gpay_pos_qr_code to the ViewDataBinding helpers.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.R;

public abstract class ActivityGpayPosQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final Toolbar gpaysdkToolbar;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final ImageButton tvBack;

  @NonNull
  public final TextView tvCarNo;

  @NonNull
  public final TextView tvCarOwner;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvPayId;

  /**
   * Parameters follow the alphabetical order of the field names, and a subclass must pass views in
   * exactly this order. Ten parameters are plain TextViews, so swapping two of them still compiles
   * but binds the wrong views.
   */
  protected ActivityGpayPosQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout2, Toolbar gpaysdkToolbar, ImageView imgQrCode,
      TextView textView3, TextView textView5, TextView textView6, TextView textView7,
      TextView textView8, AppCompatTextView toolbarTitle, ImageButton tvBack, TextView tvCarNo,
      TextView tvCarOwner, TextView tvDesc, TextView tvOrderNo, TextView tvPayId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout2 = constraintLayout2;
    this.gpaysdkToolbar = gpaysdkToolbar;
    this.imgQrCode = imgQrCode;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.toolbarTitle = toolbarTitle;
    this.tvBack = tvBack;
    this.tvCarNo = tvCarNo;
    this.tvCarOwner = tvCarOwner;
    this.tvDesc = tvDesc;
    this.tvOrderNo = tvOrderNo;
    this.tvPayId = tvPayId;
  }

  /**
   * Forwards to the four-argument overload with the default component.
   */
  @NonNull
  public static ActivityGpayPosQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityGpayPosQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout params and the view is not added to
    // it.
    return ViewDataBinding.<ActivityGpayPosQrCodeBinding>inflateInternal(inflater, R.layout.activity_gpay_pos_qr_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGpayPosQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ActivityGpayPosQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back detached and has no parent layout
    // params.
    return ViewDataBinding.<ActivityGpayPosQrCodeBinding>inflateInternal(inflater, R.layout.activity_gpay_pos_qr_code, null, false, component);
  }

  public static ActivityGpayPosQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityGpayPosQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_gpay_pos_qr_code layout.
    return (ActivityGpayPosQrCodeBinding)bind(component, view, R.layout.activity_gpay_pos_qr_code);
  }
}
