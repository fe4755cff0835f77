/*
 * Binds the multi-pay layout to a MainViewModelWithLiveData. It colors several texts and
 * backgrounds from the view model's payStyle, sets a tips line from the current order, and sets a
 * RecyclerView's visibility from an ObservableInt. The setters and observable callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings then reads and clears those bits,
 * computes only the values whose masks match, and applies them. Bits 0x1 to 0x8 are persistent;
 * 0x10 and 0x20 exist only within one pass, to choose the tips text.
 */
package com.lanrotor.gpaysdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.BR;
import com.lanrotor.gpaysdk.R;

public class FragMultiPayLayoutBindingImpl extends FragMultiPayLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The car-owner included layout is not listed here: it is found by id at slot 9 and bound
        // by hand in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 19 are views found by id; slots 0 to 8 are the root and the views with
        // expressions, which are found by their layout tags.
        sViewsWithIds.put(R.id.idCarOwner, 9);
        sViewsWithIds.put(R.id.gpaysdk_toolbar, 10);
        sViewsWithIds.put(R.id.csConstraint, 11);
        sViewsWithIds.put(R.id.center_guideline, 12);
        sViewsWithIds.put(R.id.customAmount, 13);
        sViewsWithIds.put(R.id.gpay_channel_list, 14);
        sViewsWithIds.put(R.id.line1, 15);
        sViewsWithIds.put(R.id.bankView, 16);
        sViewsWithIds.put(R.id.csBottom, 17);
        sViewsWithIds.put(R.id.tvPayTip, 18);
        sViewsWithIds.put(R.id.btn_pay, 19);
    }

    public FragMultiPayLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length, one more than the highest slot, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragMultiPayLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots are used: 0 for payOrder and 1 for the visibility int. Slot 9 is
        // wrapped in its own ViewCarOwnerInfoBinding, or passed as null when that view is absent.
        // The argument order must match the superclass constructor.
        super(bindingComponent, root, 2
            , (com.lanrotor.gpaysdk.view.widgets.GPayBankView) bindings[16]
            , (android.widget.Button) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.lanrotor.gpaysdk.view.widgets.GPayCustomAmountView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , bindings[9] != null ? com.lanrotor.gpaysdk.databinding.ViewCarOwnerInfoBinding.bind((android.view.View) bindings[9]) : null
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the layout tags on slots 0 to 8, which were used to find them;
        // payConstraintlayout at slot 0 is the root.
        this.gpayAlipayInstallRv.setTag(null);
        this.gpayAmount.setTag(null);
        this.gpayAmountLl.setTag(null);
        this.gpayAmountSymbol.setTag(null);
        this.gpayTips.setTag(null);
        this.imgBack.setTag(null);
        this.payConstraintlayout.setTag(null);
        this.toolbarTitle.setTag(null);
        this.tvPayChannelDesc.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x8, so the first pass computes and applies every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in 0xf, 0xd, 0xc and 0xe, so a full refresh recomputes the order text,
                // the style colors and the visibility.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted; any other id returns false, and a value of the wrong type
        // throws ClassCastException at the cast.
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
            // 0x4 hits 0xd, 0xc and 0xe, so a new view model re-reads the order, the style and the
            // visibility, and moves both observable listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 was registered with payOrder and slot 1 with the ObservableInt; returning true
        // schedules a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPayOrder((androidx.databinding.ObservableField<com.lanrotor.gpaysdk.service.models.GPayOrderInfo>) object, fieldId);
            case 1 :
                return onChangeViewModelGpayAlipayInstallShow((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPayOrder(androidx.databinding.ObservableField<com.lanrotor.gpaysdk.service.models.GPayOrderInfo> ViewModelPayOrder, int fieldId) {
        // ObservableField.set reports field id 0, which equals BR._all; other ids leave the flags
        // unchanged.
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
        // Copying and then clearing under the lock keeps changes made during this pass as new bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to 0, View.VISIBLE, so the list shows when there is no view model or no
        // ObservableInt.
        int viewModelGpayAlipayInstallShowGet = 0;
        int viewModelPayStyleLightText262626DarkText616161 = 0;
        int viewModelPayStyleLightText05C29CDarkTextWhite = 0;
        int viewModelPayStyleLightText24292BDarkTextWhite = 0;
        int viewModelPayStyleLightText262626DarkTextWhite = 0;
        android.graphics.drawable.Drawable viewModelPayStyleLightWhiteBgDarkBlackBg = null;
        android.graphics.drawable.Drawable viewModelPayStyleIvBackBg = null;
        com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData viewModel = mViewModel;
        java.lang.String viewModelPayOrderBizTypeName = null;
        java.lang.String viewModelPayOrderJavaLangObjectNullGpayTipsText = null;
        com.lanrotor.gpaysdk.service.models.GPayOrderInfo viewModelPayOrder = null;
        // This default is never applied: the tips text is set only under 0xd, the same condition
        // under which the order is read here.
        boolean viewModelPayOrderJavaLangObjectNull = false;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.payOrder
                androidx.databinding.ObservableField<com.lanrotor.gpaysdk.service.models.GPayOrderInfo> viewModelPayOrderField = null;

                if (viewModel != null) {
                    // read viewModel.getPayOrder()
                    viewModelPayOrderField = viewModel.getPayOrder();
                }

                updateRegistration(0, viewModelPayOrderField);

                if (viewModelPayOrderField != null) {
                    // read viewModel.getPayOrder().get()
                    viewModelPayOrder = viewModelPayOrderField.get();
                }
                // read viewModel.payOrder == null
                viewModelPayOrderJavaLangObjectNull = (viewModelPayOrder) == (null);
                // Example: if the order becomes null, 0x20 is added, bizTypeName is never read,
                // and the tips line shows the fixed literal text. If the order is non-null, 0x10
                // is added and bizTypeName is shown as it is, null included.
                if(viewModelPayOrderJavaLangObjectNull) {
                        // 0x10 and 0x20 are set only on the local copy, never on mDirtyFlags, so
                        // they last for this pass only.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // payStyle is a plain field, not an observable, so changing it on the current view
            // model updates nothing until setViewModel or invalidateAll sets 0x4 or 0x8 again.
            if ((dirtyFlags & 0xcL) != 0) {
                // read viewModel.payStyle
                com.lanrotor.gpaysdk.common.PayStyle viewModelPayStyle = null;

                if (viewModel != null) {
                    viewModelPayStyle = viewModel.payStyle;
                }

                // Every helper is given payStyle, which is null when viewModel is null.
                viewModelPayStyleLightText05C29CDarkTextWhite = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText05C29CDarkTextWhite(viewModelPayStyle);
                viewModelPayStyleLightText24292BDarkTextWhite = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText24292BDarkTextWhite(viewModelPayStyle);
                viewModelPayStyleLightText262626DarkTextWhite = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText262626DarkTextWhite(viewModelPayStyle);
                viewModelPayStyleLightWhiteBgDarkBlackBg = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightWhiteBgDarkBlackBg(viewModelPayStyle);
                viewModelPayStyleIvBackBg = com.lanrotor.gpaysdk.utils.DatabindUtil.getIvBackBg(viewModelPayStyle);
                viewModelPayStyleLightText262626DarkText616161 = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText262626DarkText616161(viewModelPayStyle);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.gpayAlipayInstallShow
                    androidx.databinding.ObservableInt viewModelGpayAlipayInstallShow = null;

                    if (viewModel != null) {
                        // read viewModel.gpayAlipayInstallShow
                        viewModelGpayAlipayInstallShow = viewModel.getGpayAlipayInstallShow();
                    }

                    // Moves the slot-1 listener onto the current ObservableInt, dropping it when
                    // that is null.
                    updateRegistration(1, viewModelGpayAlipayInstallShow);

                    if (viewModelGpayAlipayInstallShow != null) {
                        // read viewModel.gpayAlipayInstallShow.get()
                        viewModelGpayAlipayInstallShowGet = viewModelGpayAlipayInstallShow.get();
                    }
            }
        }
        // Although this check sits outside the 0xf block, 0x10 is only ever set in the 0xd block
        // above, so bizTypeName is read only after the order was read and found non-null.
        if ((dirtyFlags & 0x10L) != 0) {

                if (viewModelPayOrder != null) {
                        // read viewModel.payOrder.bizTypeName
                        viewModelPayOrderBizTypeName = viewModelPayOrder.getBizTypeName();
                }
        }
        // A missing order gives the fixed literal; otherwise the text is the order's bizTypeName.
        if ((dirtyFlags & 0xdL) != 0) {
                // read (viewModel.payOrder == null) ? ("待支付金额") : (viewModel.payOrder.bizTypeName)
                viewModelPayOrderJavaLangObjectNullGpayTipsText = viewModelPayOrderJavaLangObjectNull ? ("待支付金额") : (viewModelPayOrderBizTypeName);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The int goes straight to setVisibility, so it must be one of View.VISIBLE, INVISIBLE
            // or GONE.
            this.gpayAlipayInstallRv.setVisibility(viewModelGpayAlipayInstallShowGet);
        }
        // The amount and its symbol share one color value; these colors change only with a new
        // view model or a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {

            this.gpayAmount.setTextColor(viewModelPayStyleLightText05C29CDarkTextWhite);
            this.gpayAmountSymbol.setTextColor(viewModelPayStyleLightText05C29CDarkTextWhite);
            this.gpayTips.setTextColor(viewModelPayStyleLightText262626DarkText616161);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.imgBack, viewModelPayStyleIvBackBg);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.payConstraintlayout, viewModelPayStyleLightWhiteBgDarkBlackBg);
            this.toolbarTitle.setTextColor(viewModelPayStyleLightText24292BDarkTextWhite);
            this.tvPayChannelDesc.setTextColor(viewModelPayStyleLightText262626DarkTextWhite);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The tips color is set above under 0xc and its text here under 0xd, so each can
            // change without the other.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gpayTips, viewModelPayOrderJavaLangObjectNullGpayTipsText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.payOrder
        flag 1 (0x2L): viewModel.gpayAlipayInstallShow
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.payOrder != null
        flag 5 (0x20L): viewModel.payOrder == null
    flag mapping end*/
}
