/*
 * Paints the bank dialog's root background and title text color from the current PayStyle.
 * setPayStyle and invalidateAll each raise a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock; if either bit was set, it asks
 * DatabindUtil for the drawable and the color and writes both to the views. The style field and
 * the flag bits are written before the rebind request, so the pending pass sees the new value.
 */
package com.lanrotor.gpaysdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.BR;
import com.lanrotor.gpaysdk.R;

public class DialogBankLayoutBindingImpl extends DialogBankLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding tag get fixed slots: the close icon goes to slot 2 and
        // the list to slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogBankLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root ConstraintLayout, 1 is textView6, 2 is the close icon and 3 is
        // the list, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogBankLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate the tagged views.
        this.mboundView0.setTag(null);
        this.textView6.setTag(null);
        setRootTag(root);
        // Starts with the full-invalidation bit set, so the first pass applies colors even while
        // mPayStyle is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks every binding stale; the assignment replaces any bits already set
                // rather than adding to them.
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
        // payStyle is the only variable here; any other id leaves the state unchanged and returns
        // false.
        if (BR.payStyle == variableId) {
            setPayStyle((com.lanrotor.gpaysdk.common.PayStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayStyle(@Nullable com.lanrotor.gpaysdk.common.PayStyle PayStyle) {
        this.mPayStyle = PayStyle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.payStyle);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the local field count passed to the base class
        // is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setPayStyle that arrives mid-pass sets a
            // fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.lanrotor.gpaysdk.common.PayStyle payStyle = mPayStyle;
        android.graphics.drawable.Drawable payStyleLightGrayBgDarkBlackBgPayStyleLightGrayBgDarkBlackBgWithCorner = null;
        int payStyleLightText24292BDarkTextWhite = 0;

        // Mask 0x3 covers both the style bit and the full-invalidation bit. For example, 0x1 after
        // setPayStyle or 0x2 after invalidateAll both pass, while 0 skips every view write.
        if ((dirtyFlags & 0x3L) != 0) {



                // read payStyle, com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText24292BDarkTextWhite(payStyle)
                payStyleLightText24292BDarkTextWhite = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText24292BDarkTextWhite(payStyle);
                // read payStyle, com.lanrotor.gpaysdk.utils.DatabindUtil.getLightGrayBgDarkBlackBgWithCorner(payStyle)
                payStyleLightGrayBgDarkBlackBgPayStyleLightGrayBgDarkBlackBgWithCorner = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightGrayBgDarkBlackBgWithCorner(payStyle);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, payStyleLightGrayBgDarkBlackBgPayStyleLightGrayBgDarkBlackBgWithCorner);
            this.textView6.setTextColor(payStyleLightText24292BDarkTextWhite);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): payStyle
        flag 1 (0x2L): null
    flag mapping end*/
}
