/*
 * Concrete binding for the remittance layout. It maps view ids to slots of a bindings array, hands
 * those slots to the parent's view fields, and copies RemittanceRes values into the views.
 * setRemit and invalidateAll set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears those bits under the same lock, reads the model once, and
 * pushes text and the bank icon to the views. A null model or a null field becomes an empty string
 * in the matching text view.
 */
package com.lanrotor.gpaysdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrotor.gpaysdk.BR;
import com.lanrotor.gpaysdk.R;
import com.lanrotor.gpaysdk.service.models.RemittanceRes;
import com.lanrotor.gpaysdk.view.adapter.BankBindingAdapters;

public class InRemittanceLayoutInvisableBindingImpl extends InRemittanceLayoutInvisableBinding {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view that is found by id alone to its slot in the bindings array. Slots 0 to 6
        // hold the root and the views that carry binding expressions, which mapBindings finds by
        // their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 7);
        sViewsWithIds.put(R.id.csOrder, 8);
        sViewsWithIds.put(R.id.tvNo, 9);
        sViewsWithIds.put(R.id.tvOrderCopy, 10);
        sViewsWithIds.put(R.id.tvName, 11);
        sViewsWithIds.put(R.id.tvNameContent, 12);
        sViewsWithIds.put(R.id.tvNameCopy, 13);
        sViewsWithIds.put(R.id.tvBankCopy, 14);
        sViewsWithIds.put(R.id.tvSpeAccountCopy, 15);
        sViewsWithIds.put(R.id.tvBankWfLabel, 16);
        sViewsWithIds.put(R.id.tvBankWfCopy, 17);
        sViewsWithIds.put(R.id.tvAccountCopy, 18);
        sViewsWithIds.put(R.id.textView3, 19);
        sViewsWithIds.put(R.id.textView, 20);
        sViewsWithIds.put(R.id.textView2, 21);
        sViewsWithIds.put(R.id.textView4, 22);
    }

    /**
     * 23 is the size of the bindings array, covering slots 0 through 22; 22 is the highest index
     * used in sViewsWithIds.
     */
    public InRemittanceLayoutInvisableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private InRemittanceLayoutInvisableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are tracked; only setRemit and
        // invalidateAll trigger updates. The slots are cast in the order of the parent
        // constructor's parameters, for example slot 2 becomes ivBankIcon and slot 6 becomes
        // tvAccount.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[8]
            , (ImageView) bindings[7]
            , (ImageView) bindings[2]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[19]
            , (TextView) bindings[22]
            , (TextView) bindings[6]
            , (ImageButton) bindings[18]
            , (ImageButton) bindings[14]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageButton) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (ImageButton) bindings[13]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (ImageButton) bindings[10]
            , (TextView) bindings[5]
            , (ImageButton) bindings[15]
            );
        // Clears the binding tags that were used to locate these seven views, now that each one is
        // held in a field.
        this.constraintLayout.setTag(null);
        this.ivBankIcon.setTag(null);
        this.tvAccount.setTag(null);
        this.tvBankNumber.setTag(null);
        this.tvBankWf.setTag(null);
        this.tvNoDetail.setTag(null);
        this.tvOrderNo.setTag(null);
        // Records this binding on the root view, so a later bind call on the same view can return
        // this instance.
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every view even if setRemit is never
        // called.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 instead of ORing it in, which drops any pending 0x1. This is
     * harmless because the 0x3 mask in executeBindings treats either bit as a full refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit remains, that is, between a setRemit or invalidateAll and
     * the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setter for callers that know only the variable id. Any id other than BR.remit returns false
     * and changes nothing. A non-RemittanceRes value for BR.remit throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.remit == variableId) {
            setRemit((RemittanceRes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before taking the lock, sets bit 0x1, notifies observers and requests a
     * rebind. The views change only on the next executeBindings, not inside this call.
     */
    @Override
    public void setRemit(@Nullable RemittanceRes Remit) {
        this.mRemit = Remit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.remit);
        super.requestRebind();
    }

    /**
     * Always returns false, because no observable local fields are registered that could report
     * changes.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the dirty bits in one synchronized step. A setRemit that arrives during
     * the pass therefore sets fresh bits and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String remitBankWf = null;
        String remitOrderNo = null;
        boolean remitBankWfNotNull = false;
        boolean remitAccountBankNameNotNull = false;
        String remitChannelCode = null;
        String remitAccountName = null;
        String remitAccountBankName = null;
        String remitAccountNo = null;
        boolean remitAccountNameNotNull = false;
        boolean remitAccountNoNotNull = false;
        boolean remitOrderNoNotNull = false;
        String remitAccountNoOrEmpty = null;
        String remitAccountNameOrEmpty = null;
        String remitBankWfOrEmpty = null;
        String remitOrderNoOrEmpty = null;
        String remitAccountBankNameOrEmpty = null;
        RemittanceRes remit = mRemit;

        // 0x3 covers both 0x1 (from setRemit) and 0x2 (from invalidateAll). If neither bit is set,
        // nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null remit every string stays null, so each text view later receives ""
                // and the icon adapter receives a null channel code.
                if (remit != null) {
                    // read remit.accountNo
                    remitAccountNo = remit.getAccountNo();
                    // read remit.accountName
                    remitAccountName = remit.getAccountName();
                    // read remit.bankWf
                    remitBankWf = remit.getBankWf();
                    // read remit.channelCode
                    remitChannelCode = remit.getChannelCode();
                    // read remit.orderNo
                    remitOrderNo = remit.getOrderNo();
                    // read remit.accountBankName
                    remitAccountBankName = remit.getAccountBankName();
                }


                // read remit.accountNo != null
                remitAccountNoNotNull = remitAccountNo != null;
                // read remit.accountName != null
                remitAccountNameNotNull = remitAccountName != null;
                // read remit.bankWf != null
                remitBankWfNotNull = remitBankWf != null;
                // read remit.orderNo != null
                remitOrderNoNotNull = remitOrderNo != null;
                // read remit.accountBankName != null
                remitAccountBankNameNotNull = remitAccountBankName != null;
            if((dirtyFlags & 0x3L) != 0) {
                if(remitAccountNoNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(remitAccountNameNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(remitBankWfNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(remitOrderNoNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(remitAccountBankNameNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read remit.orderNo != null ? remit.orderNo : ""
                remitOrderNoOrEmpty = ((remitOrderNoNotNull) ? (remitOrderNo) : (""));
                // read remit.accountBankName != null ? remit.accountBankName : ""
                remitAccountBankNameOrEmpty = ((remitAccountBankNameNotNull) ? (remitAccountBankName) : (""));
                // read remit.bankWf != null ? remit.bankWf : ""
                remitBankWfOrEmpty = ((remitBankWfNotNull) ? (remitBankWf) : (""));
                // read remit.accountNo != null ? remit.accountNo : ""
                remitAccountNoOrEmpty = ((remitAccountNoNotNull) ? (remitAccountNo) : (""));
                // read remit.accountName != null ? remit.accountName : ""
                remitAccountNameOrEmpty = ((remitAccountNameNotNull) ? (remitAccountName) : (""));
        }


        // All six views are written together in one step. For example, if accountName is null and
        // bankWf is "X", tvAccount shows "" and tvBankWf shows "X".
        if ((dirtyFlags & 0x3L) != 0) {

            // The channel code is passed without an empty-string substitute, so setBankIconByCode
            // receives null whenever remit or its channel code is null.
            BankBindingAdapters.setBankIconByCode(this.ivBankIcon, remitChannelCode);
            TextViewBindingAdapter.setText(this.tvAccount, remitAccountNameOrEmpty);
            TextViewBindingAdapter.setText(this.tvBankNumber, remitAccountBankNameOrEmpty);
            TextViewBindingAdapter.setText(this.tvBankWf, remitBankWfOrEmpty);
            TextViewBindingAdapter.setText(this.tvNoDetail, remitOrderNoOrEmpty);
            TextViewBindingAdapter.setText(this.tvOrderNo, remitAccountNoOrEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
