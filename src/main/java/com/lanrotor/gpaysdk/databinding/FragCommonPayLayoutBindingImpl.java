/*
 * Applies a MainViewModelWithLiveData to the common payment screen. It fills in the order amount
 * as integer and decimal text, a tip line and the install list's visibility. It also sets colours,
 * backgrounds and a visibility taken from the model's payStyle. The shared state is mDirtyFlags,
 * whose low bits mark what changed: 0x1 pay order, 0x2 install-show value, 0x4 view model, 0x8
 * everything. setViewModel, invalidateAll and the two observable callbacks set bits and request a
 * rebind, and executeBindings later consumes them. Each pass recomputes only the view groups whose
 * inputs are dirty and re-registers listeners on the observables it reads.
 */
package com.lanrotor.gpaysdk.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanrotor.gpaysdk.BR;
import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.common.PayStyle;
import com.lanrotor.gpaysdk.service.models.GPayOrderInfo;
import com.lanrotor.gpaysdk.utils.DatabindUtil;
import com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData;

public class FragCommonPayLayoutBindingImpl extends FragCommonPayLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included layouts are resolved by index. This map gives each listed id its slot, so
        // mapBindings places those views at indexes 11 to 18 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.idCarOwner, 11);
        sViewsWithIds.put(R.id.pay_constraintlayout, 12);
        sViewsWithIds.put(R.id.gpaysdk_toolbar, 13);
        sViewsWithIds.put(R.id.gpay_channel_list, 14);
        sViewsWithIds.put(R.id.line1, 15);
        sViewsWithIds.put(R.id.bankView, 16);
        sViewsWithIds.put(R.id.csBottom, 17);
        sViewsWithIds.put(R.id.tvPayTip, 18);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;

    public FragCommonPayLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, one slot for each index from 0 to 18 used in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragCommonPayLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots used with updateRegistration: slot 0 for payOrder
        // and slot 1 for gpayAlipayInstallShow. Each cast requires the view at that index to have
        // the matching type.
        super(bindingComponent, root, 2
            , (com.lanrotor.gpaysdk.view.widgets.GPayBankView) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , bindings[11] != null ? ViewCarOwnerInfoBinding.bind((android.view.View) bindings[11]) : null
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            );
        // Tags used to find these views during mapBindings are cleared once the views are
        // captured.
        this.btnPay.setTag(null);
        this.commonPayLayout.setTag(null);
        this.gpayAlipayInstallRv.setTag(null);
        this.gpayAmount.setTag(null);
        this.gpayTips.setTag(null);
        this.imgBack.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.toolbarTitle.setTag(null);
        // setRootTag records this binding on the root so DataBindingUtil can find it from that
        // view. invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing. 0x8 alone matches every mask in executeBindings
                // (0xf, 0xd, 0xc and 0xe), so every view group is recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is recognised. Any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches all three masks 0xd, 0xc and 0xe, so every group is recomputed from
            // the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration in executeBindings, and
        // each slot sets its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPayOrder((androidx.databinding.ObservableField<com.lanrotor.gpaysdk.service.models.GPayOrderInfo>) object, fieldId);
            case 1 :
                return onChangeViewModelGpayAlipayInstallShow((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPayOrder(androidx.databinding.ObservableField<com.lanrotor.gpaysdk.service.models.GPayOrderInfo> ViewModelPayOrder, int fieldId) {
        // Only a whole-value change (BR._all) counts. Returning true lets the base class schedule
        // a rebind for the bit just set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGpayAlipayInstallShow(androidx.databinding.ObservableInt ViewModelGpayAlipayInstallShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives while views
            // are being updated then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModelWithLiveData viewModel = mViewModel;
        GPayOrderInfo viewModelPayOrderGet = null;
        boolean viewModelPayOrderIsNull = false;
        int viewModelPayStylePayMethodViable = 0;
        int viewModelGpayAlipayInstallShowGet = 0;
        int viewModelPayStyleLightText05C29CDarkTextWhite = 0;
        int viewModelPayStyleLightText24292BDarkTextWhite = 0;
        int viewModelPayStyleLightText262626DarkTextWhite = 0;
        int viewModelPayStyleLightText262626DarkText616161 = 0;
        Drawable viewModelPayStyleLightWhiteBgDarkBlackBg = null;
        Drawable viewModelPayStylePayBtnBg = null;
        Drawable viewModelPayStyleIvBackBg = null;

        // Example: after setViewModel only 0x4 is set, and 0x4 & 0xd, 0x4 & 0xc and 0x4 & 0xe are
        // all non-zero, so all three reads run. After a payOrder change only 0x1 is set, so only
        // the 0xd block runs.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.payOrder
                ObservableField<GPayOrderInfo> viewModelPayOrder = null;
                if (viewModel != null) {
                    viewModelPayOrder = viewModel.getPayOrder();
                }
                // Moves the slot-0 listener to the current observable. Passing null, when the
                // model or field is absent, only removes the old listener.
                updateRegistration(0, viewModelPayOrder);

                // read viewModel.payOrder.get()
                if (viewModelPayOrder != null) {
                    viewModelPayOrderGet = viewModelPayOrder.get();
                }
                viewModelPayOrderIsNull = viewModelPayOrderGet == null;
                // This branch sets helper bits in the local copy only: 0x20, 0x80 and 0x200 when
                // there is no order, or 0x10, 0x40 and 0x100 when there is one. Those bits gate
                // the order-field reads below, so this must run before them.
                if (viewModelPayOrderIsNull) {
                    dirtyFlags |= 0x20L | 0x80L | 0x200L;
                }
                else {
                    dirtyFlags |= 0x10L | 0x40L | 0x100L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                // read viewModel.payStyle
                PayStyle viewModelPayStyle = null;
                if (viewModel != null) {
                    viewModelPayStyle = viewModel.payStyle;
                }
                viewModelPayStyleLightText05C29CDarkTextWhite = DatabindUtil.getLightText05C29CDarkTextWhite(viewModelPayStyle);
                viewModelPayStyleLightText24292BDarkTextWhite = DatabindUtil.getLightText24292BDarkTextWhite(viewModelPayStyle);
                viewModelPayStyleLightText262626DarkTextWhite = DatabindUtil.getLightText262626DarkTextWhite(viewModelPayStyle);
                viewModelPayStyleLightWhiteBgDarkBlackBg = DatabindUtil.getLightWhiteBgDarkBlackBg(viewModelPayStyle);
                viewModelPayStylePayBtnBg = DatabindUtil.getPayBtnBg(viewModelPayStyle);
                viewModelPayStyleIvBackBg = DatabindUtil.getIvBackBg(viewModelPayStyle);
                viewModelPayStyleLightText262626DarkText616161 = DatabindUtil.getLightText262626DarkText616161(viewModelPayStyle);
                viewModelPayStylePayMethodViable = DatabindUtil.getPayMethodViable(viewModelPayStyle);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.gpayAlipayInstallShow
                ObservableInt viewModelGpayAlipayInstallShow = null;
                if (viewModel != null) {
                    viewModelGpayAlipayInstallShow = viewModel.getGpayAlipayInstallShow();
                }
                // Same re-registration as slot 0, here for the install-show value, so a change to
                // it sets 0x2 through onFieldChange.
                updateRegistration(1, viewModelGpayAlipayInstallShow);
                if (viewModelGpayAlipayInstallShow != null) {
                    viewModelGpayAlipayInstallShowGet = viewModelGpayAlipayInstallShow.get();
                }
            }
        }

        // read viewModel.payOrder.get().getBizTypeName()
        String viewModelPayOrderGetBizTypeName = (dirtyFlags & 0x100L) != 0 && viewModelPayOrderGet != null ? viewModelPayOrderGet.getBizTypeName() : null;
        String orderAmountIntegerPart = null;
        String orderAmountDecimalPart = null;
        // 0x50 is 0x10 | 0x40, both set only when an order is present. Example: an amount string
        // "12.50" splits on the literal dot into ["12", "50"], giving integer text "12" and
        // decimal text ".50".
        if ((dirtyFlags & 0x50L) != 0) {
            // read viewModel.payOrder.get().getOrderAmoutF().split("\\.")
            String viewModelPayOrderGetOrderAmoutF = null;
            if (viewModelPayOrderGet != null) {
                viewModelPayOrderGetOrderAmoutF = viewModelPayOrderGet.getOrderAmoutF();
            }
            String[] orderAmountParts = null;
            if (viewModelPayOrderGetOrderAmoutF != null) {
                orderAmountParts = viewModelPayOrderGetOrderAmoutF.split("\\.");
            }
            orderAmountIntegerPart = (dirtyFlags & 0x10L) != 0 && orderAmountParts != null ? getFromArray(orderAmountParts, 0) : null;
            // getFromArray returns null instead of throwing when the index is past the end of the
            // array.
            orderAmountDecimalPart = (dirtyFlags & 0x40L) != 0 ? "." + (orderAmountParts != null ? (String) getFromArray(orderAmountParts, 1) : null) : null;
        }

        String amountDecimalText = null;
        String tipsText = null;
        String amountText = null;
        if ((dirtyFlags & 0xdL) != 0) {
            // With no order the screen shows "0", ".0" and a fixed placeholder tip. Otherwise it
            // shows the split amount and the order's business type name.
            amountDecimalText = viewModelPayOrderIsNull ? ".0" : orderAmountDecimalPart;
            tipsText = viewModelPayOrderIsNull ? "待支付金额" : viewModelPayOrderGetBizTypeName;
            amountText = viewModelPayOrderIsNull ? "0" : orderAmountIntegerPart;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapter.setBackground(this.btnPay, viewModelPayStylePayBtnBg);
            ViewBindingAdapter.setBackground(this.commonPayLayout, viewModelPayStyleLightWhiteBgDarkBlackBg);
            // The amount and the views at slots 5 and 7 share one colour, so the integer and
            // decimal parts stay matched.
            this.gpayAmount.setTextColor(viewModelPayStyleLightText05C29CDarkTextWhite);
            this.gpayTips.setTextColor(viewModelPayStyleLightText262626DarkText616161);
            ViewBindingAdapter.setBackground(this.imgBack, viewModelPayStyleIvBackBg);
            this.mboundView5.setTextColor(viewModelPayStyleLightText05C29CDarkTextWhite);
            this.mboundView7.setTextColor(viewModelPayStyleLightText05C29CDarkTextWhite);
            this.mboundView8.setTextColor(viewModelPayStyleLightText262626DarkTextWhite);
            // The int from getPayMethodViable goes straight to setVisibility, so it must be
            // View.VISIBLE, View.INVISIBLE or View.GONE.
            this.mboundView8.setVisibility(viewModelPayStylePayMethodViable);
            this.toolbarTitle.setTextColor(viewModelPayStyleLightText24292BDarkTextWhite);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // If the model or its observable is null, the value stays 0, which is View.VISIBLE, so
            // the list is shown.
            this.gpayAlipayInstallRv.setVisibility(viewModelGpayAlipayInstallShowGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.gpayAmount, amountText);
            TextViewBindingAdapter.setText(this.gpayTips, tipsText);
            TextViewBindingAdapter.setText(this.mboundView7, amountDecimalText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
