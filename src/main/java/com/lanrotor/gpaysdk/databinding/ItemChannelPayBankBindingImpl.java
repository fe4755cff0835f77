/*
 * Binds the bank channel row to a single PayStyle variable. Checkbox colours, the "more" image,
 * the divider colour and the bank-name text colour all come from DatabindUtil lookups on that
 * style. setPayStyle sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes and clears
 * the flags under the lock, then recomputes and reapplies every styled view when either bit is
 * set.
 */
package com.lanrotor.gpaysdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.BR;
import com.lanrotor.gpaysdk.R;

public class ItemChannelPayBankBindingImpl extends ItemChannelPayBankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 5 to 9. Slots 0 to 4 are the tagged views: gpayLL 0, tvBank 1,
        // cbPay 2, imgMore 3, line1 4. The constructor clears the tags of exactly those five.
        sViewsWithIds.put(R.id.gpay_item_chanel_ic, 5);
        sViewsWithIds.put(R.id.csRedTicket, 6);
        sViewsWithIds.put(R.id.tvRedTicketName, 7);
        sViewsWithIds.put(R.id.tvMore, 8);
        sViewsWithIds.put(R.id.tvChangeBank, 9);
    }

    public ItemChannelPayBankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 covers slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemChannelPayBankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // csRedTicket is slot 6 and gpayItemChanelIc is slot 5.
        super(bindingComponent, root, 0
                , (com.lanrotor.gpaysdk.view.widgets.GPayCheckBox) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (android.view.View) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
        );
        this.cbPay.setTag(null);
        this.gpayLL.setTag(null);
        this.imgMore.setTag(null);
        this.line1.setTag(null);
        this.tvBank.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass applies the style values, even while mPayStyle
        // is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is separate from setPayStyle's 0x1. Both are covered by the 0x3 mask in
            // executeBindings.
            mDirtyFlags = 0x2L;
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
        // Only payStyle is accepted. Any other id returns false.
        if (BR.payStyle == variableId) {
            setPayStyle((com.lanrotor.gpaysdk.common.PayStyle) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPayStyle(@Nullable com.lanrotor.gpaysdk.common.PayStyle PayStyle) {
        this.mPayStyle = PayStyle;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.payStyle);
        // Only schedules the pass, so repeated style changes before it runs are applied once, with
        // the latest value.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Take-and-clear under the lock, so a setPayStyle that arrives mid-pass sets a bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cbSelectColor = 0;
        com.lanrotor.gpaysdk.common.PayStyle PayStyle = mPayStyle;
        int LightLineFbfbfbDarkLine2c2c2c = 0;
        android.graphics.drawable.Drawable imgMore = null;
        int LightText262626DarkTextWhite = 0;
        boolean hollowed = false;
        int cbUnSelectColor = 0;
        int cbColorTick = 0;
        int unCheckedStroke = 0;

        // The compute block and the apply block below use the same mask, so each pass either
        // computes and applies all eight values or none. With a null PayStyle, the values are
        // whatever DatabindUtil returns for null.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read DatabindUtil.getCbSelectColor(payStyle)
                    cbSelectColor = com.lanrotor.gpaysdk.utils.DatabindUtil.getCbSelectColor(PayStyle);
                    // read DatabindUtil.getLightLineFbfbfbDarkLine2c2c2c(payStyle)
                    LightLineFbfbfbDarkLine2c2c2c = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightLineFbfbfbDarkLine2c2c2c(PayStyle);
                    // read DatabindUtil.getImgMore(payStyle)
                    imgMore = com.lanrotor.gpaysdk.utils.DatabindUtil.getImgMore(PayStyle);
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

        if ((dirtyFlags & 0x3L) != 0) {

            com.lanrotor.gpaysdk.utils.DatabindUtil.setCheckedColor(this.cbPay, cbSelectColor);
            com.lanrotor.gpaysdk.utils.DatabindUtil.setTickColor(this.cbPay, cbColorTick);
            com.lanrotor.gpaysdk.utils.DatabindUtil.setUnCheckedColor(this.cbPay, cbUnSelectColor);
            com.lanrotor.gpaysdk.utils.DatabindUtil.setUnCheckedStroke(this.cbPay, unCheckedStroke);
            com.lanrotor.gpaysdk.utils.DatabindUtil.setHollowed(this.cbPay, hollowed);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imgMore, imgMore);
            // The divider colour is an int, so it is wrapped in a drawable before being set as the
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.line1, androidx.databinding.adapters.Converters.convertColorToDrawable(LightLineFbfbfbDarkLine2c2c2c));
            this.tvBank.setTextColor(LightText262626DarkTextWhite);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this always returns false.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
