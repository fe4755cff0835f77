/*
 * Binds an order's remit details and a PayStyle to one screen. The CashierOrderQueryOutMsg fills
 * three EditTexts and a description TextView, and the PayStyle chooses backgrounds and text
 * colours through DatabindUtil. Each setter sets a bit in mDirtyFlags (0x1 for payInfo, 0x2 for
 * payStyle; invalidateAll sets 0x4) and requests a rebind. executeBindings later takes and clears
 * those bits and updates only the views tied to them. Inside that pass, extra bits above 0x4
 * record which nullable values still have to be read, so every missing value can fall back to an
 * empty string.
 */
package com.lanrotor.gpaysdk.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lanrotor.gpaysdk.BR;
import com.lanrotor.gpaysdk.common.PayStyle;
import com.lanrotor.gpaysdk.service.models.CashierOrderQueryOutMsg;
import com.lanrotor.gpaysdk.service.models.OrderRemitInfo;
import com.lanrotor.gpaysdk.utils.DatabindUtil;

public class ActivityGpayTelegraphBindingImpl extends ActivityGpayTelegraphBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by resource id take binding slots 13–19. Slots 0–12 hold the views this
        // binding writes data to, which mapBindings locates by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.tvSym, 13);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.payAmount, 14);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.button, 15);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.textView3, 16);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.textView, 17);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.textView2, 18);
        sViewsWithIds.put(com.lanrotor.gpaysdk.R.id.textView4, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityGpayTelegraphBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the total slot count, one past the highest index used, so the array from
        // mapBindings covers slots 0–19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityGpayTelegraphBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields: neither variable is watched for internal changes, which is
        // why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        // Clearing each bound view's tag removes the marker that mapBindings read to find that
        // view.
        this.constraintLayout.setTag(null);
        this.csBottom.setTag(null);
        this.etBlankAccount.setTag(null);
        this.etPhone.setTag(null);
        this.etUserAccount.setTag(null);
        this.gpaysdkToolbar.setTag(null);
        this.line.setTag(null);
        this.line1.setTag(null);
        this.line2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbarTitle.setTag(null);
        this.tvBack.setTag(null);
        this.tvDesc.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x4 and schedules the first
        // pass, so every view is filled once before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks, 0x5 and 0x6, in executeBindings, so a full pass
                // rewrites texts and styling alike. Assigning instead of OR-ing drops any pending
                // 0x1 or 0x2, which 0x4 already covers.
                mDirtyFlags = 0x4L;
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
        // Any id other than payInfo or payStyle returns false and leaves state unchanged, so
        // callers can tell that the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.payInfo == variableId) {
            setPayInfo((com.lanrotor.gpaysdk.service.models.CashierOrderQueryOutMsg) variable);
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
    public void setPayInfo(@Nullable com.lanrotor.gpaysdk.service.models.CashierOrderQueryOutMsg PayInfo) {
        // The field is written before the bit is set, so the next pass reads the new value. A null
        // argument is accepted and renders as empty texts in all four text views.
        this.mPayInfo = PayInfo;
        synchronized(this) {
            // 0x1 joins 0x4 only in mask 0x5, which gates the text updates, so a new payInfo
            // leaves backgrounds and colours untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.payInfo);
        super.requestRebind();
    }
    @Override
    public void setPayStyle(@Nullable com.lanrotor.gpaysdk.common.PayStyle PayStyle) {
        this.mPayStyle = PayStyle;
        synchronized(this) {
            // 0x2 joins 0x4 only in mask 0x6, so a style change redraws backgrounds and colours
            // but never rewrites the EditText contents.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.payStyle);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the same lock the setters use means a setter racing
        // with this pass leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, and every later step uses these snapshots.
        CashierOrderQueryOutMsg payInfo = mPayInfo;
        PayStyle payStyle = mPayStyle;
        boolean payInfoNull = false;
        Drawable lightF3f3f3BgDarkBlackBg = null;
        int lightLineFbfbfbDarkLine2c2c2c = 0;
        int lightText24292BDarkTextWhite = 0;
        Drawable ivBackBg = null;
        Drawable lightWhiteShapeBgDarkBlack = null;
        Drawable lightWhiteBgDarkBlackBg = null;
        OrderRemitInfo orderRemitInfo = null;
        boolean orderRemitInfoNull = false;
        String remitTips = null;
        boolean remitTipsNull = false;
        String remitBankNum = null;
        boolean remitBankNumNull = false;
        String remitUserName = null;
        boolean remitUserNameNull = false;
        String remitMobilePhone = null;
        boolean remitMobilePhoneNull = false;
        String phoneText = null;
        String bankAccountText = null;
        String userAccountText = null;

        // bits above 0x4L mark which nullable values still have to be read below
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: a null payInfo sets payInfoNull and skips every getter. A non-null payInfo
            // adds 0x2000 and 0x20000, so remitTips and the OrderRemitInfo are fetched next.
            payInfoNull = payInfo == null;
            if (payInfoNull) {
                dirtyFlags |= 0x4000L | 0x40000L;
            }
            else {
                dirtyFlags |= 0x2000L | 0x20000L;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Each DatabindUtil helper maps the PayStyle to a drawable or a colour int, and
            // payStyle is passed to them even when null.
            lightF3f3f3BgDarkBlackBg = DatabindUtil.getLightF3f3f3BgDarkBlackBg(payStyle);
            lightText24292BDarkTextWhite = DatabindUtil.getLightText24292BDarkTextWhite(payStyle);
            ivBackBg = DatabindUtil.getIvBackBg(payStyle);
            lightWhiteShapeBgDarkBlack = DatabindUtil.getLightWhiteShapeBgDarkBlack(payStyle);
            lightWhiteBgDarkBlackBg = DatabindUtil.getLightWhiteBgDarkBlackBg(payStyle);
            lightLineFbfbfbDarkLine2c2c2c = DatabindUtil.getLightLineFbfbfbDarkLine2c2c2c(payStyle);
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            if (payInfo != null) {
                orderRemitInfo = payInfo.getOrderRemitInfo();
            }
            orderRemitInfoNull = orderRemitInfo == null;
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            if (payInfo != null) {
                remitTips = payInfo.getRemitTips();
            }
            remitTipsNull = remitTips == null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // When payInfo itself is null, both derived values count as null, so their getters are
            // skipped and their texts fall back to empty strings.
            if (payInfoNull) {
                remitTipsNull = true;
                orderRemitInfoNull = true;
            }
            if (remitTipsNull) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
            // A non-null OrderRemitInfo adds 0x80, 0x8000 and 0x80000, which request the phone,
            // user name and bank number reads below.
            if (orderRemitInfoNull) {
                dirtyFlags |= 0x100L | 0x10000L | 0x100000L;
            }
            else {
                dirtyFlags |= 0x80L | 0x8000L | 0x80000L;
            }
        }
        // 0x88080 is 0x80000|0x8000|0x80. Any requested inner read first refetches the
        // OrderRemitInfo, then each getter runs only for its own bit, to learn whether its value
        // is null.
        if ((dirtyFlags & 0x88080L) != 0) {
            if (payInfo != null) {
                orderRemitInfo = payInfo.getOrderRemitInfo();
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                if (orderRemitInfo != null) {
                    remitBankNum = orderRemitInfo.getRemitBankNum();
                }
                remitBankNumNull = remitBankNum == null;
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                if (orderRemitInfo != null) {
                    remitUserName = orderRemitInfo.getRemitUserName();
                }
                remitUserNameNull = remitUserName == null;
            }
            if ((dirtyFlags & 0x80L) != 0) {
                if (orderRemitInfo != null) {
                    remitMobilePhone = orderRemitInfo.getRemitMobilePhone();
                }
                remitMobilePhoneNull = remitMobilePhone == null;
            }
        }
        if ((dirtyFlags & 0x20L) != 0 && payInfo != null) {
            remitTips = payInfo.getRemitTips();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (remitTipsNull) {
                remitTips = "";
            }
            // A null OrderRemitInfo makes all three inner values null, so each EditText is forced
            // to an empty string.
            if (orderRemitInfoNull) {
                remitMobilePhoneNull = true;
                remitUserNameNull = true;
                remitBankNumNull = true;
            }
            // Each non-null value sets a read bit for the fetch below: 0x800 for phone, 0x8 for
            // user name, 0x200 for bank number.
            if (remitMobilePhoneNull) {
                dirtyFlags |= 0x1000L;
            }
            else {
                dirtyFlags |= 0x800L;
            }
            if (remitUserNameNull) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
            if (remitBankNumNull) {
                dirtyFlags |= 0x400L;
            }
            else {
                dirtyFlags |= 0x200L;
            }
        }
        // 0xa08 is 0x800|0x200|0x8, so only values already known to be non-null are fetched again
        // here for display.
        if ((dirtyFlags & 0xa08L) != 0) {
            if (payInfo != null) {
                orderRemitInfo = payInfo.getOrderRemitInfo();
            }
            if ((dirtyFlags & 0x200L) != 0 && orderRemitInfo != null) {
                remitBankNum = orderRemitInfo.getRemitBankNum();
            }
            if ((dirtyFlags & 0x8L) != 0 && orderRemitInfo != null) {
                remitUserName = orderRemitInfo.getRemitUserName();
            }
            if ((dirtyFlags & 0x800L) != 0 && orderRemitInfo != null) {
                remitMobilePhone = orderRemitInfo.getRemitMobilePhone();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: a null remitMobilePhone gives phoneText "", while a value "123" passes
            // through unchanged.
            phoneText = remitMobilePhoneNull ? "" : remitMobilePhone;
            bankAccountText = remitBankNumNull ? "" : remitBankNum;
            userAccountText = remitUserNameNull ? "" : remitUserName;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The three line views get a colour int that Converters.convertColorToDrawable wraps
            // as a drawable, while the other views receive drawables directly.
            ViewBindingAdapter.setBackground(this.constraintLayout, lightWhiteShapeBgDarkBlack);
            ViewBindingAdapter.setBackground(this.csBottom, lightWhiteBgDarkBlackBg);
            ViewBindingAdapter.setBackground(this.gpaysdkToolbar, lightWhiteBgDarkBlackBg);
            ViewBindingAdapter.setBackground(this.line, Converters.convertColorToDrawable(lightLineFbfbfbDarkLine2c2c2c));
            ViewBindingAdapter.setBackground(this.line1, Converters.convertColorToDrawable(lightLineFbfbfbDarkLine2c2c2c));
            ViewBindingAdapter.setBackground(this.line2, Converters.convertColorToDrawable(lightLineFbfbfbDarkLine2c2c2c));
            ViewBindingAdapter.setBackground(this.mboundView0, lightF3f3f3BgDarkBlackBg);
            this.toolbarTitle.setTextColor(lightText24292BDarkTextWhite);
            ViewBindingAdapter.setBackground(this.tvBack, ivBackBg);
        }
        // Runs for payInfo changes and invalidateAll. The adapter's setText leaves a view alone
        // when its text already matches.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.etBlankAccount, bankAccountText);
            TextViewBindingAdapter.setText(this.etPhone, phoneText);
            TextViewBindingAdapter.setText(this.etUserAccount, userAccountText);
            TextViewBindingAdapter.setText(this.tvDesc, remitTips);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
