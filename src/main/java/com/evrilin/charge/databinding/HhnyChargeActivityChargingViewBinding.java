/*
 * Holds direct references to twenty-three child views of one inflated layout, plus its top-level
 * ConstraintLayout, so callers read fields instead of repeating id lookups. inflate builds the
 * tree from R.layout.hhny_charge_activity_charging_view and passes it to bind. Callers can also
 * call bind on a tree that already exists. bind looks up each required child by id in a fixed
 * order and either returns a fully populated object or throws. Instances share no state, and every
 * reference is final and set once in the private constructor.
 */
package com.evrilin.charge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.charge.R;
import com.evrilin.charge.activity.ChargeProgressView;
import com.evrilin.charge.view.RelativeSwitcherView;
import com.evrilin.library.widget.textview.AdaptiveTextView;

public final class HhnyChargeActivityChargingViewBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, exposed only through getRoot. bind casts it to
   * ConstraintLayout, so a tree whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clChargeData;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivTopRound;

  @NonNull
  public final LinearLayout llDataBottom;

  @NonNull
  public final LinearLayout llDataMiddle;

  @NonNull
  public final LinearLayout llDataTop;

  @NonNull
  public final LinearLayout llStopCode;

  /**
   * The view found under R.id.progress must really be a ChargeProgressView, or the assignment in
   * bind throws ClassCastException. The same holds for tvDeviceNo as AdaptiveTextView and
   * viewSwitch as RelativeSwitcherView.
   */
  @NonNull
  public final ChargeProgressView progress;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCapacity;

  @NonNull
  public final TextView tvChargeTime;

  @NonNull
  public final TextView tvChargedDegree;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final AdaptiveTextView tvDeviceNo;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvLabelCapacity;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final TextView tvVoltage;

  @NonNull
  public final RelativeSwitcherView viewSwitch;

  /**
   * The constructor is private, so every instance comes from bind, which has already null-checked
   * each argument. The constructor itself only stores them.
   */
  private HhnyChargeActivityChargingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChargeData, @NonNull ImageView ivBack, @NonNull ImageView ivCar,
      @NonNull ImageView ivLight, @NonNull ImageView ivTopRound, @NonNull LinearLayout llDataBottom,
      @NonNull LinearLayout llDataMiddle, @NonNull LinearLayout llDataTop,
      @NonNull LinearLayout llStopCode, @NonNull ChargeProgressView progress,
      @NonNull TextView tvAmount, @NonNull TextView tvCapacity, @NonNull TextView tvChargeTime,
      @NonNull TextView tvChargedDegree, @NonNull TextView tvCurrent,
      @NonNull AdaptiveTextView tvDeviceNo, @NonNull TextView tvFeedback, @NonNull TextView tvFinish,
      @NonNull TextView tvLabelCapacity, @NonNull TextView tvPower, @NonNull TextView tvStationName,
      @NonNull TextView tvVoltage, @NonNull RelativeSwitcherView viewSwitch) {
    this.rootView = rootView;
    this.clChargeData = clChargeData;
    this.ivBack = ivBack;
    this.ivCar = ivCar;
    this.ivLight = ivLight;
    this.ivTopRound = ivTopRound;
    this.llDataBottom = llDataBottom;
    this.llDataMiddle = llDataMiddle;
    this.llDataTop = llDataTop;
    this.llStopCode = llStopCode;
    this.progress = progress;
    this.tvAmount = tvAmount;
    this.tvCapacity = tvCapacity;
    this.tvChargeTime = tvChargeTime;
    this.tvChargedDegree = tvChargedDegree;
    this.tvCurrent = tvCurrent;
    this.tvDeviceNo = tvDeviceNo;
    this.tvFeedback = tvFeedback;
    this.tvFinish = tvFinish;
    this.tvLabelCapacity = tvLabelCapacity;
    this.tvPower = tvPower;
    this.tvStationName = tvStationName;
    this.tvVoltage = tvVoltage;
    this.viewSwitch = viewSwitch;
  }

  /**
   * Returns the same object bind received, so every other field refers to a view inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container from which to build layout params for the
   * root.
   */
  @NonNull
  public static HhnyChargeActivityChargingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView directly.
   */
  @NonNull
  public static HhnyChargeActivityChargingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the layout's own root rather than parent,
    // and bind always receives that root. A non-null parent still lets the inflater build
    // LayoutParams of parent's type. Attaching is then done by the addView call below.
    View root = inflater.inflate(R.layout.hhny_charge_activity_charging_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyChargeActivityChargingViewBinding bind(@NonNull View rootView) {
    // Each id is assigned before its findViewById, so after a break this variable names exactly
    // the first view that was not found.
    int id;
    // The labeled block serves as a forward jump. Any failed lookup breaks to the error path
    // below, and the return inside is reached only when all twenty-three lookups succeed.
    missingId: {
      id = R.id.cl_charge_data;
      // findViewById searches rootView and its descendants. Its generic result is cast on
      // assignment, so an id bound to a different widget class throws ClassCastException rather
      // than breaking out.
      ConstraintLayout clChargeData = rootView.findViewById(id);
      if (clChargeData == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = rootView.findViewById(id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_top_round;
      ImageView ivTopRound = rootView.findViewById(id);
      if (ivTopRound == null) {
        break missingId;
      }

      id = R.id.ll_data_bottom;
      LinearLayout llDataBottom = rootView.findViewById(id);
      if (llDataBottom == null) {
        break missingId;
      }

      id = R.id.ll_data_middle;
      LinearLayout llDataMiddle = rootView.findViewById(id);
      if (llDataMiddle == null) {
        break missingId;
      }

      id = R.id.ll_data_top;
      LinearLayout llDataTop = rootView.findViewById(id);
      if (llDataTop == null) {
        break missingId;
      }

      id = R.id.ll_stop_code;
      LinearLayout llStopCode = rootView.findViewById(id);
      if (llStopCode == null) {
        break missingId;
      }

      id = R.id.progress;
      ChargeProgressView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_capacity;
      TextView tvCapacity = rootView.findViewById(id);
      if (tvCapacity == null) {
        break missingId;
      }

      id = R.id.tv_charge_time;
      TextView tvChargeTime = rootView.findViewById(id);
      if (tvChargeTime == null) {
        break missingId;
      }

      id = R.id.tv_charged_degree;
      TextView tvChargedDegree = rootView.findViewById(id);
      if (tvChargedDegree == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = rootView.findViewById(id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_device_no;
      AdaptiveTextView tvDeviceNo = rootView.findViewById(id);
      if (tvDeviceNo == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_label_capacity;
      TextView tvLabelCapacity = rootView.findViewById(id);
      if (tvLabelCapacity == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = rootView.findViewById(id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tv_station_name;
      TextView tvStationName = rootView.findViewById(id);
      if (tvStationName == null) {
        break missingId;
      }

      id = R.id.tv_voltage;
      TextView tvVoltage = rootView.findViewById(id);
      if (tvVoltage == null) {
        break missingId;
      }

      id = R.id.view_switch;
      RelativeSwitcherView viewSwitch = rootView.findViewById(id);
      if (viewSwitch == null) {
        break missingId;
      }

      return new HhnyChargeActivityChargingViewBinding((ConstraintLayout) rootView, clChargeData,
          ivBack, ivCar, ivLight, ivTopRound, llDataBottom, llDataMiddle, llDataTop, llStopCode,
          progress, tvAmount, tvCapacity, tvChargeTime, tvChargedDegree, tvCurrent, tvDeviceNo,
          tvFeedback, tvFinish, tvLabelCapacity, tvPower, tvStationName, tvVoltage, viewSwitch);
    }
    // Example: if every view exists except tv_voltage, the checks pass through tv_station_name. id
    // then becomes R.id.tv_voltage, the null test breaks, and this line turns that id into a name
    // ending in id/tv_voltage.
    String missingId = rootView.getResources().getResourceName(id);
    // Because of this throw, a layout that lacks a required view fails at bind time instead of
    // later, when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
