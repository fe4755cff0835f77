/*
 * Binds R.layout.hhny_charge_item_stop_num, a LinearLayout root holding one TextView. inflate
 * builds the tree and calls bind, which either returns the binding or throws, naming the missing
 * id.
 */
package com.evrilin.charge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.charge.R;

public final class HhnyChargeItemStopNumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stopNum;

  private HhnyChargeItemStopNumBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stopNum) {
    this.rootView = rootView;
    this.stopNum = stopNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyChargeItemStopNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyChargeItemStopNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the LinearLayout. parent, if given, still supplies
    // the LayoutParams type, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hhny_charge_item_stop_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyChargeItemStopNumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup. If it fails, id remains R.id.stop_num and the error names that
      // view.
      id = R.id.stop_num;
      TextView stopNum = rootView.findViewById(id);
      if (stopNum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new HhnyChargeItemStopNumBinding((LinearLayout) rootView, stopNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
