/*
 * Binds a GPayChannel item to the single GPayCheckBox that is the layout root, so the box is
 * checked exactly when the item's isSelected() is true. setItem or invalidateAll sets dirty bits
 * under the object lock and requests a rebind. executeBindings later takes and clears those bits
 * and, if either bit is set, pushes the value to the view. The constructor calls invalidateAll so
 * the first pass always writes the checkbox.
 */
package com.lanrotor.gpaysdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrotor.gpaysdk.BR;

public class GpayPayChannelCheckBoxBindingImpl extends GpayPayChannelCheckBoxBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.lanrotor.gpaysdk.view.widgets.GPayCheckBox boundView;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public GpayPayChannelCheckBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has one bound view, so mapBindings fills a one-slot array whose slot 0 is the
        // root checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private GpayPayChannelCheckBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.boundView = (com.lanrotor.gpaysdk.view.widgets.GPayCheckBox) bindings[0];
        this.boundView.setTag(null);

        setRootTag(root);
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
        if (BR.item == variableId) {
            setItem((com.lanrotor.gpaysdk.service.models.GPayChannel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.lanrotor.gpaysdk.service.models.GPayChannel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed up is 0), so a field
        // change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared inside the lock, so a setItem that races with this pass
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanrotor.gpaysdk.service.models.GPayChannel item = mItem;
        boolean itemIsSelected = false;
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemIsSelected false, so the box is unchecked. For example,
                // setItem with a selected channel gives flags 0x1; 0x1 & 0x3 is nonzero, so
                // setChecked(true) follows.
                if (item != null) {
                    // read item.isSelected()
                    itemIsSelected = item.isSelected();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.boundView.setChecked(itemIsSelected);
        }
    }

}
