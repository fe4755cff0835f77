/*
 * Binds a pay screen's layout to a MainViewModelWithLiveData. It shows the order amount as text
 * and sets one view's visibility from an ObservableInt. The constructor finds the views through
 * mapBindings, then invalidateAll marks everything dirty, so the first executeBindings fills every
 * bound view. setViewModel and the two observable callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and refreshes
 * only the views whose bits are set: 0x1 tracks payOrder, 0x2 the visibility int, 0x4 a new view
 * model and 0x8 a full refresh.
 */
package com.lanrotor.gpaysdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.BR;
import com.lanrotor.gpaysdk.R;

public class FragFlashPayLayoutBindingImpl extends FragFlashPayLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots in the array that mapBindings fills. Slots 3 to 11 are views
     * found by id; slots 0 to 2 are the root and the two views with expressions, which are found
     * by their layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gpaysdk_toolbar, 3);
        sViewsWithIds.put(R.id.toolbarTitle, 4);
        sViewsWithIds.put(R.id.cs_bottom, 5);
        sViewsWithIds.put(R.id.btn_pay, 6);
        sViewsWithIds.put(R.id.inAmount, 7);
        sViewsWithIds.put(R.id.tvOrderAmount, 8);
        sViewsWithIds.put(R.id.tvAmountUnit, 9);
        sViewsWithIds.put(R.id.tvPayMethod, 10);
        sViewsWithIds.put(R.id.gpay_channel_list, 11);
    }
    /**
     * The root ConstraintLayout from slot 0, held here so its layout tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragFlashPayLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: it must be one more than the highest slot, 11, or filling that
        // slot would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragFlashPayLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots used with updateRegistration: 0 for payOrder and 1
        // for the visibility int. The order of the casts must match the superclass constructor's
        // parameters.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.lanrotor.gpaysdk.view.widgets.GPayWebView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the layout tags that mapBindings used to find slots 0 to 2, freeing those tags
        // once lookup is done.
        this.gpayChanelAlipay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmount.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this replaces the all-ones start value with
        // 0x8. Because 0x8 falls in every mask in executeBindings, the first pass binds both
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, since 0x8 alone hits 0xf, 0xd and
                // 0xe and forces every value to be recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over, including one added after a rebind was requested but before it
            // ran, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted, and it must be a MainViewModelWithLiveData or
        // the cast throws ClassCastException. Any other id returns false to tell the caller the
        // variable was not used.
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
            // 0x4 lies in both 0xd and 0xe, so a new view model re-reads payOrder and the
            // visibility int and moves both listeners to its observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true makes the library
        // schedule a rebind; false leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPayOrder((androidx.databinding.ObservableField<com.lanrotor.gpaysdk.service.models.GPayOrderInfo>) object, fieldId);
            case 1 :
                return onChangeViewModelGpayAlipayInstallShow((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPayOrder(androidx.databinding.ObservableField<com.lanrotor.gpaysdk.service.models.GPayOrderInfo> ViewModelPayOrder, int fieldId) {
        // Only whole-value changes count. ObservableField.set and ObservableInt.set report field
        // id 0, which is BR._all, and any other id is ignored.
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
        // Copying and then clearing under the lock means a change that arrives during this pass
        // sets new bits and triggers another pass, rather than being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanrotor.gpaysdk.viewmodels.MainViewModelWithLiveData viewModel = mViewModel;
        java.lang.String viewModelPayOrderOrderAmoutF = null;
        // read viewModel.gpayAlipayInstallShow.get()
        int viewModelGpayAlipayInstallShowInt0 = 0;

        if ((dirtyFlags & 0xfL) != 0) {

                // read viewModel.payOrder
                com.lanrotor.gpaysdk.service.models.GPayOrderInfo viewModelPayOrder = null;
                androidx.databinding.ObservableField<com.lanrotor.gpaysdk.service.models.GPayOrderInfo> viewModelPayOrderJavaLangObjectNull = null;
                // Example: when only the payOrder content changes, dirtyFlags is 0x1. 0x1 & 0xd is
                // nonzero, so the amount text is rebuilt, while 0x1 & 0xe is zero, so visibility
                // is left alone.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read viewModel != null
                        boolean viewModelJavaLangObjectNull = false;

                        viewModelJavaLangObjectNull = (viewModel) != (null);
                        if (viewModelJavaLangObjectNull) {

                                // read viewModel.getPayOrder()
                                viewModelPayOrderJavaLangObjectNull = viewModel.getPayOrder();
                        }

                        // Moves the slot-0 listener onto the payOrder field of the current view
                        // model, dropping it when that field is null.
                        updateRegistration(0, viewModelPayOrderJavaLangObjectNull);

                        if (viewModelPayOrderJavaLangObjectNull != null) {
                                // read viewModel.getPayOrder().get()
                                viewModelPayOrder = viewModelPayOrderJavaLangObjectNull.get();
                        }
                // A null order leaves the amount string null, and that null is what gets passed to
                // setText below.
                if((viewModelPayOrder) != (null)) {
                    // read viewModel.payOrder.orderAmoutF
                    viewModelPayOrderOrderAmoutF = viewModelPayOrder.getOrderAmoutF();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read viewModel.gpayAlipayInstallShow
                    androidx.databinding.ObservableInt viewModelGpayAlipayInstallShow = null;

                    if (viewModel != null) {
                        // read viewModel.gpayAlipayInstallShow
                        viewModelGpayAlipayInstallShow = viewModel.getGpayAlipayInstallShow();
                    }

                    updateRegistration(1, viewModelGpayAlipayInstallShow);

                    if (viewModelGpayAlipayInstallShow != null) {
                        // read viewModel.gpayAlipayInstallShow.get()
                        viewModelGpayAlipayInstallShowInt0 = viewModelGpayAlipayInstallShow.get();
                    }
            }
        }
        // The int goes straight to setVisibility, so the view model must hold one of View.VISIBLE,
        // INVISIBLE or GONE.
        if ((dirtyFlags & 0xeL) != 0) {

            this.gpayChanelAlipay.setVisibility(viewModelGpayAlipayInstallShowInt0);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, viewModelPayOrderOrderAmoutF);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.payOrder
        flag 1 (0x2L): viewModel.gpayAlipayInstallShow
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
