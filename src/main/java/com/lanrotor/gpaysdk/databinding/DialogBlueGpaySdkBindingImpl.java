/*
 * Applies a PayStyle to a dialog with a root LinearLayout, an image, a notice text, a content text
 * and two buttons. It sets the root background and four text colors from DatabindUtil, and shows
 * the image only for the dark style. State changes flow one way: setPayStyle or invalidateAll
 * raise bits in mDirtyFlags and request a rebind. executeBindings then snapshots and clears those
 * bits under the lock and rewrites every styled view whenever either bit was set.
 */
package com.lanrotor.gpaysdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrotor.gpaysdk.BR;

public class DialogBlueGpaySdkBindingImpl extends DialogBlueGpaySdkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-only views, mapBindings finds all six views through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;

    public DialogBlueGpaySdkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root LinearLayout, 1 the image, 2 tvNotice, 3 the content text, 4
        // the cancel button and 5 the sure button; the super call's casts follow this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogBlueGpaySdkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the binding tags now that each view has been mapped to its slot.
        this.gpayDialogCancel.setTag(null);
        this.gpayDialogContent.setTag(null);
        this.gpayDialogSure.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvNotice.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first pass styles every view even before any
        // PayStyle is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything is stale; it replaces any bits already present.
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
        // Only payStyle is recognised; for any other id the method returns false and changes
        // nothing.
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
        // Returns false because no observable fields are registered; the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under one lock means a style set during this pass
            // raises a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanrotor.gpaysdk.common.PayStyle payStyle = mPayStyle;
        int payStyleSureBtnColor = 0;
        int payStyleLightText595959DarkText72b5aa = 0;
        android.graphics.drawable.Drawable payStyleLightGrayBgDarkBlackBg = null;
        int mboundView1AndroidVisibilityVISIBLEMboundView1AndroidVisibilityGONE = 0;
        int payStyleLightText595959DarkText999999 = 0;
        int payStyleLightText262626DarkTextWhite = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // read payStyle, com.lanrotor.gpaysdk.utils.DatabindUtil.getSureBtnColor(payStyle)
                payStyleSureBtnColor = com.lanrotor.gpaysdk.utils.DatabindUtil.getSureBtnColor(payStyle);
                // read payStyle, com.lanrotor.gpaysdk.utils.DatabindUtil.getLightGrayBgDarkBlackBg(payStyle)
                payStyleLightGrayBgDarkBlackBg = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightGrayBgDarkBlackBg(payStyle);
                // read payStyle, com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText595959DarkText72b5aa(payStyle)
                payStyleLightText595959DarkText72b5aa = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText595959DarkText72b5aa(payStyle);
                // read payStyle, com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText262626DarkTextWhite(payStyle)
                payStyleLightText262626DarkTextWhite = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText262626DarkTextWhite(payStyle);
                // read payStyle, com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText595959DarkText999999(payStyle)
                payStyleLightText595959DarkText999999 = com.lanrotor.gpaysdk.utils.DatabindUtil.getLightText595959DarkText999999(payStyle);




            // payStyleDark
            boolean payStyleDark = false;
            // read payStyle.DARK
            payStyleDark = (payStyle) == (com.lanrotor.gpaysdk.common.PayStyle.DARK);
            // payStyleDark is true only when payStyle is the same constant as PayStyle.DARK. Null
            // or any other style gives false, so DARK makes mboundView1 VISIBLE and anything else
            // makes it GONE.
            if((dirtyFlags & 0x3L) != 0) {
                if(payStyleDark) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read (payStyleDark) ? (android.view.View.VISIBLE) : (android.view.View.GONE)
                mboundView1AndroidVisibilityVISIBLEMboundView1AndroidVisibilityGONE = ((payStyleDark) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs for either bit, for example 0x1 after setPayStyle or 0x2 after invalidateAll; when
        // no bit is set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            // Here the buttons get text colors only, including a dedicated color for the sure
            // button, and no backgrounds.
            this.gpayDialogCancel.setTextColor(payStyleLightText595959DarkText72b5aa);
            this.gpayDialogContent.setTextColor(payStyleLightText595959DarkText999999);
            this.gpayDialogSure.setTextColor(payStyleSureBtnColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, payStyleLightGrayBgDarkBlackBg);
            this.mboundView1.setVisibility(mboundView1AndroidVisibilityVISIBLEMboundView1AndroidVisibilityGONE);
            this.tvNotice.setTextColor(payStyleLightText262626DarkTextWhite);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): payStyle
        flag 1 (0x2L): null
    flag mapping end*/
}
