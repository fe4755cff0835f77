/*
 * Binds the order pay-success layout to typed fields. inflate creates the view tree and passes its
 * root to bind. bind looks up four required ids in a fixed order, nesting the amount section as
 * its own binding. It then returns a holder whose root must be a RelativeLayout. If an id is
 * missing, bind throws a NullPointerException naming the first missing id.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;
import com.evrilin.common.view.CommonCombinationView;

public final class HhnyCmActivityPcOrderPaySuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HhnyCmLayoutPayAmountBinding layoutAmount;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final CommonCombinationView viewPayTime;

  @NonNull
  public final CommonCombinationView viewPayWay;

  /**
   * Private, so bind is the only way to get an instance, and it passes only non-null views.
   */
  private HhnyCmActivityPcOrderPaySuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull HhnyCmLayoutPayAmountBinding layoutAmount, @NonNull TextView tvOperation,
      @NonNull CommonCombinationView viewPayTime, @NonNull CommonCombinationView viewPayWay) {
    this.rootView = rootView;
    this.layoutAmount = layoutAmount;
    this.tvOperation = tvOperation;
    this.viewPayTime = viewPayTime;
    this.viewPayWay = viewPayWay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmActivityPcOrderPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmActivityPcOrderPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the new root. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.hhny_cm_activity_pc_order_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmActivityPcOrderPaySuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if layout_amount and tv_operation exist but view_pay_time does not, the block
    // breaks with id set to R.id.view_pay_time. view_pay_way is never checked.
    missingId: {
      id = R.id.layout_amount;
      View layoutAmount = rootView.findViewById(id);
      if (layoutAmount == null) {
        break missingId;
      }
      HhnyCmLayoutPayAmountBinding binding_layoutAmount = HhnyCmLayoutPayAmountBinding.bind(layoutAmount);

      id = R.id.tv_operation;
      TextView tvOperation = rootView.findViewById(id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.view_pay_time;
      CommonCombinationView viewPayTime = rootView.findViewById(id);
      if (viewPayTime == null) {
        break missingId;
      }

      id = R.id.view_pay_way;
      CommonCombinationView viewPayWay = rootView.findViewById(id);
      if (viewPayWay == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other type fails with
      // ClassCastException.
      return new HhnyCmActivityPcOrderPaySuccessBinding((RelativeLayout) rootView,
          binding_layoutAmount, tvOperation, viewPayTime, viewPayWay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
