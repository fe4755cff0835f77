/*
 * Binds the bill-confirm dialog layout, whose root is a LinearLayout, to twenty-one typed child
 * views: ten LinearLayouts and eleven TextViews. inflate builds the layout unattached, adds it to
 * a parent on request, and passes its top view to bind. bind searches for each child in a fixed
 * order, with all ll ids before all tv ids and each group alphabetical. It returns a binding in
 * which every field is set, or throws with the name of the first missing id. The fields are final,
 * so one binding keeps the same view references for its whole life.
 */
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

public final class HhnyCmDialogBillConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ll fields are LinearLayouts. Eight of them share a suffix with a tv field: address, bank,
   * bank card number, company tax number, email, head title, head type, notice and phone.
   * llMoreInfo has no tv field with a matching suffix.
   */
  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llBank;

  @NonNull
  public final LinearLayout llBankCardNumber;

  @NonNull
  public final LinearLayout llCompanyTaxNumber;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llHeadTitle;

  @NonNull
  public final LinearLayout llHeadType;

  @NonNull
  public final LinearLayout llMoreInfo;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBank;

  @NonNull
  public final TextView tvBankCardNumber;

  /**
   * tvCancel and tvConfirm are the only tv fields without an ll field of the same suffix.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCompanyTaxNumber;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvHeadTitle;

  @NonNull
  public final TextView tvHeadType;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvPhone;

  /**
   * Twenty-one child parameters follow the root. Ten LinearLayouts and eleven TextViews share
   * types, so an argument swapped in bind's call would still compile. The parameter order must
   * therefore stay in step with the argument list in bind.
   */
  private HhnyCmDialogBillConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddress, @NonNull LinearLayout llBank,
      @NonNull LinearLayout llBankCardNumber, @NonNull LinearLayout llCompanyTaxNumber,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llHeadTitle,
      @NonNull LinearLayout llHeadType, @NonNull LinearLayout llMoreInfo,
      @NonNull LinearLayout llNotice, @NonNull LinearLayout llPhone, @NonNull TextView tvAddress,
      @NonNull TextView tvBank, @NonNull TextView tvBankCardNumber, @NonNull TextView tvCancel,
      @NonNull TextView tvCompanyTaxNumber, @NonNull TextView tvConfirm,
      @NonNull TextView tvEmail, @NonNull TextView tvHeadTitle, @NonNull TextView tvHeadType,
      @NonNull TextView tvNotice, @NonNull TextView tvPhone) {
    // Plain assignments with no checks, since bind has already rejected every null lookup before
    // calling here.
    this.rootView = rootView;
    this.llAddress = llAddress;
    this.llBank = llBank;
    this.llBankCardNumber = llBankCardNumber;
    this.llCompanyTaxNumber = llCompanyTaxNumber;
    this.llEmail = llEmail;
    this.llHeadTitle = llHeadTitle;
    this.llHeadType = llHeadType;
    this.llMoreInfo = llMoreInfo;
    this.llNotice = llNotice;
    this.llPhone = llPhone;
    this.tvAddress = tvAddress;
    this.tvBank = tvBank;
    this.tvBankCardNumber = tvBankCardNumber;
    this.tvCancel = tvCancel;
    this.tvCompanyTaxNumber = tvCompanyTaxNumber;
    this.tvConfirm = tvConfirm;
    this.tvEmail = tvEmail;
    this.tvHeadTitle = tvHeadTitle;
    this.tvHeadType = tvHeadType;
    this.tvNotice = tvNotice;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HhnyCmDialogBillConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller receives a detached root and must add it
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HhnyCmDialogBillConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's LinearLayout rather than the parent,
    // which is what bind casts. Attaching is done afterwards with addView, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hhny_cm_dialog_bill_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HhnyCmDialogBillConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The lookups below follow this sequence, and the first failure ends the block. For example,
      // if ll_email and tv_phone are both absent, the loop never reaches tv_phone and the message
      // names ll_email.
      id = R.id.ll_address;
      LinearLayout llAddress = rootView.findViewById(id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.ll_bank;
      LinearLayout llBank = rootView.findViewById(id);
      if (llBank == null) {
        break missingId;
      }

      id = R.id.ll_bank_card_number;
      LinearLayout llBankCardNumber = rootView.findViewById(id);
      if (llBankCardNumber == null) {
        break missingId;
      }

      id = R.id.ll_company_tax_number;
      LinearLayout llCompanyTaxNumber = rootView.findViewById(id);
      if (llCompanyTaxNumber == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = rootView.findViewById(id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_head_title;
      LinearLayout llHeadTitle = rootView.findViewById(id);
      if (llHeadTitle == null) {
        break missingId;
      }

      id = R.id.ll_head_type;
      LinearLayout llHeadType = rootView.findViewById(id);
      if (llHeadType == null) {
        break missingId;
      }

      id = R.id.ll_more_info;
      LinearLayout llMoreInfo = rootView.findViewById(id);
      if (llMoreInfo == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = rootView.findViewById(id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      // The TextView lookups start only after all ten LinearLayouts have been found. A missing tv
      // view is therefore reported only when every ll view exists.
      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_bank;
      TextView tvBank = rootView.findViewById(id);
      if (tvBank == null) {
        break missingId;
      }

      id = R.id.tv_bank_card_number;
      TextView tvBankCardNumber = rootView.findViewById(id);
      if (tvBankCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_company_tax_number;
      TextView tvCompanyTaxNumber = rootView.findViewById(id);
      if (tvCompanyTaxNumber == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_head_title;
      TextView tvHeadTitle = rootView.findViewById(id);
      if (tvHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_head_type;
      TextView tvHeadType = rootView.findViewById(id);
      if (tvHeadType == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a LinearLayout.
      // This check comes last, after all twenty-one children have been found.
      return new HhnyCmDialogBillConfirmBinding((LinearLayout) rootView, llAddress, llBank,
          llBankCardNumber, llCompanyTaxNumber, llEmail, llHeadTitle, llHeadType, llMoreInfo,
          llNotice, llPhone, tvAddress, tvBank, tvBankCardNumber, tvCancel, tvCompanyTaxNumber,
          tvConfirm, tvEmail, tvHeadTitle, tvHeadType, tvNotice, tvPhone);
    }
    // The id still holds the value assigned just before the failed lookup, and getResourceName
    // converts it to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
