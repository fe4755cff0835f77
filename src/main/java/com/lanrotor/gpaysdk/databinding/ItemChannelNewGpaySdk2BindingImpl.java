/*
 * Concrete binding that shows one GPayChannel in a checkbox row: the checked state comes from
 * selected, the start and left drawables from iconId, and the text from channelName. setItem and
 * invalidateAll set dirty bits under a lock and request a rebind. executeBindings clears the bits,
 * reads the item once and applies these values together. A null item leaves the box unchecked,
 * with no icon and null text.
 */
package com.lanrotor.gpaysdk.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrotor.gpaysdk.BR;
import com.lanrotor.gpaysdk.service.models.GPayChannel;

public class ItemChannelNewGpaySdk2BindingImpl extends ItemChannelNewGpaySdk2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because both bound views are found by their binding tags, and none by id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * The array has 2 slots: index 0 is the LinearLayout root and index 1 is the checkbox.
     */
    public ItemChannelNewGpaySdk2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemChannelNewGpaySdk2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatCheckBox) bindings[1]
            );
        // Both bound views drop their binding tags once they are stored in fields. setRootTag then
        // records this binding on the root.
        this.gpayChannelItem.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a full refresh, so the first pass applies defaults even before setItem is
        // called.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x2. Under the 0x3 mask in executeBindings, that alone is enough to
     * rewrite every view.
     */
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

    /**
     * Accepts only BR.item. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((GPayChannel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Does not touch the views. It sets bit 0x1, and the change reaches the checkbox on the next
     * executeBindings.
     */
    @Override
    public void setItem(@Nullable GPayChannel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags in one synchronized step, so changes made during the pass
     * schedule a new pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIconId = 0;
        String itemChannelName = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemSelected = false;
        boolean itemSelected = false;
        GPayChannel item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // Without an item, iconId stays 0, selected stays false and channelName stays
                // null.
                if (item != null) {
                    // read item.channelName
                    itemChannelName = item.getChannelName();
                    // read item.iconId
                    itemIconId = item.getIconId();
                    // read item.selected
                    itemSelected = item.isSelected();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.selected)
                androidxDatabindingViewDataBindingSafeUnboxItemSelected = ViewDataBinding.safeUnbox(itemSelected);
        }
        // An iconId of 0 means no drawable: 0 yields null and clears both icon slots, while a
        // non-zero id is resolved through AppCompatResources with the checkbox's context. The same
        // drawable is set as both start and left.
        if ((dirtyFlags & 0x3L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.gpayChannelItem, androidxDatabindingViewDataBindingSafeUnboxItemSelected);
            Drawable itemIconDrawable = itemIconId != 0 ? AppCompatResources.getDrawable(this.gpayChannelItem.getContext(), itemIconId) : null;
            TextViewBindingAdapter.setDrawableStart(this.gpayChannelItem, itemIconDrawable);
            TextViewBindingAdapter.setDrawableLeft(this.gpayChannelItem, itemIconDrawable);
            TextViewBindingAdapter.setText(this.gpayChannelItem, itemChannelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
