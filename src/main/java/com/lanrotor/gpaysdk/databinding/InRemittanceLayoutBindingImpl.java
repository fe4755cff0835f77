/*
 * Concrete binding for in_remittance_layout that copies six fields of a RemittanceRes into the
 * layout: a bank icon chosen from the channel code, and five texts. setRemit or invalidateAll sets
 * dirty bits under the lock and requests a rebind. executeBindings then takes and clears the bits,
 * reads the remit once, replaces each null string with an empty one, and writes all six views
 * together. Views without expressions are found through sViewsWithIds; the seven tagged views, the
 * root included, fill slots 0 to 6.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotor.gpaysdk.BR;
import com.lanrotor.gpaysdk.R;

public class InRemittanceLayoutBindingImpl extends InRemittanceLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to bindings slots 7 to 22. Slots 0 to
     * 6 hold the root and the six bound views, which are found by their layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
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

    public InRemittanceLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 23 slots cover the 7 tagged views plus the 16 id-only views listed above. The
        // private constructor then casts each slot into the superclass's parameter order; for
        // example, slot 2 becomes ivBankIcon and slot 6 becomes tvAccount.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private InRemittanceLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[15]
            );
        // Clears the tags that mapBindings used to locate these seven views, now that they are
        // held in fields.
        this.constraintLayout.setTag(null);
        this.ivBankIcon.setTag(null);
        this.tvAccount.setTag(null);
        this.tvBankNumber.setTag(null);
        this.tvBankWf.setTag(null);
        this.tvNoDetail.setTag(null);
        this.tvOrderNo.setTag(null);

        setRootTag(root);
        // mDirtyFlags is declared at the end of the class, but its initializer still runs right
        // after super returns. It runs before this call, which sets the flags to 0x2 for the first
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.remit == variableId) {
            setRemit((com.lanrotor.gpaysdk.service.models.RemittanceRes) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any id other than BR.remit and leaves state unchanged.
            return variableSet;
    }

    @Override
    public void setRemit(@Nullable com.lanrotor.gpaysdk.service.models.RemittanceRes Remit) {
        this.mRemit = Remit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.remit);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (count 0), so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setRemit that arrives during this pass
            // sets bits for another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        java.lang.String remitAccountNo = null;
        boolean remitBankWfNotNull = false;
        boolean remitAccountBankNameNotNull = false;
        boolean remitOrderNoNotNull = false;
        java.lang.String remitAccountName = null;
        com.lanrotor.gpaysdk.service.models.RemittanceRes remit = mRemit;
        java.lang.String remitBankWf = null;
        java.lang.String remitOrderNo = null;
        java.lang.String remitBankCode = null;
        boolean remitAccountNoNotNull = false;
        java.lang.String remitBankWfEmpty = null;
        java.lang.String remitOrderNoEmpty = null;
        boolean remitAccountNameNotNull = false;
        java.lang.String remitAccountNoEmpty = null;
        java.lang.String remitAccountNameEmpty = null;
        java.lang.String remitAccountBankName = null;
        java.lang.String remitAccountBankNameEmpty = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null remit every string stays null. All texts then end up empty, and
                // remitBankCode passes null to the icon adapter.
                if (remit != null) {
                    // read remit.accountNo
                    remitAccountNo = remit.getAccountNo();
                    // read remit.accountName
                    remitAccountName = remit.getAccountName();
                    // read remit.bankWf
                    remitBankWf = remit.getBankWf();
                    // read remit.channelCode
                    remitBankCode = remit.getChannelCode();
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
            // Each null check records its outcome as one of a pair of bits in the local copy:
            // accountNo 0x800/0x400, accountName 0x80/0x40, bankWf 0x200/0x100, orderNo 0x8/0x4,
            // accountBankName 0x20/0x10. These bits are added only to dirtyFlags and never to
            // mDirtyFlags.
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


                // read remit.accountNo != null ? remit.accountNo : ""
                remitAccountNoEmpty = ((remitAccountNoNotNull) ? (remitAccountNo) : ("")) ;
                // read remit.accountName != null ? remit.accountName : ""
                remitAccountNameEmpty = ((remitAccountNameNotNull) ? (remitAccountName) : ("")) ;
                // read remit.bankWf != null ? remit.bankWf : ""
                remitBankWfEmpty = ((remitBankWfNotNull) ? (remitBankWf) : ("")) ;
                // read remit.orderNo != null ? remit.orderNo : ""
                remitOrderNoEmpty = ((remitOrderNoNotNull) ? (remitOrderNo) : ("")) ;

                // read remit.accountBankName != null ? remit.accountBankName : ""
                remitAccountBankNameEmpty = ((remitAccountBankNameNotNull) ? (remitAccountBankName) : ("")) ;
        }
        // Example: a remit with orderNo set and bankWf null gives remitOrderNoEmpty equal to
        // orderNo and remitBankWfEmpty equal to "". So tvNoDetail shows the order number and
        // tvBankWf is cleared. All six views are written whenever bit 0x1 or 0x2 was set, even if
        // only one value changed.
        if ((dirtyFlags & 0x3L) != 0) {

            // channelCode is passed with no empty-string fallback, and the adapter picks the icon
            // from it.
            com.lanrotor.gpaysdk.view.adapter.BankBindingAdapters.setBankIconByCode(this.ivBankIcon, remitBankCode);
            // Field-to-view mapping: tvAccount gets accountName, tvBankNumber gets
            // accountBankName, tvBankWf gets bankWf, tvNoDetail gets orderNo and tvOrderNo gets
            // accountNo. TextViewBindingAdapter.setText skips the update when the new text equals
            // the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccount, remitAccountNameEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankNumber, remitAccountBankNameEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankWf, remitBankWfEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoDetail, remitOrderNoEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderNo, remitAccountNoEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
