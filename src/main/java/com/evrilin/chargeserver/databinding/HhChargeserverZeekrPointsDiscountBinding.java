/*
 * Binds the points discount layout, rooted at a ConstraintLayout, to typed references for seven
 * children: two check boxes, an edit field, a SpannableTextView and three TextViews, one of them
 * btnOk. The inflate overloads create the tree and call bind. bind resolves the children by id in
 * a fixed order and throws, naming the first one absent. Only when all seven are found does the
 * private constructor run and set each final field once.
 */
package com.evrilin.chargeserver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargeserver.R;
import com.evrilin.common.view.text.SpannableTextView;

/**
 * The two check boxes are separate views, and the binding links no behavior between them; any
 * relation between cbDiscountAll and cbDiscountPart is set by the code that uses these fields.
 */
public final class HhChargeserverZeekrPointsDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final CheckBox cbDiscountAll;

  @NonNull
  public final CheckBox cbDiscountPart;

  @NonNull
  public final EditText etDiscountPart;

  @NonNull
  public final TextView tvDiscountAll;

  @NonNull
  public final SpannableTextView tvDiscountTip;

  @NonNull
  public final TextView tvZeekrPointsAmount;

  private HhChargeserverZeekrPointsDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOk, @NonNull CheckBox cbDiscountAll, @NonNull CheckBox cbDiscountPart,
      @NonNull EditText etDiscountPart, @NonNull TextView tvDiscountAll,
      @NonNull SpannableTextView tvDiscountTip, @NonNull TextView tvZeekrPointsAmount) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cbDiscountAll = cbDiscountAll;
    this.cbDiscountPart = cbDiscountPart;
    this.etDiscountPart = etDiscountPart;
    this.tvDiscountAll = tvDiscountAll;
    this.tvDiscountTip = tvDiscountTip;
    this.tvZeekrPointsAmount = tvZeekrPointsAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhChargeserverZeekrPointsDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhChargeserverZeekrPointsDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; parent, if given, only shapes layout parameters, and attachToParent
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.hh_chargeserver_zeekr_points_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhChargeserverZeekrPointsDiscountBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so a missing view can be reported by name.
    int id;
    // id is set before each lookup, so on a break it holds the first missing id in this order;
    // with et_discount_part absent, btn_ok and both check boxes are found first and
    // et_discount_part is reported.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb_discount_all;
      // findViewById is generic, so a matching id on a view of another class throws
      // ClassCastException rather than breaking out.
      CheckBox cbDiscountAll = rootView.findViewById(id);
      if (cbDiscountAll == null) {
        break missingId;
      }

      id = R.id.cb_discount_part;
      CheckBox cbDiscountPart = rootView.findViewById(id);
      if (cbDiscountPart == null) {
        break missingId;
      }

      id = R.id.et_discount_part;
      EditText etDiscountPart = rootView.findViewById(id);
      if (etDiscountPart == null) {
        break missingId;
      }

      id = R.id.tv_discount_all;
      TextView tvDiscountAll = rootView.findViewById(id);
      if (tvDiscountAll == null) {
        break missingId;
      }

      id = R.id.tv_discount_tip;
      SpannableTextView tvDiscountTip = rootView.findViewById(id);
      if (tvDiscountTip == null) {
        break missingId;
      }

      id = R.id.tv_zeekr_points_amount;
      TextView tvZeekrPointsAmount = rootView.findViewById(id);
      if (tvZeekrPointsAmount == null) {
        break missingId;
      }

      // The root cast is unchecked; a root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      return new HhChargeserverZeekrPointsDiscountBinding((ConstraintLayout) rootView, btnOk,
          cbDiscountAll, cbDiscountPart, etDiscountPart, tvDiscountAll, tvDiscountTip,
          tvZeekrPointsAmount);
    }
    // getResourceName yields a package:id/et_discount_part name for the example above, which
    // completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
