/*
 * Binds one payment channel row, taking a GPayChannel item and a PayStyle and writing them into a
 * checkbox, a name label, the row background and the channel icon. Each setter stores its value,
 * sets its own bit in mDirtyFlags (item 0x1, payStyle 0x2) and asks for a rebind, while
 * invalidateAll sets 0x4. executeBindings later takes and clears the flags under the lock and
 * touches only the views whose inputs changed. Views are found once, in the constructor, through
 * mapBindings and the id table built in the static block.
 */
package com.lanrotor.gpaysdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.BR;
import com.lanrotor.gpaysdk.R;

public class ItemChannelNewGpaySdkBindingImpl extends ItemChannelNewGpaySdkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with these three ids land at slots 4, 5 and 6 of the array that mapBindings
        // returns. The private constructor casts each slot to a fixed view type, so a slot number
        // changed here must be changed there too.
        sViewsWithIds.put(R.id.csRedTicket, 4);
        sViewsWithIds.put(R.id.tvRedTicketName, 5);
        sViewsWithIds.put(R.id.tvMore, 6);
    }

    public ItemChannelNewGpaySdkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 covers slots 0 to 6. Slots 0 to 3 are the views whose tags the private
        // constructor clears, and 4 to 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemChannelNewGpaySdkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.lanrotor.gpaysdk.view.widgets.GPayCheckBox) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
        );
        // mapBindings found these four views (slots 0 to 3) by their tags. Clearing the tags
        // afterwards leaves them null for any other use.
        this.cbPay.setTag(null);
        this.gpayItemChanelIc.setTag(null);
        this.gpayLL.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first binding pass write every view, even when no
        // variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is a bit of its own, not 0x1|0x2. Every mask tested in executeBindings (0x7,
            // 0x5, 0x6) includes it, so a full invalidation refreshes all views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than item or payStyle returns false, which lets the caller see that this
        // layout does not declare that variable.
        if (BR.item == variableId) {
            setItem((com.lanrotor.gpaysdk.service.models.GPayChannel) variable);
        } else if (BR.payStyle == variableId) {
            setPayStyle((com.lanrotor.gpaysdk.common.PayStyle) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.lanrotor.gpaysdk.service.models.GPayChannel Item) {
        // The field is written before the flag, so the binding pass that the flag triggers reads
        // the new value.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // requestRebind only schedules executeBindings. Several setter calls before that pass
        // merge into one pass through the OR-ed flags.
        super.requestRebind();
    }

    @Override
    public void setPayStyle(@Nullable com.lanrotor.gpaysdk.common.PayStyle PayStyle) {
        this.mPayStyle = PayStyle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.payStyle);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means a setter that runs during this
            // pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean ItemSelected = false;
        com.lanrotor.gpaysdk.service.models.GPayChannel Item = mItem;
        com.lanrotor.gpaysdk.common.PayStyle PayStyle = mPayStyle;
        int cbSelectColor = 0;
        String ItemChannelName = null;
        int LightText262626DarkTextWhite = 0;
        boolean hollowed = false;
        int cbUnSelectColor = 0;
        int cbColorTick = 0;
        int unCheckedStroke = 0;
        android.graphics.drawable.Drawable channelBg = null;
        android.graphics.drawable.Drawable channelIcon = null;

        // Example: after only setItem, dirtyFlags is 0x1. The 0x5 test passes, so selected and
        // name are read. The 0x6 test fails, so the style values stay at their defaults, and the
        // 0x6 apply block below skips them as well. The channel icon depends on both variables, so
        // it is recomputed whenever any bit is set.
        if ((dirtyFlags & 0x7L) != 0) {


                if ((dirtyFlags & 0x5L) != 0) {
                    // With a null item, selected stays false and the name stays null, so the
                    // checkbox is unchecked and the label gets null text.
                    if (Item != null) {
                        // read item.selected
                        ItemSelected = Item.isSelected();
                        // read item.channelName
                        ItemChannelName = Item.getChannelName();
                    }
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    // read DatabindUtil.getChannelBg(payStyle)
                    channelBg = com.lanrotor.gpaysdk.utils.DatabindUtil.getChannelBg(PayStyle);
                    // read DatabindUtil.getCbSelectColor(payStyle)
                    cbSelectColor = com.lanrotor.gpaysdk.utils.DatabindUtil.getCbSelectColor(PayStyle);
                    // read DatabindUtil.getLightText262626DarkTextWhite(payStyle)
                    LightText262626DarkTextWhite = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText262626DarkTextWhite(PayStyle);
                    // read DatabindUtil.isHollowed(payStyle)
                    hollowed = com.lanrotor.gpaysdk.utils.DatabindUtil.isHollowed(PayStyle);
                    // read DatabindUtil.getCbUnSelectColor(payStyle)
                    cbUnSelectColor = com.lanrotor.gpaysdk.utils.DatabindUtil.getCbUnSelectColor(PayStyle);
                    // read DatabindUtil.getCbColorTick(payStyle)
                    cbColorTick = com.lanrotor.gpaysdk.utils.DatabindUtil.getCbColorTick(PayStyle);
                    // read DatabindUtil.getUnCheckedStroke(payStyle)
                    unCheckedStroke = com.lanrotor.gpaysdk.utils.DatabindUtil.getUnCheckedStroke(PayStyle);
                }
                // read DatabindUtil.getChannelIcon(item, payStyle)
                channelIcon = com.lanrotor.gpaysdk.utils.DatabindUtil.getChannelIcon(Item, PayStyle);
        }

        // Runs for an item change or a full invalidation: it sets the checked state and the name
        // text.
        if ((dirtyFlags & 0x5L) != 0) {

            this.cbPay.setChecked(ItemSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, ItemChannelName);
        }
        // Runs for a style change or a full invalidation: it pushes the five checkbox colour and
        // shape values, the row background and the name colour.
        if ((dirtyFlags & 0x6L) != 0) {

            com.lanrotor.gpaysdk.utils.DatabindUtil.setCheckedColor(this.cbPay, cbSelectColor);
            com.lanrotor.gpaysdk.utils.DatabindUtil.setTickColor(this.cbPay, cbColorTick);
            com.lanrotor.gpaysdk.utils.DatabindUtil.setUnCheckedColor(this.cbPay, cbUnSelectColor);
            com.lanrotor.gpaysdk.utils.DatabindUtil.setUnCheckedStroke(this.cbPay, unCheckedStroke);
            com.lanrotor.gpaysdk.utils.DatabindUtil.setHollowed(this.cbPay, hollowed);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.gpayLL, channelBg);
            this.tvName.setTextColor(LightText262626DarkTextWhite);
        }
        // 0x7 matches any dirty bit, mirroring the icon computation above, which also runs for any
        // change.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.gpayItemChanelIc, channelIcon);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout binds no observable fields, so no field change ever triggers a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
