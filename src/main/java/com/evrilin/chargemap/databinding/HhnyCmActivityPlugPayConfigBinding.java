/*
 * Binds the views of the hhny_cm_activity_plug_pay_config layout, a NestedScrollView root holding
 * twenty-four required child views, to final fields so callers avoid repeated lookups. Either
 * inflate overload creates the layout and hands its root to bind. bind looks up every id under
 * that root in declaration order and passes the results to the private constructor. bind can also
 * be called on its own for a view tree inflated elsewhere. The binding keeps only these references
 * and no other state, so one instance matches exactly one inflated tree.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.chargemap.plug_pay.channel.PlugPaySettingView;
import com.evrilin.chargemap.view.switchbutton.SwitchButton;
import com.evrilin.common.view.EmptyResultView;

public final class HhnyCmActivityPlugPayConfigBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clPayOrder;

  /**
   * A ConstraintLayout Group changes the visibility of every view it references, so callers can
   * show or hide a whole block of rows through one field; the other two Group fields work the same
   * way.
   */
  @NonNull
  public final Group groupRights;

  @NonNull
  public final Group groupWithoutPsw;

  @NonNull
  public final Group groupZeekrScore;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final PlugPaySettingView llPlugPayConfigChannel;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvPayOrder;

  @NonNull
  public final SwitchButton sbPayOrderSetting;

  @NonNull
  public final SwitchButton sbRights;

  @NonNull
  public final SwitchButton sbZeekrScore;

  @NonNull
  public final TextView tvLongClickDrag;

  @NonNull
  public final TextView tvPayOrderSetting;

  @NonNull
  public final TextView tvPayOrderSettingTips;

  @NonNull
  public final TextView tvRights;

  @NonNull
  public final TextView tvRightsTips;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvZeekrPoint;

  @NonNull
  public final TextView tvZeekrPointTips;

  @NonNull
  public final View viewLine;

  @NonNull
  public final EmptyResultView viewNoNet;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * each field is assigned once here and never changes.
   */
  private HhnyCmActivityPlugPayConfigBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clPayOrder,
      @NonNull Group groupRights, @NonNull Group groupWithoutPsw, @NonNull Group groupZeekrScore,
      @NonNull View line, @NonNull View line1, @NonNull View line2,
      @NonNull PlugPaySettingView llPlugPayConfigChannel, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rvPayOrder, @NonNull SwitchButton sbPayOrderSetting,
      @NonNull SwitchButton sbRights, @NonNull SwitchButton sbZeekrScore,
      @NonNull TextView tvLongClickDrag, @NonNull TextView tvPayOrderSetting,
      @NonNull TextView tvPayOrderSettingTips, @NonNull TextView tvRights,
      @NonNull TextView tvRightsTips, @NonNull TextView tvTip, @NonNull TextView tvZeekrPoint,
      @NonNull TextView tvZeekrPointTips, @NonNull View viewLine,
      @NonNull EmptyResultView viewNoNet) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clPayOrder = clPayOrder;
    this.groupRights = groupRights;
    this.groupWithoutPsw = groupWithoutPsw;
    this.groupZeekrScore = groupZeekrScore;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.llPlugPayConfigChannel = llPlugPayConfigChannel;
    this.llTitle = llTitle;
    this.rvPayOrder = rvPayOrder;
    this.sbPayOrderSetting = sbPayOrderSetting;
    this.sbRights = sbRights;
    this.sbZeekrScore = sbZeekrScore;
    this.tvLongClickDrag = tvLongClickDrag;
    this.tvPayOrderSetting = tvPayOrderSetting;
    this.tvPayOrderSettingTips = tvPayOrderSettingTips;
    this.tvRights = tvRights;
    this.tvRightsTips = tvRightsTips;
    this.tvTip = tvTip;
    this.tvZeekrPoint = tvZeekrPoint;
    this.tvZeekrPointTips = tvZeekrPointTips;
    this.viewLine = viewLine;
    this.viewNoNet = viewNoNet;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container until something
   * adds it to one.
   */
  @NonNull
  public static HhnyCmActivityPlugPayConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityPlugPayConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false still lets the parent generate the root's
    // LayoutParams; with true, inflate would return the parent instead of the new root, and bind
    // would search and cast the wrong view.
    View root = inflater.inflate(R.layout.hhny_cm_activity_plug_pay_config, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityPlugPayConfigBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break skips the return, and id still holds the lookup that failed: if only sb_rights is
    // absent, the first twelve lookups pass, id equals R.id.sb_rights, and the message names that
    // view.
    missingId: {
      id = R.id.cl_container;
      // findViewById checks rootView itself as well as its descendants, and its generic result is
      // cast to the declared type on assignment, so a view with this id but a different class
      // fails here with ClassCastException.
      ConstraintLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cl_pay_order;
      ConstraintLayout clPayOrder = rootView.findViewById(id);
      if (clPayOrder == null) {
        break missingId;
      }

      id = R.id.group_rights;
      Group groupRights = rootView.findViewById(id);
      if (groupRights == null) {
        break missingId;
      }

      id = R.id.group_without_psw;
      Group groupWithoutPsw = rootView.findViewById(id);
      if (groupWithoutPsw == null) {
        break missingId;
      }

      id = R.id.group_zeekr_score;
      Group groupZeekrScore = rootView.findViewById(id);
      if (groupZeekrScore == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_plug_pay_config_channel;
      PlugPaySettingView llPlugPayConfigChannel = rootView.findViewById(id);
      if (llPlugPayConfigChannel == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rv_pay_order;
      RecyclerView rvPayOrder = rootView.findViewById(id);
      if (rvPayOrder == null) {
        break missingId;
      }

      id = R.id.sb_pay_order_setting;
      SwitchButton sbPayOrderSetting = rootView.findViewById(id);
      if (sbPayOrderSetting == null) {
        break missingId;
      }

      id = R.id.sb_rights;
      SwitchButton sbRights = rootView.findViewById(id);
      if (sbRights == null) {
        break missingId;
      }

      id = R.id.sb_zeekr_score;
      SwitchButton sbZeekrScore = rootView.findViewById(id);
      if (sbZeekrScore == null) {
        break missingId;
      }

      id = R.id.tv_long_click_drag;
      TextView tvLongClickDrag = rootView.findViewById(id);
      if (tvLongClickDrag == null) {
        break missingId;
      }

      id = R.id.tv_pay_order_setting;
      TextView tvPayOrderSetting = rootView.findViewById(id);
      if (tvPayOrderSetting == null) {
        break missingId;
      }

      id = R.id.tv_pay_order_setting_tips;
      TextView tvPayOrderSettingTips = rootView.findViewById(id);
      if (tvPayOrderSettingTips == null) {
        break missingId;
      }

      id = R.id.tv_rights;
      TextView tvRights = rootView.findViewById(id);
      if (tvRights == null) {
        break missingId;
      }

      id = R.id.tv_rights_tips;
      TextView tvRightsTips = rootView.findViewById(id);
      if (tvRightsTips == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_zeekr_point;
      TextView tvZeekrPoint = rootView.findViewById(id);
      if (tvZeekrPoint == null) {
        break missingId;
      }

      id = R.id.tv_zeekr_point_tips;
      TextView tvZeekrPointTips = rootView.findViewById(id);
      if (tvZeekrPointTips == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_no_net;
      EmptyResultView viewNoNet = rootView.findViewById(id);
      if (viewNoNet == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null views; the cast requires the
      // layout's root element to be a NestedScrollView.
      return new HhnyCmActivityPlugPayConfigBinding((NestedScrollView) rootView, clContainer,
          clPayOrder, groupRights, groupWithoutPsw, groupZeekrScore, line, line1, line2,
          llPlugPayConfigChannel, llTitle, rvPayOrder, sbPayOrderSetting, sbRights, sbZeekrScore,
          tvLongClickDrag, tvPayOrderSetting, tvPayOrderSettingTips, tvRights, tvRightsTips, tvTip,
          tvZeekrPoint, tvZeekrPointTips, viewLine, viewNoNet);
    }
    // getResourceName turns the numeric id into a string of the form package:id/entry, so the
    // message names the view by its id name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
