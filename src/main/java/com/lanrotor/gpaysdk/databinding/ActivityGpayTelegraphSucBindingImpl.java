/*
 * Binds the activity_gpay_telegraph_suc layout, which nests two included layouts, and passes the
 * remit value down to both. setRemit sets bit 0x4 and requests a rebind. executeBindings then
 * hands remit to each included binding and runs their pending work at the end of its own pass. A
 * change notice from either included binding sets bit 0x1 or 0x2 so this binding runs again.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each reach through to both included
 * bindings, so the tree behaves as one unit.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotor.gpaysdk.BR;

public class ActivityGpayTelegraphSucBindingImpl extends ActivityGpayTelegraphSucBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 matches the slot count passed to mapBindings. The include entry says the view in slot
        // 1 holds the two included layouts named by these tags, which go into slots 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"in_remittance_layout_invisable", "in_remittance_layout"},
            new int[] {2, 3},
            new int[] {com.lanrotor.gpaysdk.R.layout.in_remittance_layout_invisable,
                com.lanrotor.gpaysdk.R.layout.in_remittance_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.imgBack, 4);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.csTitle, 5);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.tvStatusDesc, 6);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.imgCircle, 7);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.imgCircleBlack, 8);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.tvStatus, 9);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.constraintLayout1, 10);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.button, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityGpayTelegraphSucBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityGpayTelegraphSucBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local field slots, matching the ids onFieldChange handles: 0 for idView and 1 for
        // idViewInviable.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.lanrotor.gpaysdk.databinding.InRemittanceLayoutBinding) bindings[3]
            , (com.lanrotor.gpaysdk.databinding.InRemittanceLayoutInvisableBinding) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        this.csContent.setTag(null);
        // Making each included binding contained ties it to this parent, so its rebind requests go
        // through this binding's pass.
        setContainedBinding(this.idView);
        setContainedBinding(this.idViewInviable);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls in mask 0x14, so the next pass hands remit to both included bindings
                // even if setRemit was never called.
                mDirtyFlags = 0x10L;
        }
        // The included bindings are invalidated as well, so the following pass rebinds their views
        // too.
        idViewInviable.invalidateAll();
        idView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here, because this binding's
        // pass is what executes them.
        if (idViewInviable.hasPendingBindings()) {
            return true;
        }
        if (idView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only remit and payStyle are accepted; any other id returns false and nothing is stored.
        boolean variableSet = true;
        if (BR.remit == variableId) {
            setRemit((com.lanrotor.gpaysdk.service.models.RemittanceRes) variable);
        }
        else if (BR.payStyle == variableId) {
            setPayStyle((com.lanrotor.gpaysdk.common.PayStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRemit(@Nullable com.lanrotor.gpaysdk.service.models.RemittanceRes Remit) {
        // 0x4 lies in mask 0x14, so the next pass forwards this value, null included, to both
        // included bindings.
        this.mRemit = Remit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.remit);
        super.requestRebind();
    }
    @Override
    public void setPayStyle(@Nullable com.lanrotor.gpaysdk.common.PayStyle PayStyle) {
        this.mPayStyle = PayStyle;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        idViewInviable.setLifecycleOwner(lifecycleOwner);
        idView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids other than 0 and 1 are ignored and report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIdView((com.lanrotor.gpaysdk.databinding.InRemittanceLayoutBinding) object, fieldId);
            case 1 :
                return onChangeIdViewInviable((com.lanrotor.gpaysdk.databinding.InRemittanceLayoutInvisableBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIdView(com.lanrotor.gpaysdk.databinding.InRemittanceLayoutBinding IdView, int fieldId) {
        // Only a whole-binding notice (BR._all) counts. The bit makes hasPendingBindings true, and
        // because 0x1 is outside mask 0x14, the pass then only runs the included bindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIdViewInviable(com.lanrotor.gpaysdk.databinding.InRemittanceLayoutInvisableBinding IdViewInviable, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanrotor.gpaysdk.service.models.RemittanceRes remit = mRemit;

        // Example: after setRemit alone, dirtyFlags is 0x4 and 0x4 & 0x14 is nonzero, so both
        // setRemit calls run. After a child notice alone (0x1), they are skipped.
        if ((dirtyFlags & 0x14L) != 0) {
            this.idView.setRemit(remit);
            this.idViewInviable.setRemit(remit);
        }
        // Runs each included binding's pending updates, including the remit just set, within this
        // same pass.
        executeBindingsOn(idViewInviable);
        executeBindingsOn(idView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
