package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evrilin.chargemap.R;

/**
 * Typed references to the views of the hhny_cm_layout_station_info layout, as the view binding compiler writes them:
 * bind throws when a view with one of these ids is missing.
 */
public final class HhnyCmLayoutStationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View chargeNumLine;

  @NonNull
  public final HhnyCmItemStationDetailBinding cs;

  @NonNull
  public final View csLine;

  @NonNull
  public final LinearLayout llAc;

  @NonNull
  public final LinearLayout llChargeNum;

  @NonNull
  public final LinearLayout llDc;

  @NonNull
  public final HhnyCmItemStationDetailBinding park;

  @NonNull
  public final HhnyCmItemStationDetailBinding parkCharge;

  @NonNull
  public final View parkChargeLine;

  @NonNull
  public final HhnyCmItemStationDetailBinding power;

  @NonNull
  public final View powerLine;

  @NonNull
  public final HhnyCmItemStationDetailBinding price;

  @NonNull
  public final HhnyCmItemStationDetailBinding time;

  @NonNull
  public final TextView tvAcTotalNum;

  @NonNull
  public final TextView tvAcUsableNum;

  @NonNull
  public final TextView tvDcTotalNum;

  @NonNull
  public final TextView tvDcUsableNum;

  @NonNull
  public final TextView tvQuickCharge;

  @NonNull
  public final TextView tvQuickLabel;

  @NonNull
  public final TextView tvSlowlyCharge;

  private HhnyCmLayoutStationInfoBinding(@NonNull LinearLayout rootView, @NonNull View chargeNumLine, @NonNull HhnyCmItemStationDetailBinding cs, @NonNull View csLine, @NonNull LinearLayout llAc, @NonNull LinearLayout llChargeNum, @NonNull LinearLayout llDc, @NonNull HhnyCmItemStationDetailBinding park, @NonNull HhnyCmItemStationDetailBinding parkCharge, @NonNull View parkChargeLine, @NonNull HhnyCmItemStationDetailBinding power, @NonNull View powerLine, @NonNull HhnyCmItemStationDetailBinding price, @NonNull HhnyCmItemStationDetailBinding time, @NonNull TextView tvAcTotalNum, @NonNull TextView tvAcUsableNum, @NonNull TextView tvDcTotalNum, @NonNull TextView tvDcUsableNum, @NonNull TextView tvQuickCharge, @NonNull TextView tvQuickLabel, @NonNull TextView tvSlowlyCharge) {
    this.rootView = rootView;
    this.chargeNumLine = chargeNumLine;
    this.cs = cs;
    this.csLine = csLine;
    this.llAc = llAc;
    this.llChargeNum = llChargeNum;
    this.llDc = llDc;
    this.park = park;
    this.parkCharge = parkCharge;
    this.parkChargeLine = parkChargeLine;
    this.power = power;
    this.powerLine = powerLine;
    this.price = price;
    this.time = time;
    this.tvAcTotalNum = tvAcTotalNum;
    this.tvAcUsableNum = tvAcUsableNum;
    this.tvDcTotalNum = tvDcTotalNum;
    this.tvDcUsableNum = tvDcUsableNum;
    this.tvQuickCharge = tvQuickCharge;
    this.tvQuickLabel = tvQuickLabel;
    this.tvSlowlyCharge = tvSlowlyCharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmLayoutStationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmLayoutStationInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hhny_cm_layout_station_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmLayoutStationInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.charge_num_line;
      View chargeNumLine = rootView.findViewById(id);
      if (chargeNumLine == null) {
        break missingId;
      }

      id = R.id.cs;
      View cs_ = rootView.findViewById(id);
      if (cs_ == null) {
        break missingId;
      }
      HhnyCmItemStationDetailBinding cs = HhnyCmItemStationDetailBinding.bind(cs_);

      id = R.id.cs_line;
      View csLine = rootView.findViewById(id);
      if (csLine == null) {
        break missingId;
      }

      id = R.id.ll_ac;
      LinearLayout llAc = rootView.findViewById(id);
      if (llAc == null) {
        break missingId;
      }

      id = R.id.ll_charge_num;
      LinearLayout llChargeNum = rootView.findViewById(id);
      if (llChargeNum == null) {
        break missingId;
      }

      id = R.id.ll_dc;
      LinearLayout llDc = rootView.findViewById(id);
      if (llDc == null) {
        break missingId;
      }

      id = R.id.park;
      View park_ = rootView.findViewById(id);
      if (park_ == null) {
        break missingId;
      }
      HhnyCmItemStationDetailBinding park = HhnyCmItemStationDetailBinding.bind(park_);

      id = R.id.park_charge;
      View parkCharge_ = rootView.findViewById(id);
      if (parkCharge_ == null) {
        break missingId;
      }
      HhnyCmItemStationDetailBinding parkCharge = HhnyCmItemStationDetailBinding.bind(parkCharge_);

      id = R.id.park_charge_line;
      View parkChargeLine = rootView.findViewById(id);
      if (parkChargeLine == null) {
        break missingId;
      }

      id = R.id.power;
      View power_ = rootView.findViewById(id);
      if (power_ == null) {
        break missingId;
      }
      HhnyCmItemStationDetailBinding power = HhnyCmItemStationDetailBinding.bind(power_);

      id = R.id.power_line;
      View powerLine = rootView.findViewById(id);
      if (powerLine == null) {
        break missingId;
      }

      id = R.id.price;
      View price_ = rootView.findViewById(id);
      if (price_ == null) {
        break missingId;
      }
      HhnyCmItemStationDetailBinding price = HhnyCmItemStationDetailBinding.bind(price_);

      id = R.id.time;
      View time_ = rootView.findViewById(id);
      if (time_ == null) {
        break missingId;
      }
      HhnyCmItemStationDetailBinding time = HhnyCmItemStationDetailBinding.bind(time_);

      id = R.id.tv_ac_total_num;
      TextView tvAcTotalNum = rootView.findViewById(id);
      if (tvAcTotalNum == null) {
        break missingId;
      }

      id = R.id.tv_ac_usable_num;
      TextView tvAcUsableNum = rootView.findViewById(id);
      if (tvAcUsableNum == null) {
        break missingId;
      }

      id = R.id.tv_dc_total_num;
      TextView tvDcTotalNum = rootView.findViewById(id);
      if (tvDcTotalNum == null) {
        break missingId;
      }

      id = R.id.tv_dc_usable_num;
      TextView tvDcUsableNum = rootView.findViewById(id);
      if (tvDcUsableNum == null) {
        break missingId;
      }

      id = R.id.tv_quick_charge;
      TextView tvQuickCharge = rootView.findViewById(id);
      if (tvQuickCharge == null) {
        break missingId;
      }

      id = R.id.tv_quick_label;
      TextView tvQuickLabel = rootView.findViewById(id);
      if (tvQuickLabel == null) {
        break missingId;
      }

      id = R.id.tv_slowly_charge;
      TextView tvSlowlyCharge = rootView.findViewById(id);
      if (tvSlowlyCharge == null) {
        break missingId;
      }

      return new HhnyCmLayoutStationInfoBinding((LinearLayout) rootView, chargeNumLine, cs, csLine, llAc, llChargeNum, llDc, park, parkCharge, parkChargeLine, power, powerLine, price, time, tvAcTotalNum, tvAcUsableNum, tvDcTotalNum, tvDcUsableNum, tvQuickCharge, tvQuickLabel, tvSlowlyCharge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
