/*
 * Maps the views of a bill-history detail layout to typed fields. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind finds ten required children by id in
 * a fixed order and hands them to the private constructor. Both inflate overloads end in bind, so
 * every instance passes the same missing-view check. The object holds only final view references
 * and has no other state.
 */
package com.evrilin.chargemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evrilin.chargemap.R;

public final class HhnyCmViewBillHistoryDetailBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind casts the passed view to LinearLayout, so a
   * root of another type throws ClassCastException, and only after all ten lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, this is set once and is never null, because bind calls the
   * constructor only after each lookup has found a view.
   */
  @NonNull
  public final ImageView ivBillInvoiced;

  @NonNull
  public final LinearLayout llBillCompanyTaxNumber;

  @NonNull
  public final LinearLayout llRefuseReason;

  @NonNull
  public final TextView tvBillConfirm;

  @NonNull
  public final TextView tvBillTotalPrice;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCompanyTaxNumber;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvHeadType;

  @NonNull
  public final TextView tvRefuseReason;

  private HhnyCmViewBillHistoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBillInvoiced, @NonNull LinearLayout llBillCompanyTaxNumber,
      @NonNull LinearLayout llRefuseReason, @NonNull TextView tvBillConfirm,
      @NonNull TextView tvBillTotalPrice, @NonNull TextView tvCompanyName,
      @NonNull TextView tvCompanyTaxNumber, @NonNull TextView tvEmail,
      @NonNull TextView tvHeadType, @NonNull TextView tvRefuseReason) {
    this.rootView = rootView;
    this.ivBillInvoiced = ivBillInvoiced;
    this.llBillCompanyTaxNumber = llBillCompanyTaxNumber;
    this.llRefuseReason = llRefuseReason;
    this.tvBillConfirm = tvBillConfirm;
    this.tvBillTotalPrice = tvBillTotalPrice;
    this.tvCompanyName = tvCompanyName;
    this.tvCompanyTaxNumber = tvCompanyTaxNumber;
    this.tvEmail = tvEmail;
    this.tvHeadType = tvHeadType;
    this.tvRefuseReason = tvRefuseReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmViewBillHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a parent. Passing false keeps the
    // addView branch from dereferencing that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmViewBillHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets LayoutParams made for that
    // parent. The call still returns the layout's own root rather than parent, which is the view
    // bind has to search and cast.
    View root = inflater.inflate(R.layout.hhny_cm_view_bill_history_detail, parent, false);
    // A true value requires a non-null parent, and the root is added as the parent's last child
    // before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmViewBillHistoryDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first miss, so later ids are never tried. If tv_email and tv_head_type
    // were both absent, only tv_email would be reported.
    missingId: {
      id = R.id.iv_bill_invoiced;
      ImageView ivBillInvoiced = rootView.findViewById(id);
      if (ivBillInvoiced == null) {
        break missingId;
      }

      id = R.id.ll_bill_company_tax_number;
      LinearLayout llBillCompanyTaxNumber = rootView.findViewById(id);
      if (llBillCompanyTaxNumber == null) {
        break missingId;
      }

      id = R.id.ll_refuse_reason;
      LinearLayout llRefuseReason = rootView.findViewById(id);
      if (llRefuseReason == null) {
        break missingId;
      }

      id = R.id.tv_bill_confirm;
      TextView tvBillConfirm = rootView.findViewById(id);
      if (tvBillConfirm == null) {
        break missingId;
      }

      id = R.id.tv_bill_total_price;
      TextView tvBillTotalPrice = rootView.findViewById(id);
      if (tvBillTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_company_tax_number;
      TextView tvCompanyTaxNumber = rootView.findViewById(id);
      if (tvCompanyTaxNumber == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_head_type;
      TextView tvHeadType = rootView.findViewById(id);
      if (tvHeadType == null) {
        break missingId;
      }

      id = R.id.tv_refuse_reason;
      TextView tvRefuseReason = rootView.findViewById(id);
      if (tvRefuseReason == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the argument order must match the
      // constructor's parameter list.
      return new HhnyCmViewBillHistoryDetailBinding((LinearLayout) rootView, ivBillInvoiced,
          llBillCompanyTaxNumber, llRefuseReason, tvBillConfirm, tvBillTotalPrice, tvCompanyName,
          tvCompanyTaxNumber, tvEmail, tvHeadType, tvRefuseReason);
    }
    // Turns the int id into its package:id/entry name, so the message ends in a readable entry
    // such as id/tv_refuse_reason rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
